package com.talveno.java.transports

import live.ditto.transports.DittoHttpListenConfig

fun DittoHttpListenConfig.toJava(): com.talveno.java.transports.DittoHttpListenConfig =
    DelegatingJavaDittoHttpListenConfig(this)

/**
 * The TLS paths must be named arguments because the fifth parameter is skipped. Passing them
 * positionally would shift values into the wrong parameters.
 */
fun com.talveno.java.transports.DittoHttpListenConfig.toInternal(): DittoHttpListenConfig {
    // If this type was internally hand-created, then simply unwrap it
    if (this is DelegatingJavaDittoHttpListenConfig) {
        return this.implementation
    }

    // If this is a user-created object, then create a new internal object from it
    // (the fifth constructor parameter keeps its default value)
    return DittoHttpListenConfig(this.isEnabled,
            this.interfaceIp,
            this.port,
            this.staticContentPath,
            tlsKeyPath = this.tlsKeyPath,
            tlsCertificatePath = this.tlsCertificatePath)
}
