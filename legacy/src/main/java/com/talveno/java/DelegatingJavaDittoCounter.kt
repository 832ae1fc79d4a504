package com.talveno.java

import com.talveno.java.util.PrivateConstructor

/**
 * This class is open so that it can be subclassed.
 */
internal open class DelegatingJavaDittoCounter
@PrivateConstructor
internal constructor(
    internal open val implementation: live.ditto.DittoCounter,
) : DittoCounter {
    // Reads through implementation on every call, so an overriding subclass supplies the value.
    override fun getValue() = implementation.value
}
