@file:JvmName("InternalDittoQueryResultItemJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoQueryResultItem

/**
 * Each call wraps the internal item in a new Java delegate.
 */
public fun InternalDittoQueryResultItem<DittoException>.toJava(): DittoQueryResultItem = DittoQueryResultItem(this)

/**
 * Returns the internal item the wrapper holds rather than a copy.
 */
public fun DittoQueryResultItem.toInternal(): InternalDittoQueryResultItem<DittoException> = this.implementation
