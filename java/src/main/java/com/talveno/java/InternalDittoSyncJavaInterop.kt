/*
 * Wraps the internal sync object for Java and converts its set of subscriptions.
 */
@file:JvmName("InternalDittoSyncJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoSync
import java.util.Collections

@IgnoreJavaCompletionCheck
@JvmName("toJava")
fun InternalDittoSync<DittoException>.toJava(): DittoSync {
    return DittoSync(this)
}

/**
 * Each subscription is converted into a HashSet presized to the source count and returned
 * read-only; converted entries that compare equal collapse to one.
 */
fun InternalDittoSync<DittoException>.mapSubscriptionsToJava(): Set<DittoSyncSubscription> =
    this.subscriptions.let { subscriptions ->
        Collections.unmodifiableSet(subscriptions.mapTo(HashSet(subscriptions.size)) { it.toJava() })
    }
