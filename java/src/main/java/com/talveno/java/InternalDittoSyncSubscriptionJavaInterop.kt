/*
 * Exposes an internal sync subscription to Java by wrapping it in DittoSyncSubscription.
 */
@file:JvmName("InternalDittoSyncSubscriptionJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoSyncSubscription

@IgnoreJavaCompletionCheck
@JvmName("toJava")
fun InternalDittoSyncSubscription<DittoException>.toJava(): DittoSyncSubscription {
    return DittoSyncSubscription(this)
}
