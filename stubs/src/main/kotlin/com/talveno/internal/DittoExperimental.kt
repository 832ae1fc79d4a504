// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

/** Experimental hooks. */
object DittoExperimental {
    /** Fails on purpose, the way a panic in the core would surface: always throws [IllegalStateException]. */
    @JvmStatic
    fun triggerTestPanic() {
        throw IllegalStateException("test panic triggered on request")
    }
}
