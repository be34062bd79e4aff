/*
 * Singleton encoder for zzau values, built on the firebase OooO0O0_2 encoder interface. Its static
 * initializer describes three fields, logEventKey, eventCount and inferenceDurationStats, numbered
 * 1, 2 and 3.
 */
package com.google.android.gms.internal.mlkit_vision_common;

import java.io.IOException;

import encoders.FieldDescriptor;

final class Oooo0_2 implements com.google.firebase.encoders.OooO0O0_2<zzau> {
    /**
     * This is the only instance, because the constructor is private.
     */
    static final Oooo0_2 OooO00o = new Oooo0_2();

    private Oooo0_2() {
    }

    @Override
    public final void OooO00o(Object object, Object obj) throws IOException {
        zzau value = (zzau) object;
        com.google.firebase.encoders.OooO0OO_2 context = (com.google.firebase.encoders.OooO0OO_2) obj;
        throw null;
    }

    static {
        // Each field gets its own zzag, whose number is set through OooO00o before its OooO0O0
        // result becomes the descriptor's property.
        FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
        zzag logEventKeyTag = new zzag();
        logEventKeyTag.OooO00o(1);
        logEventKeyBuilder.withProperty(logEventKeyTag.OooO0O0()).build();
        FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
        zzag eventCountTag = new zzag();
        eventCountTag.OooO00o(2);
        eventCountBuilder.withProperty(eventCountTag.OooO0O0()).build();
        FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        zzag inferenceDurationStatsTag = new zzag();
        inferenceDurationStatsTag.OooO00o(3);
        inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsTag.OooO0O0()).build();
    }
}
