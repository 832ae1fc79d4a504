/*
 * Exposes the internal small-peer-info object to Java by wrapping it in DittoSmallPeerInfo.
 */
@file:JvmName("InternalDittoSmallPeerInfoJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoSmallPeerInfo

@IgnoreJavaCompletionCheck
@JvmName("toJava")
fun InternalDittoSmallPeerInfo<DittoException>.toJava(): DittoSmallPeerInfo {
    return DittoSmallPeerInfo(this)
}
