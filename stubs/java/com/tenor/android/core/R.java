/*
 * Stand-in for the GIF SDK's own R class (the com.tenor.android SDK is not served): its resources are the
 * app's, under the same names, so the SDK's R ids are the app's ids.
 */
package com.tenor.android.core;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int tenor_sdk_primary_color = com.drarivel.gujaratitypingkeyboard.R.color.tenor_sdk_primary_color;
    }
}
