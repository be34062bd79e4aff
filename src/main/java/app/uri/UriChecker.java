package app.uri;

import Strings.StringDecoder;

import android.net.Uri;

/**
 * Static helpers that check a URI's scheme, authority and path segments, and check
 * whether a requested size is within fixed limits.
 */
public final class UriChecker {
    // Utility class, not instantiable.
    private UriChecker() {
    }

    private static final int MAX_HEIGHT = 384;
    private static final int MAX_WIDTH = 512;

    private static boolean hasPathSegment(Uri uri) {
        return uri.getPathSegments().contains(StringDecoder.decode(new byte[]{}, ""));
    }

    public static boolean isBaseUriOnly(Uri uri) {
        return isBaseUri(uri) && !hasPathSegment(uri);
    }

    public static boolean isBaseUriWithSegment(Uri uri) {
        return isBaseUri(uri) && hasPathSegment(uri);
    }

    public static boolean isBaseUri(Uri uri) {
        return uri != null
                && StringDecoder.decode(new byte[]{}, "").equals(uri.getScheme())
                && StringDecoder.decode(new byte[]{}, "").equals(uri.getAuthority());
    }


    public static boolean isValidSize(int targetWidth, int targetHeight) {
        return targetWidth != Integer.MIN_VALUE && targetHeight != Integer.MIN_VALUE
                && targetWidth <= MAX_WIDTH && targetHeight <= MAX_HEIGHT;
    }
}
