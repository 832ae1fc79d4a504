package com.talveno.java.transports

import live.ditto.transports.DittoListen

fun DittoListen.toJava(): com.talveno.java.transports.DittoListen =
    DelegatingJavaDittoListen(this)

/**
 * Each nested config goes through its own toInternal, so a wrapped child is unwrapped even inside
 * a user-created parent.
 */
fun com.talveno.java.transports.DittoListen.toInternal(): DittoListen {
    // If this type was internally hand-created, then simply unwrap it
    if (this is DelegatingJavaDittoListen) {
        return this.implementation
    }

    // If this is a user-created object, then create a new internal object from it
    return DittoListen(this.tcp.toInternal(), this.http.toInternal())
}
