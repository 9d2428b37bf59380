/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.velnotix.koleksiceritalawak;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.velnotix.koleksiceritalawak.permission.C2D_MESSAGE";
    }
}
