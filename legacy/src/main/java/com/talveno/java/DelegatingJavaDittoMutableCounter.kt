/*
 * Adds increment to the read-only counter wrapper, forwarding each amount unchanged to the wrapped
 * live.ditto.DittoMutableCounter.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

internal class DelegatingJavaDittoMutableCounter @PrivateConstructor constructor(
    override val implementation: live.ditto.DittoMutableCounter
) : DelegatingJavaDittoCounter(implementation), DittoMutableCounter {
    override fun increment(amount: Double) {
        implementation.increment(amount)
    }
}
