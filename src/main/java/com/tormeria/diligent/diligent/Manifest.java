/*
 * Publishes one app-specific permission name as a compile-time string constant.
 */
package com.tormeria.diligent.diligent;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.tormeria.diligent.diligent.permission.JPUSH_MESSAGE";
    }
}
