/*
 * Stand-in for the GIF SDK's AbstractListUtils (the com.tenor.android SDK is not served).
 */
package com.tenor.android.core.util;

import java.util.List;

public abstract class AbstractListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
