package com.talveno.java.transports

import com.talveno.internal.transports.InternalDittoTransportConfig

@JvmSynthetic
fun InternalDittoTransportConfig.Builder.toJava(): DittoTransportConfig.Builder =
    DittoTransportConfig.Builder.internalInit(this)

@JvmSynthetic
fun InternalDittoTransportConfig.toJava(): DittoTransportConfig = DittoTransportConfig.of(this)

@JvmSynthetic
fun DittoTransportConfig.toInternal(): InternalDittoTransportConfig = this.implementation
