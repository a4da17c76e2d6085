/*
 * Holds one process-wide flag, read and written as a static field.
 */
package com.lorrera.master20;

public class AppFlags {
    /**
     * Whether the master is at work (taking new orders); saved as SP "is_working".
     */
    public static boolean enabled;
}
