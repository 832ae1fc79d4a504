/*
 * Wraps internal transport configs and builders in their Java-facing types, and toInternal returns
 * the wrapped implementation without any conversion.
 */
package com.talveno.java.transports

import com.talveno.internal.transports.InternalDittoTransportConfig

fun InternalDittoTransportConfig.Builder.toJava(): DittoTransportConfig.Builder =
    DittoTransportConfig.Builder.internalInit(this)

fun InternalDittoTransportConfig.toJava(): DittoTransportConfig = DittoTransportConfig.of(this)

fun DittoTransportConfig.toInternal(): InternalDittoTransportConfig = this.implementation
