/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.dornetix.sdcj;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dornetix.sdcj.permission.JPUSH_MESSAGE";
    }
}
