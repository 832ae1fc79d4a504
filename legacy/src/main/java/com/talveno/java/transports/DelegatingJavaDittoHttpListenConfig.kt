/*
 * Exposes a Kotlin HTTP listen config through a Java-facing interface and gives it a builder that
 * wraps the Kotlin builder in the same way. Getters forward to the wrapped object, and the
 * nullable path settings pass null straight through. Builder setters change the wrapped builder in
 * place and return the same builder, so calls can be chained. Equality and hashing depend only on
 * the wrapped object.
 */
package com.talveno.java.transports

import com.talveno.java.util.PrivateConstructor

/**
 * Delegating implementation for [DittoHttpListenConfig]. Instances of this class wrap the Ditto
 * Kotlin [live.ditto.transports.DittoHttpListenConfig] class, and are used to provide a friendly
 * Java API for Ditto.
 *
 * For additional details, see [DittoHttpListenConfig].
 */
internal class DelegatingJavaDittoHttpListenConfig
@PrivateConstructor
internal constructor(internal val implementation: live.ditto.transports.DittoHttpListenConfig) :
    DittoHttpListenConfig {
    override fun isEnabled() = implementation.enabled

    override fun getInterfaceIp(): String = implementation.interfaceIp

    override fun getPort() = implementation.port

    // Returns null whenever the wrapped config holds no static content path; nothing here supplies
    // a default.
    override fun getStaticContentPath(): String? = implementation.staticContentPath

    override fun isWebsocketSync() = implementation.websocketSync

    override fun getTlsKeyPath(): String? = implementation.tlsKeyPath

    override fun getTlsCertificatePath(): String? = implementation.tlsCertificatePath

    // Two wrappers are equal only when their wrapped Kotlin configs are equal, so this matches the
    // hashCode below.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DelegatingJavaDittoHttpListenConfig) {
            return false
        }
        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }

    /**
     * Builder class which can be used to set properties on a [DittoHttpListenConfig] object.
     */
    class DelegatingBuilder(
        internal val implementation: live.ditto.transports.DittoHttpListenConfig.Builder
    ) : DittoHttpListenConfig.Builder {
        override fun isEnabled() = implementation.enabled

        override fun isEnabled(enabled: Boolean): DittoHttpListenConfig.Builder {
            implementation.enabled = enabled
            return this
        }

        override fun port() = implementation.port

        /**
         * The port is stored exactly as given, with no range check, and it reaches the wrapped
         * builder right away.
         */
        override fun port(port: Int): DittoHttpListenConfig.Builder {
            implementation.port = port
            return this
        }

        override fun staticContentPath(): String? = implementation.staticContentPath

        /**
         * Passing null clears a path that was set earlier instead of leaving it unchanged.
         */
        override fun staticContentPath(staticContentPath: String?): DittoHttpListenConfig.Builder {
            implementation.staticContentPath = staticContentPath
            return this
        }

        override fun isWebsocketSync() = implementation.websocketSync

        override fun isWebsocketSync(websocketSync: Boolean): DittoHttpListenConfig.Builder {
            implementation.websocketSync = websocketSync
            return this
        }

        override fun tlsKeyPath(): String? = implementation.tlsKeyPath

        /**
         * Stores the key path on its own, separately from the certificate path below; nothing here
         * requires the two to be set together.
         */
        override fun tlsKeyPath(tlsKeyPath: String?): DittoHttpListenConfig.Builder {
            implementation.tlsKeyPath = tlsKeyPath
            return this
        }

        override fun tlsCertificatePath(): String? = implementation.tlsCertificatePath

        override fun tlsCertificatePath(tlsCertificatePath: String?): DittoHttpListenConfig.Builder {
            implementation.tlsCertificatePath = tlsCertificatePath
            return this
        }
    }
}
