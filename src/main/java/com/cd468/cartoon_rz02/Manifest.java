/*
 * Holds the Android DELETE_PACKAGES permission name as a compile-time string constant for this
 * package.
 */
package com.cd468.cartoon_rz02;

public final class Manifest {
    public final static class permission {
        public final static String DELETE_PACKAGES="android.permission.DELETE_PACKAGES";
    }
}
