/*
 * A single call that treats a null collection the same as an empty one.
 */
package com.zentetec.wharf.utils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
