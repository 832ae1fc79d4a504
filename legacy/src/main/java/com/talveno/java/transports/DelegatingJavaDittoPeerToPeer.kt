/*
 * Wraps the internal peer-to-peer settings as the Java-facing DittoPeerToPeer, converting the
 * Bluetooth LE, LAN and Wi-Fi Aware sections with toJava() each time a getter runs. Its builder
 * pairs each section with a delegating sub-builder, so Java callers edit the wrapped internal
 * builder either directly or through update callbacks.
 */
package com.talveno.java.transports

import com.talveno.java.util.PrivateConstructor

internal class DelegatingJavaDittoPeerToPeer @PrivateConstructor constructor(
    internal val implementation: live.ditto.transports.DittoPeerToPeer,
) : DittoPeerToPeer {

    override fun getBluetoothLe(): DittoBluetoothLeConfig = implementation.bluetoothLe.toJava()

    override fun getLan(): DittoLanConfig = implementation.lan.toJava()

    override fun getWifiAware(): DittoWifiAwareConfig = implementation.wifiAware.toJava()

    /**
     * Equality requires the exact same class and equal wrapped values, which matches hashCode
     * below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingJavaDittoPeerToPeer

        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }

    internal class DelegatingBuilder(
        internal val implementation: live.ditto.transports.DittoPeerToPeer.Builder,
    ) : DittoPeerToPeer.Builder {
        /**
         * These sub-builders read implementation's sections once, when this builder is made. The
         * plain getters and the update callbacks both hand out these same instances, so edits from
         * either path reach the same internal builder.
         */
        private val bluetoothLe =
            DelegatingJavaDittoBluetoothLeConfig.DelegatingBuilder(implementation.bluetoothLe)
        private val lan =
            DelegatingJavaDittoLanConfig.DelegatingBuilder(implementation.lan)
        private val wifiAware =
            DelegatingJavaDittoWifiAwareConfig.DelegatingBuilder(implementation.wifiAware)

        override fun bluetoothLe(): DittoBluetoothLeConfig.Builder = bluetoothLe

        /**
         * Passes the shared sub-builder to the caller's update and returns this, so section
         * updates can be chained.
         */
        override fun bluetoothLe(update: DittoPeerToPeer.Builder.UpdateBluetoothLeConfig): DittoPeerToPeer.Builder {
            update.update(bluetoothLe)
            return this
        }

        override fun lan(): DittoLanConfig.Builder = lan

        override fun lan(update: DittoPeerToPeer.Builder.UpdateLanConfig): DittoPeerToPeer.Builder {
            update.update(lan)
            return this
        }

        override fun wifiAware(): DittoWifiAwareConfig.Builder = wifiAware

        override fun wifiAware(update: DittoPeerToPeer.Builder.UpdateWifiAwareConfig): DittoPeerToPeer.Builder {
            update.update(wifiAware)
            return this
        }
    }
}
