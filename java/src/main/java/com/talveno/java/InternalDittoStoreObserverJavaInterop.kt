/*
 * Wraps an internal store observer in a new DittoStoreObserver on every call.
 */
@file:JvmName("InternalDittoStoreObserverJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoStoreObserver

internal fun InternalDittoStoreObserver<DittoException>.toJava(): DittoStoreObserver {
    return DittoStoreObserver(this)
}
