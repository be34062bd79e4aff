package app.sharing;

import androidx.annotation.Nullable;

import com.snap.creativekit.models.OooO00o_2;

import java.io.File;

public final class CameraMedia extends OooO00o_2 {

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
