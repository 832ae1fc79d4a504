package com.talveno.java;

/**
 * Experimental features for the Ditto SDK.
 *
 * <p>This class provides access to experimental functionality that is not part of the stable API.
 */
public final class DittoExperimental {

    // Private constructor to prevent instantiation
    private DittoExperimental() {
        // Utility class - no instances allowed
    }

    /** Triggers a test panic in the internal layer. */
    public static void triggerTestPanic() {
        // Fully qualified because this class shares the simple name DittoExperimental, so
        // importing the internal one would clash.
        com.talveno.internal.DittoExperimental.triggerTestPanic();
    }
}
