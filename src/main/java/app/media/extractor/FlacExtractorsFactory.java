package app.media.extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.OooOOO0_2;
import com.google.android.exoplayer2.extractor.OooOo_2;

import java.util.Map;

import o00O0O0o.OooOO0O_2;

/**
 * Extractors factory that returns the extractors of the
 * {@code com.google.android.exoplayer2.extractor.flac} package.
 */
public final class FlacExtractorsFactory implements OooOo_2 {

    /**
     * Single shared instance with no state; the private constructor prevents others.
     */
    public static final FlacExtractorsFactory INSTANCE = new FlacExtractorsFactory();

    private FlacExtractorsFactory() {
    }

    @Override
    public OooOOO0_2[] OooO0O0() {
        return com.google.android.exoplayer2.extractor.flac.OooO0O0_2.OooO00o();
    }

    @Override
    public OooOOO0_2[] OooO00o(Uri uri, Map map) {
        // Passes this factory itself, with uri and map unchanged.
        return OooOO0O_2.OooO00o(this, uri, map);
    }
}
