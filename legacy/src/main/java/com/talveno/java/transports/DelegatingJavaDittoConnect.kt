/*
 * Exposes a Kotlin connection config, holding TCP servers, websocket URLs and a retry interval,
 * through a Java-facing interface, and gives it a builder that does the same for the Kotlin
 * builder. Each getter reads straight from the wrapped object, so nothing is cached here. Each
 * builder setter changes the wrapped builder in place and returns the same builder, so calls can
 * be chained. Two wrappers are equal, and hash alike, exactly when the Kotlin objects they wrap
 * are.
 */
package com.talveno.java.transports

import com.talveno.java.util.PrivateConstructor

import java.util.Collections

/**
 * Delegating implementation for [DittoConnect]. Instances of this class wrap the Ditto Kotlin
 * [live.ditto.transports.DittoConnect] class, and are used to provide a friendly Java API for Ditto.
 *
 * For additional details, see [DittoConnect].
 */
internal class DelegatingJavaDittoConnect
@PrivateConstructor
internal constructor(
    internal val implementation: live.ditto.transports.DittoConnect,
) : DittoConnect {
    // Returns a read-only view rather than a copy: trying to modify it throws
    // UnsupportedOperationException, but later changes to the wrapped set still show through it.
    override fun getTcpServers(): Set<String> = Collections.unmodifiableSet(implementation.tcpServers)

    override fun getWebsocketUrls(): Set<String> = Collections.unmodifiableSet(implementation.websocketUrls)

    override fun getRetryIntervalMs() = implementation.retryIntervalMs

    // Only another instance of this wrapper can be equal, and only when its wrapped Kotlin object
    // is equal too; a bare Kotlin DittoConnect never is.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DelegatingJavaDittoConnect) {
            return false
        }
        return implementation == other.implementation
    }

    // Uses the wrapped object's hash so that wrappers that are equal under equals also hash the
    // same.
    override fun hashCode(): Int {
        return implementation.hashCode()
    }

    /** Builder class which can be used to set properties of a [DittoConnect] object. */
    class DelegatingBuilder(
        internal val implementation: live.ditto.transports.DittoConnect.Builder,
    ) : DittoConnect.Builder {
        override fun tcpServers(): Set<String> = implementation.tcpServers

        /**
         * Replaces any servers set earlier with a new set built from the arguments, so duplicates
         * collapse; for example, "a", "a", "b" gives {a, b}.
         */
        override fun setTcpServers(vararg tcpServers: String): DittoConnect.Builder {
            implementation.tcpServers = tcpServers.toMutableSet()
            return this
        }

        override fun setTcpServers(tcpServers: Collection<String>): DittoConnect.Builder {
            implementation.tcpServers = tcpServers.toMutableSet()
            return this
        }

        /**
         * Adds to the servers already present instead of replacing them; a server that is already
         * there is not added a second time.
         */
        override fun addTcpServers(vararg tcpServers: String): DittoConnect.Builder {
            implementation.tcpServers.addAll(tcpServers)
            return this
        }

        override fun addTcpServers(tcpServers: Collection<String>): DittoConnect.Builder {
            implementation.tcpServers.addAll(tcpServers)
            return this
        }

        override fun websocketUrls(): Set<String> = implementation.websocketUrls

        override fun setWebsocketUrls(vararg websocketUrls: String): DittoConnect.Builder {
            implementation.websocketUrls = websocketUrls.toMutableSet()
            return this
        }

        override fun setWebsocketUrls(websocketUrls: Collection<String>): DittoConnect.Builder {
            implementation.websocketUrls = websocketUrls.toMutableSet()
            return this
        }

        override fun addWebsocketUrls(vararg websocketUrls: String): DittoConnect.Builder {
            implementation.websocketUrls.addAll(websocketUrls)
            return this
        }

        override fun addWebsocketUrls(websocketUrls: Collection<String>): DittoConnect.Builder {
            implementation.websocketUrls.addAll(websocketUrls)
            return this
        }

        override fun retryIntervalMs() = implementation.retryIntervalMs

        /**
         * The value is stored exactly as given, with no check on its range.
         */
        override fun retryIntervalMs(retryIntervalMs: Long): DittoConnect.Builder {
            implementation.retryIntervalMs = retryIntervalMs
            return this
        }
    }
}
