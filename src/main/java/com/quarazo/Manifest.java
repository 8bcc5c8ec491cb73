/*
 * Holds the custom C2D_MESSAGE permission name as a compile-time constant string.
 */
package com.quarazo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.quarazo.permission.C2D_MESSAGE";
    }
}
