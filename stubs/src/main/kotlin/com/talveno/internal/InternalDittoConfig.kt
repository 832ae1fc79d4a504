// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.talveno.internal.error.InternalDittoErrorFactory
import java.io.File

/**
 * What an instance is built from.
 * @property persistenceDirectoryPath where the instance keeps its files; when null, a directory named after
 *   [databaseId] under the platform dependencies' base directory is used (see [InternalDittoFactory.create]).
 */
data class InternalDittoConfig(
    val databaseId: String,
    val connect: Connect,
    val persistenceDirectoryPath: String?,
    val experimental: Experimental,
) {
    /** [persistenceDirectoryPath] as a [File], or null when it is not set. */
    val persistenceDirectory: File?
        get() = persistenceDirectoryPath?.let(::File)

    /** How the instance reaches other peers. */
    sealed class Connect {
        /** Sync through the server at [url]; an instance built with it is activated. */
        data class Server(val url: String) : Connect()

        /** Peer-to-peer sync only; an instance built with it is not activated (it needs a licence token). */
        data class SmallPeersOnly(val privateKey: String? = null) : Connect() {
            override fun toString(): String = "SmallPeersOnly(privateKey=${if (privateKey == null) "null" else "<hidden>"})"
        }
    }

    data class Experimental(val coreExceptionBridgingEnabled: Boolean)

    companion object {
        /** The database id used by [getDefault]. */
        @JvmStatic
        val defaultDatabaseId: String = "default"

        /** Database [defaultDatabaseId], small peers only, default persistence directory, no experimental flags. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun <E : Throwable> getDefault(errorFactory: InternalDittoErrorFactory<E>): InternalDittoConfig =
            InternalDittoConfig(defaultDatabaseId, Connect.SmallPeersOnly(), null, Experimental(false))
    }
}
