/*
 * Exposes the app's custom permission name as a string constant for other code to reference.
 */
package com.zalvabex.pattern.security.passcode;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zalvabex.pattern.security.passcode.permission.C2D_MESSAGE";
    }
}
