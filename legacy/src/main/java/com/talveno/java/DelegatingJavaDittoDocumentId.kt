/*
 * Presents a live.ditto.DittoDocumentId through the Java DittoDocumentId interface, taking its
 * value, both string forms and its equality from the wrapped id.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

internal class DelegatingJavaDittoDocumentId
@PrivateConstructor
internal constructor(
    internal val implementation: live.ditto.DittoDocumentId,
) : DittoDocumentId {
    override val value: Any?
        get() = implementation.value

    override fun toDebugString(): String = implementation.toDebugString()

    override fun toString(): String = implementation.toString()

    // Indexing by key or by position returns the wrapped id's path converted with toJava, so
    // lookups can be chained through the Java path type.
    override fun get(key: String) = implementation[key].toJava()

    override fun get(index: Int) = implementation[index].toJava()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DelegatingJavaDittoDocumentId
        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }
}
