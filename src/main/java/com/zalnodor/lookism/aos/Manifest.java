/*
 * Constant for the app's own C2D_MESSAGE permission name.
 */
package com.zalnodor.lookism.aos;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zalnodor.lookism.aos.permission.C2D_MESSAGE";
    }
}
