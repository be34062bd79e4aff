package app.sharing;

import androidx.annotation.NonNull;

import com.snap.creativekit.media.OooO0o_2;
import com.snap.creativekit.models.OooO00o_2;

import java.io.File;

public final class ImagePreviewMedia extends OooO00o_2 {

    @NonNull
    private OooO0o_2 image;

    public ImagePreviewMedia(@NonNull OooO0o_2 image) {
        this.image = image;
    }

    @Override
    public File OooO0o0() {
        return image.OooO00o();
    }

    @Override
    public String OooO0OO() {
        return "preview";
    }

    @Override
    public String OooO0Oo() {
        return "image/*";
    }
}
