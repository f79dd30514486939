/*
 * Holds the fully qualified name of the C2D_MESSAGE permission as a constant.
 */
package com.syrivel.asd2015;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.syrivel.asd2015.permission.C2D_MESSAGE";
    }
}
