package com.talveno.java

@IgnoreJavaCompletionCheck
@JvmName("toJava")
fun live.ditto.DittoSmallPeerInfo.toJava(): DittoSmallPeerInfo {
    // Each call allocates a new wrapper around this instance.
    return DelegatingJavaDittoSmallPeerInfo(this)
}
