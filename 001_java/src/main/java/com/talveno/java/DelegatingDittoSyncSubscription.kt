package com.talveno.java

@IgnoreJavaCompletionCheck
@JvmName("toJava")
fun live.ditto.DittoSyncSubscription.toJava(): DittoSyncSubscription {
    // Every call wraps this subscription in a new object.
    return DelegatingJavaDittoSyncSubscription(this)
}
