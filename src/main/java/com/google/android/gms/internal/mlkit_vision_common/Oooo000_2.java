/*
 * Singleton encoder for zzar values, built on the firebase OooO0O0_2 encoder interface. Its static
 * initializer describes four zzar fields: errorCode, isColdCall, imageInfo and options, numbered 1
 * through 4 in that order.
 */
package com.google.android.gms.internal.mlkit_vision_common;

import java.io.IOException;

import encoders.FieldDescriptor;

final class Oooo000_2 implements com.google.firebase.encoders.OooO0O0_2<zzar> {
    /**
     * This is the only instance, because the constructor is private.
     */
    static final Oooo000_2 OooO00o = new Oooo000_2();

    private Oooo000_2() {
    }

    @Override
    public final void OooO00o(Object object, Object obj) throws IOException {
        zzar value = (zzar) object;
        com.google.firebase.encoders.OooO0OO_2 context = (com.google.firebase.encoders.OooO0OO_2) obj;
        throw null;
    }

    static {
        // Each field takes the same three steps: name the descriptor, set its number on a fresh
        // zzag through OooO00o, then attach the property from OooO0O0 and build.
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        zzag errorCodeTag = new zzag();
        errorCodeTag.OooO00o(1);
        errorCodeBuilder.withProperty(errorCodeTag.OooO0O0()).build();
        FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
        zzag isColdCallTag = new zzag();
        isColdCallTag.OooO00o(2);
        isColdCallBuilder.withProperty(isColdCallTag.OooO0O0()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        zzag imageInfoTag = new zzag();
        imageInfoTag.OooO00o(3);
        imageInfoBuilder.withProperty(imageInfoTag.OooO0O0()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        zzag optionsTag = new zzag();
        optionsTag.OooO00o(4);
        optionsBuilder.withProperty(optionsTag.OooO0O0()).build();
    }
}
