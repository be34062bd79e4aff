/*
 * Media model of type "camera" that has no file of its own but carries an optional media object
 * plus a file name or a label. The deprecated constructors set the file name and leave the label
 * null, while create sets the label and leaves the file name null. So only one of the two is set
 * at construction, though the setters can later fill both. getMediaPath reads the media's OooO00o
 * value, and OooO clears the inherited OooO00o field.
 */
package app.sharing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snap.creativekit.media.OooO_2;
import com.snap.creativekit.models.OooO00o_2;

import java.io.File;

public final class ShareMedia extends OooO00o_2 {

    private com.snap.creativekit.media.OooO00o_2 media;

    private String fileName;

    private String label;

    @Deprecated
    public ShareMedia(@NonNull String fileName) {
        this.label = null;

        this.fileName = fileName;
        this.media = null;
    }

    @Deprecated
    public ShareMedia(@NonNull String fileName, @Nullable com.snap.creativekit.media.OooO00o_2 media) {
        this.label = null;

        this.fileName = fileName;
        this.media = media;
    }

    /**
     * Only label and media are stored, and the file name stays null whatever is passed. create
     * passes null for it.
     */
    private ShareMedia(@NonNull String label, @Nullable com.snap.creativekit.media.OooO00o_2 media, @Nullable String fileName) {
        this.fileName = null;

        this.label = label;
        this.media = media;
    }

    @NonNull
    public static ShareMedia create(@NonNull String label, @Nullable com.snap.creativekit.media.OooO00o_2 media) {
        return new ShareMedia(label, media, null);
    }

    @Nullable
    public com.snap.creativekit.media.OooO00o_2 getMedia() {
        return media;
    }

    public void setMedia(@Nullable com.snap.creativekit.media.OooO00o_2 media) {
        this.media = media;
    }

    public String getFileName() {
        return fileName;
    }

    @Deprecated
    public void setFileName(@NonNull String fileName) {
        this.fileName = fileName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(@NonNull String label) {
        this.label = label;
    }

    @Nullable
    public String getMediaPath() {
        // Returns null when no media is set, and otherwise whatever the media's OooO00o returns.
        return media != null ? media.OooO00o() : null;
    }

    @Override
    public void OooO(OooO_2 mediaFactory) {
        // clears the field inherited from the base model
        this.OooO00o = null;
    }

    @Override
    public String OooO0OO() {
        return "camera";
    }

    @Override
    public String OooO0Oo() {
        return "*/*";
    }

    @Nullable
    @Override
    public File OooO0o0() {
        return null;
    }
}
