// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.talveno.internal.error.InternalDittoErrorFactory
import com.talveno.internal.error.InternalDittoErrorReason
import com.talveno.internal.transports.InternalDittoTransportConfig
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.nio.file.Files
import java.util.UUID

/**
 * One database instance and its parts. Built by [InternalDittoFactory.create].
 * Errors are made by [errorFactory]; background work runs on [coroutineScope], which [close] leaves running
 * (the scope belongs to the caller).
 */
class InternalDitto<E : Throwable> internal constructor(
    val config: InternalDittoConfig,
    internal val platformDependencies: PlatformDependencies,
    internal val errorFactory: InternalDittoErrorFactory<E>,
    internal val coroutineScope: CoroutineScope,
) {
    /** What the host platform supplies. */
    interface PlatformDependencies {
        /** Parent of the per-database directories used when the config has no persistence path. */
        val baseDirectory: File

        /** The device name an instance starts with. */
        val defaultDeviceName: String
    }

    /** This peer's key: random, new for every instance. */
    internal val peerKey: String = "pk" + UUID.randomUUID().toString().replace("-", "")

    /** The directory holding this instance's files; created when the instance is built. */
    internal val persistenceDirectory: File = createPersistenceDirectory()

    val absolutePersistenceDirectory: String
        get() = persistenceDirectory.absolutePath

    /** The name shown to other peers; a change is passed on to presence observers. */
    var deviceName: String = platformDependencies.defaultDeviceName
        set(value) {
            field = value
            presence.notifyChanged()
        }

    private val transportConfigLock = Any()

    @Volatile
    var transportConfig: InternalDittoTransportConfig = InternalDittoTransportConfig()

    /** Told about transport conditions when sync starts (see [InternalDittoSync.start]). */
    @Volatile
    var callback: InternalDittoTransportConditionChangedCallback? = null

    /** Only an instance that syncs through a server is activated; small peers need a licence token. */
    val activated: Boolean
        get() = config.connect is InternalDittoConfig.Connect.Server

    val store: InternalDittoStore<E> = InternalDittoStore(this)
    val sync: InternalDittoSync<E> = InternalDittoSync(this)
    val presence: InternalDittoPresence<E> = InternalDittoPresence(this)
    val auth: InternalDittoAuthenticator<E>? =
        if (config.connect is InternalDittoConfig.Connect.Server) InternalDittoAuthenticator(this) else null
    val diskUsage: InternalDittoDiskUsage<E> = InternalDittoDiskUsage(this)
    val smallPeerInfo: InternalDittoSmallPeerInfo<E> = InternalDittoSmallPeerInfo(this)

    /**
     * One snapshot per enabled transport, named after its [InternalDittoConnectionType]; no peer is ever reached,
     * so every connection list is empty. Bluetooth: bluetoothLe; AccessPoint: lan, TCP servers or the TCP listener;
     * P2PWiFi: wifiAware; WebSocket: websocket URLs or the HTTP listener with websocket sync.
     */
    val transportDiagnostics: InternalDittoTransportDiagnostics
        get() {
            val c = transportConfig
            val enabled = listOf(
                InternalDittoConnectionType.Bluetooth to c.peerToPeer.bluetoothLe.enabled,
                InternalDittoConnectionType.AccessPoint to
                    (c.peerToPeer.lan.enabled || c.connect.tcpServers.isNotEmpty() || c.listen.tcp.enabled),
                InternalDittoConnectionType.P2PWiFi to c.peerToPeer.wifiAware.enabled,
                InternalDittoConnectionType.WebSocket to
                    (c.connect.websocketUrls.isNotEmpty() || (c.listen.http.enabled && c.listen.http.websocketSync)),
            )
            return InternalDittoTransportDiagnostics(
                enabled.filter { it.second }.map { InternalDittoTransportSnapshot(it.first.name) }.toTypedArray()
            )
        }

    fun createDiffer(): InternalDittoDiffer<E> = InternalDittoDiffer()

    /**
     * Always refuses: no verification key exists in this build, so no token can be verified
     * (activation error, licence token verification failed).
     */
    fun setOfflineOnlyLicenseToken(offlineLicenseToken: String) {
        val message = if (offlineLicenseToken.isBlank()) {
            "the offline licence token is empty"
        } else {
            "the offline licence token could not be verified: no verification key is available"
        }
        throw errorFactory.createError(
            InternalDittoErrorReason.ActivationErrorReason.LicenseTokenVerificationFailed(message)
        )
    }

    /** Accepted and does nothing: the sign-in service that would hand out permissions is not rebuilt. */
    fun refreshPermissions() {}

    /** Edits a builder made from the current transport config, then makes the result the current config. */
    fun updateTransportConfig(block: (InternalDittoTransportConfig.Builder) -> Unit) {
        synchronized(transportConfigLock) {
            val builder = InternalDittoTransportConfig.Builder(transportConfig)
            block(builder)
            transportConfig = builder.build()
        }
    }

    /** Closes the parts (observers, subscriptions, fetchers). Calling it again does nothing more. */
    fun close() {
        store.close()
        sync.close()
        presence.close()
        diskUsage.close()
    }

    override fun toString(): String =
        "InternalDitto(databaseId=${config.databaseId}, persistenceDirectory=$absolutePersistenceDirectory, " +
            "activated=$activated)"

    private fun createPersistenceDirectory(): File {
        val path = config.persistenceDirectory
        val directory = (path ?: File(platformDependencies.baseDirectory, config.databaseId)).absoluteFile
        try {
            Files.createDirectories(directory.toPath())
        } catch (e: Exception) {
            throw errorFactory.createError(InternalDittoErrorReason.StoreErrorReason.FailedToInitializeDittoDirectory(e))
        }
        return directory
    }
}
