/*
 * Loads the GejiJniLib native library on class load and exposes one native string lookup taking a
 * context.
 */
package com.zentetec.wharf.jni;

public class GejiJni {

    static {
        System.loadLibrary("GejiJniLib");
    }
    public static native String getGejiJniLibKeyFromC(Object context);
}
