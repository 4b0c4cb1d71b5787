/*
 * Holds the app's push-message permission name as a string constant.
 */
package com.zentetec.wharf;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE =  "com.zentetec.wharf.permission.JPUSH_MESSAGE";

    }
}
