/*
 * Presents a live.ditto.DittoQueryResult as DittoQueryResult. Items and mutated document ids are
 * converted with toJava on every call and handed back through read-only helpers.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor
import com.talveno.java.util.toUnmodifiableList
import com.talveno.java.util.toUnmodifiableSet

class DelegatingJavaDittoQueryResult @PrivateConstructor constructor(
    internal val implementation: live.ditto.DittoQueryResult
) :
    DittoQueryResult {
    /**
     * Closes the wrapped result.
     */
    override fun close() {
        implementation.close()
    }

    override fun getItems(): List<DittoQueryResultItem> =
        implementation.items.toUnmodifiableList { it.toJava() }

    /**
     * mutatedDocumentIds is a call on the wrapped result, and each id is converted before
     * collecting into the set.
     */
    override fun getMutatedDocumentIds(): Set<DittoDocumentId> =
        implementation.mutatedDocumentIds().toUnmodifiableSet { it.toJava() }

    /**
     * Wrappers compare equal only when they are the exact same class and wrap equal results.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingJavaDittoQueryResult

        return implementation == other.implementation
    }

    override fun hashCode(): Int {
        return implementation.hashCode()
    }
}
