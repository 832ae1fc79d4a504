/*
 * Adapts a Java-facing authentication callback to the live.ditto callback interface: each of the
 * three events converts the authenticator and forwards it to the matching on-prefixed method.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

class DelegatingInternalDittoAuthenticationCallback @PrivateConstructor constructor(
    private val delegate: DittoAuthenticationCallback,
) : live.ditto.DittoAuthenticationCallback {

    override fun authenticationRequired(authenticator: live.ditto.DittoAuthenticator) {
        delegate.onAuthenticationRequired(authenticator.toJava())
    }

    /**
     * The remaining seconds pass through unchanged; only the authenticator is converted.
     */
    override fun authenticationExpiringSoon(authenticator: live.ditto.DittoAuthenticator, secondsRemaining: Long) {
        delegate.onAuthenticationExpiringSoon(authenticator.toJava(), secondsRemaining)
    }

    override fun authenticationStatusDidChange(authenticator: live.ditto.DittoAuthenticator) {
        delegate.onAuthenticationStatusDidChange(authenticator.toJava())
    }

    /**
     * Equality and hash follow the wrapped callback, so two adapters over the same callback
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingInternalDittoAuthenticationCallback

        return delegate == other.delegate
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }
}
