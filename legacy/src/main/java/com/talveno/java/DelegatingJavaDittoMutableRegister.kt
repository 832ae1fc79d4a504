/*
 * Adds setValue to the read-only register wrapper, forwarding each value, null included, to the
 * wrapped live.ditto.DittoMutableRegister.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

internal class DelegatingJavaDittoMutableRegister @PrivateConstructor constructor(
    override val implementation: live.ditto.DittoMutableRegister
) : DelegatingJavaDittoRegister(implementation), DittoMutableRegister {
    override fun setValue(value: Any?) {
        implementation.setValue(value)
    }
}
