package app.vision.labeling;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Marker interface kept for the SDK.
 */
@KeepForSdk
public interface SdkApi {

}
