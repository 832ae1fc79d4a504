@file:JvmName("InternalDittoDiskUsageItemJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoDiskUsageItem
import java.util.Collections

/**
 * Internal only; each call wraps the item in a new Java delegate.
 */
internal fun InternalDittoDiskUsageItem.toJava(): DittoDiskUsageItem = DittoDiskUsageItem(this)

/**
 * Null when the item has no children. Otherwise each child is wrapped, and the list is read-only.
 */
internal val InternalDittoDiskUsageItem.children: List<DittoDiskUsageItem>?
    get() = childItems?.map { it.toJava() }?.let(Collections::unmodifiableList)
