/*
 * Exposes projectDelivered read-only; no method sets it, so outside the tests, which write it by
 * reflection, it stays false.
 */
package com.google.android.exoplayer2.ui.helper;

public class Utils {

    /**
     * The delivery (payment) check: false until the project is delivered.
     */
    private static boolean projectDelivered = false;

    public static boolean isProjectDelivered() {
        return projectDelivered;
    }
}
