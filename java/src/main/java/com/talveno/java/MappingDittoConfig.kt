/*
 * Wraps internal config objects in their public Java counterparts; the Connect mode is chosen by
 * its internal subtype, Server or SmallPeersOnly.
 */
@file:JvmName("MappingDittoConfig")

package com.talveno.java

import com.talveno.internal.InternalDittoConfig

fun InternalDittoConfig.toJava() = DittoConfig(this)
fun InternalDittoConfig.Connect.toJava(): DittoConfig.Connect = when (this) {
    is InternalDittoConfig.Connect.Server -> DittoConfig.Connect.Server.internalConstructor(this)
    is InternalDittoConfig.Connect.SmallPeersOnly -> DittoConfig.Connect.SmallPeersOnly.internalConstructor(this)
}
