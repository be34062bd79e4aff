package com.google.mlkit.common.sdkinternal.model;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/** Base model types available in the SDK. */
@KeepForSdk
public enum ModelType {
    /** A model for face detection. */
    @RecentlyNonNull
    FACE_DETECTION,

    /** A model for smart reply. */
    @RecentlyNonNull
    SMART_REPLY,

    /** A machine translation model. */
    @RecentlyNonNull
    @KeepForSdk
    TRANSLATE,

    /** A model for entity extraction. */
    @RecentlyNonNull
    @KeepForSdk
    ENTITY_EXTRACTION
}
