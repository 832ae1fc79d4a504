package com.talveno.java.transports

import live.ditto.transports.DittoTransportConfig

fun DittoTransportConfig.toJava(): com.talveno.java.transports.DittoTransportConfig =
    DelegatingJavaDittoTransportConfig(this)

/**
 * Conversion recurses into all four sections. Each section unwraps its own delegates, so only
 * user-built parts are rebuilt.
 */
fun com.talveno.java.transports.DittoTransportConfig.toInternal(): DittoTransportConfig {
    // If this type was internally hand-created, then simply unwrap it
    if (this is DelegatingJavaDittoTransportConfig) {
        return this.implementation
    }

    // If this is a user-created object, then create a new internal object from it
    return DittoTransportConfig(this.peerToPeer.toInternal(), this.connect.toInternal(),
            this.listen.toInternal(), this.global.toInternal())
}

/**
 * Builders convert in one direction only. The internal builder is handed to internalInit rather
 * than copied.
 */
fun DittoTransportConfig.Builder.toJava(): com.talveno.java.transports.DittoTransportConfig.Builder =
    com.talveno.java.transports.DittoTransportConfig.Builder.internalInit(this)
