/*
 * Wraps one live.ditto.DiskUsageItem as a Java DittoDiskUsageItem, converting its type and child
 * items to Java types and comparing by the wrapped item.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

import java.util.Collections

internal class DelegatingJavaDittoDiskUsageItem @PrivateConstructor internal constructor(
    internal val implementation: live.ditto.DiskUsageItem,
) : DittoDiskUsageItem {
    override fun getType(): DittoFileSystemType = implementation.type.toJava()

    override fun getPath(): String = implementation.path

    override fun getSizeIntBytes(): Int = implementation.sizeInBytes

    override fun getChildren(): MutableList<out DittoDiskUsageItem>? {
        val childItems = implementation.childItems
        // A null child list stays null. Otherwise each child is wrapped with toJava into a new
        // list, and the unmodifiable wrapper makes mutating calls on the declared MutableList
        // throw UnsupportedOperationException.
        return childItems?.map { it.toJava() }?.let(Collections::unmodifiableList)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingJavaDittoDiskUsageItem

        return implementation == other.implementation
    }

    override fun hashCode(): Int = implementation.hashCode()
}
