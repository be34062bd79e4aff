package app.sharing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snap.creativekit.media.OooOO0_2;
import com.snap.creativekit.models.OooO00o_2;

import java.io.File;

public final class VideoPreviewMedia extends OooO00o_2 {

    @NonNull
    private OooOO0_2 video;

    public VideoPreviewMedia(@NonNull OooOO0_2 video) {
        this.video = video;
    }

    @Nullable
    @Override
    public File OooO0o0() {
        return video.OooO00o();
    }

    @Override
    public String OooO0OO() {
        return "preview";
    }

    @Override
    public String OooO0Oo() {
        return "snapvideo/*";
    }
}
