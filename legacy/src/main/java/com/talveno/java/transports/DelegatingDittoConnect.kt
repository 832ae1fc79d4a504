package com.talveno.java.transports

import live.ditto.transports.DittoConnect

fun DittoConnect.toJava(): com.talveno.java.transports.DittoConnect =
    DelegatingJavaDittoConnect(this)

/**
 * tcpServers and websocketUrls pass through toSet(), so duplicate entries collapse to one.
 * retryIntervalMs is passed as is.
 */
fun com.talveno.java.transports.DittoConnect.toInternal(): DittoConnect {
    // If this type was internally hand-created, then simply unwrap it
    if (this is DelegatingJavaDittoConnect) {
        return this.implementation
    }

    // If this is a user-created object, then create a new internal object from it
    return DittoConnect(this.tcpServers.toSet(), this.websocketUrls.toSet(), this.retryIntervalMs)
}
