/*
 * Lets a Java change listener be used as a Kotlin function taking a live.ditto query result,
 * converting the result on each call.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

class DelegatingInternalDittoChangeListener @PrivateConstructor constructor(
    internal val delegate: DittoChangeListener,
) : (live.ditto.DittoQueryResult) -> Unit {

    override fun invoke(result: live.ditto.DittoQueryResult) {
        delegate.onChange(result.toJava())
    }

    /**
     * Equality and hash follow the wrapped listener, so two adapters over one listener compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingInternalDittoChangeListener

        return delegate == other.delegate
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }
}
