/*
 * Java view of a live.ditto.DittoDocumentIdPath: subscripting yields further wrapped paths, and
 * the typed getters read the wrapped path's nullable accessors directly.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor
import com.talveno.java.util.toUnmodifiableList
import com.talveno.java.util.toUnmodifiableMap

internal class DelegatingJavaDittoDocumentIdPath
@PrivateConstructor
internal constructor(
    internal val implementation: live.ditto.DittoDocumentIdPath,
) : DittoDocumentIdPath {
    override fun get(key: String) = implementation[key].toJava()

    override fun get(index: Int) = implementation[index].toJava()

    override fun getValue(): Any? = implementation.value

    // Each typed getter returns exactly what the wrapped accessor returns, including null, and
    // does no type conversion of its own.
    override fun getStringOrNull(): String? = implementation.string

    override fun getBooleanOrNull(): Boolean? = implementation.boolean

    override fun getIntegerOrNull(): Int? = implementation.int

    // The safe call leaves a null list or map as null, so only a collection that is present is
    // passed through toUnmodifiableList or toUnmodifiableMap.
    override fun getListOrNull(): List<*>? = implementation.list?.toUnmodifiableList()

    override fun getMapOrNull(): Map<String, *>? = implementation.map?.toUnmodifiableMap()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DelegatingJavaDittoDocumentIdPath
        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }
}
