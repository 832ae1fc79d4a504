/*
 * Lets a Java change listener that signals readiness be used as a two-argument Kotlin function.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

class DelegatingInternalDittoChangeListenerWithNextSignal @PrivateConstructor constructor(
    internal val delegate: DittoChangeListenerWithNextSignal,
) : (live.ditto.DittoQueryResult, () -> Unit) -> Unit {

    /**
     * Both the query result and the signalNext function are converted before forwarding, so the
     * Java listener asks for the next result through its own type.
     */
    override fun invoke(result: live.ditto.DittoQueryResult, signalNext: () -> Unit) {
        delegate.onChange(result.toJava(), signalNext.toJava())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingInternalDittoChangeListenerWithNextSignal

        return delegate == other.delegate
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }
}
