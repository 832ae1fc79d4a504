/*
 * Implements the public Java Ditto interface by forwarding every call to one internal
 * live.ditto.Ditto instance. Getters convert internal results with toJava and setters convert Java
 * arguments with toInternal, so the shown signatures expose only Java-side types. Three calls,
 * startSync, stopSync and setOfflineOnlyLicenseToken, catch the internal DittoError and rethrow
 * its Java form; every other method lets whatever the instance throws pass through unchanged.
 */
package com.talveno.java

import com.talveno.java.transports.DittoTransportConfig
import com.talveno.java.transports.toInternal
import com.talveno.java.transports.toJava
import com.talveno.java.util.PrivateConstructor

/** Implementation of the Java API. */
internal class DelegatingJavaDitto
@PrivateConstructor
internal constructor(
    /** Delegated implementation. */
    private val implementation: live.ditto.Ditto
) : Ditto {

  // Builds the internal instance itself: the dependencies are converted with toInternal, the
  // identity contributes its wrapped implementation, and both flags are passed through as given.
  internal constructor(
      dependencies: DittoDependencies,
      identity: DittoIdentity,
      fallible: Boolean,
      coreExceptionBridgingEnabled: Boolean
  ) : this(
      live.ditto.Ditto(
          dependencies.toInternal(),
          identity.implementation,
          fallible,
          coreExceptionBridgingEnabled))

  /** See [Ditto.getAuth]. */
  override fun getAuth(): DittoAuthenticator? = implementation.auth?.toJava()

  /** See [Ditto.close]. */
  override fun close() = implementation.close()

  /** See [Ditto.getAppId]. */
  override fun getAppId(): String? = implementation.appId

  /** See [Ditto.getPersistenceDirectory]. */
  override fun getPersistenceDirectory(): String = implementation.persistenceDirectory

  /** See [Ditto.getDeviceName]. */
  override fun getDeviceName(): String = implementation.deviceName

  /** See [Ditto.setDeviceName]. */
  override fun setDeviceName(deviceName: String) {
    implementation.deviceName = deviceName
  }

  /** See [Ditto.getPresence]. */
  override fun getPresence(): DittoPresence = implementation.presence.toJava()

  /** See [Ditto.getCallback]. */
  override fun getCallback(): DittoTransportConditionChangedCallback? =
      implementation.callback?.toJava()

  /** See [Ditto.setCallback]. */
  override fun setCallback(callback: DittoTransportConditionChangedCallback) {
    // The setter takes a non-null callback, while the getter returns null whenever the internal
    // instance holds no callback.
    implementation.callback = callback.toInternal()
  }

  /** See [Ditto.isActivated]. */
  override fun isActivated(): Boolean = implementation.activated

  /** See [Ditto.isSyncActive]. */
  override fun isSyncActive(): Boolean = implementation.isSyncActive

  /** See [Ditto.getTransportConfig]. */
  override fun getTransportConfig(): DittoTransportConfig = implementation.transportConfig.toJava()

  /** See [Ditto.setTransportConfig]. */
  override fun setTransportConfig(transportConfig: DittoTransportConfig) {
    implementation.transportConfig = transportConfig.toInternal()
  }

  /** See [Ditto.getDiskUsage]. */
  override fun getDiskUsage(): DittoDiskUsage = implementation.diskUsage.toJava()

  /** See [Ditto.getSmallPeerInfo]. */
  override fun getSmallPeerInfo(): DittoSmallPeerInfo = implementation.smallPeerInfo.toJava()

  /** See [Ditto.getSdkVersion]. */
  override fun getSdkVersion(): String = implementation.sdkVersion

  /** See [Ditto.startSync]. */
  override fun startSync() {
    // Converting the error here lets Java callers catch the Java-side exception type instead of
    // the internal DittoError; exceptions of any other type propagate as thrown.
    try {
      implementation.startSync()
    } catch (e: live.ditto.DittoError) {
      throw e.toJava()
    }
  }

  /** See [Ditto.stopSync]. */
  override fun stopSync() {
    try {
      implementation.stopSync()
    } catch (e: live.ditto.DittoError) {
      throw e.toJava()
    }
  }

  /** See [Ditto.setOfflineOnlyLicenseToken]. */
  override fun setOfflineOnlyLicenseToken(licenseToken: String) {
    // Same conversion as startSync, so a failure while applying the token surfaces as the Java
    // error type.
    try {
      implementation.setOfflineOnlyLicenseToken(licenseToken)
    } catch (e: live.ditto.DittoError) {
      throw e.toJava()
    }
  }

  /** See [Ditto.getTransportDiagnostics]. */
  override fun getTransportDiagnostics(): DittoTransportDiagnostics =
      implementation.transportDiagnostics.toJava()

  /** See [Ditto.runGarbageCollection]. */
  override fun runGarbageCollection() = implementation.runGarbageCollection()

  /** See [Ditto.disableSyncWithV3]. */
  override fun disableSyncWithV3() = implementation.disableSyncWithV3()

  /** See [Ditto.getStore]. */
  override fun getStore(): DittoStore = implementation.store.toJava()

  /** See [Ditto.getSync]. */
  override fun getSync(): DittoSync = implementation.sync.toJava()

  /** See [Ditto.refreshPermissions]. */
  override fun refreshPermissions() = implementation.refreshPermissions()

  /** See [Ditto.updateTransportConfig]. */
  override fun updateTransportConfig(configure: Ditto.UpdateTransportConfig) {
    // The internal update call hands its config to this lambda, and the Java callback receives
    // that config converted with toJava.
    implementation.updateTransportConfig {
      configure.updateTransportConfig(it.toJava())
    }
  }
}
