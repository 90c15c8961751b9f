/*
 * Stand-in for the GIF SDK's StringConstant (the com.tenor.android SDK is not served).
 */
package com.tenor.android.core.constant;

public final class StringConstant {
    public static final String EMPTY = "";

    private StringConstant() {
    }

    /** The string, or "" for null. */
    public static String getOrEmpty(String value) {
        return value == null ? EMPTY : value;
    }
}
