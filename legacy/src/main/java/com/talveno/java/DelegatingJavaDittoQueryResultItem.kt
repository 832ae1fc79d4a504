/*
 * Presents a live.ditto.DittoQueryResultItem as DittoQueryResultItem, forwarding every call to the
 * wrapped item. Map values come back through toUnmodifiableMap, while CBOR bytes and JSON are
 * returned as the wrapped item gives them.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor
import com.talveno.java.util.toUnmodifiableMap

class DelegatingJavaDittoQueryResultItem @PrivateConstructor constructor(
    internal val implementation: live.ditto.DittoQueryResultItem
) :
    DittoQueryResultItem {
    override fun close() {
        implementation.close()
    }

    override fun getValue(): Map<String, *> =
        implementation.value.toUnmodifiableMap()

    /**
     * Reports the wrapped item's state, which materialize and dematerialize change.
     */
    override fun isMaterialized(): Boolean =
        implementation.isMaterialized

    /**
     * A null from the wrapped materialize stays null and is not wrapped.
     */
    override fun materialize(): Map<String, *>? =
        implementation.materialize()?.toUnmodifiableMap()

    override fun dematerialize() {
        implementation.dematerialize()
    }

    override fun getCborData(): ByteArray =
        implementation.cborData()

    override fun getJsonString(): String =
        implementation.jsonString()

    /**
     * Equality and hashCode both rest on the wrapped item.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingJavaDittoQueryResultItem

        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }
}
