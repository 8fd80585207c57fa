/*
 * Holds, under a nested permission class, the permission name string used for receiving MiPush
 * messages.
 */
package com.elvetec.newcare;

public final class Manifest {
    public static final class permission {
        /**
         * Permission to receive MiPush
         */
        public static final java.lang.String MIPUSH_RECEIVE="com.elvetec.newcarevip.permission.MIPUSH_RECEIVE";
    }
}
