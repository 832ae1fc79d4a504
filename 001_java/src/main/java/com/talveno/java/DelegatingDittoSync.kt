package com.talveno.java

@IgnoreJavaCompletionCheck
@JvmName("toJava")
fun live.ditto.DittoSync.toJava(): DittoSync {
    // A fresh wrapper is allocated on every call.
    return DelegatingJavaDittoSync(this)
}
