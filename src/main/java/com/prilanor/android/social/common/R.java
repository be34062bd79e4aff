package com.prilanor.android.social.common;

public final class R {

    private R() {
    }
}
