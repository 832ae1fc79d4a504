package com.talveno.java.transports

import live.ditto.transports.DittoTcpListenConfig

fun DittoTcpListenConfig.toJava(): com.talveno.java.transports.DittoTcpListenConfig =
    DelegatingJavaDittoTcpListenConfig(this)

/**
 * interfaceIp and port pass through unchanged. This layer does no range or format check.
 */
fun com.talveno.java.transports.DittoTcpListenConfig.toInternal(): DittoTcpListenConfig {
    // If this type was internally hand-created, then simply unwrap it
    if (this is DelegatingJavaDittoTcpListenConfig) {
        return this.implementation
    }

    // If this is a user-created object, then create a new internal object from it
    return DittoTcpListenConfig(this.isEnabled, this.interfaceIp, this.port)
}
