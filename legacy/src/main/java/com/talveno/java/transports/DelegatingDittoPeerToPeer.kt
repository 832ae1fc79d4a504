package com.talveno.java.transports

import live.ditto.transports.DittoPeerToPeer

fun DittoPeerToPeer.toJava(): com.talveno.java.transports.DittoPeerToPeer =
    DelegatingJavaDittoPeerToPeer(this)

/**
 * Each child transport is converted on its own, so a parent may mix wrapped and user-created
 * children.
 */
fun com.talveno.java.transports.DittoPeerToPeer.toInternal(): DittoPeerToPeer {
    // If this type was internally hand-created, then simply unwrap it
    if (this is DelegatingJavaDittoPeerToPeer) {
        return this.implementation
    }

    // If this is a user-created object, then create a new internal object from it
    return DittoPeerToPeer(this.bluetoothLe.toInternal(), this.lan.toInternal(),
            this.wifiAware.toInternal())
}
