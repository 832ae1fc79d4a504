// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.talveno.internal.serialization.InternalDittoCborSerializable as ICS
import com.talveno.internal.serialization.cborData
import com.talveno.internal.serialization.jsonString

/** The result of one statement: the documents it selected, or the `_id`s of the documents it changed. */
class InternalDittoQueryResult<E : Throwable> internal constructor(
    val items: List<InternalDittoQueryResultItem<E>>,
    private val mutatedIds: List<ICS>,
) {
    @Volatile
    var isClosed: Boolean = false
        private set

    /** The `_id` values of the documents inserted, updated or deleted, in statement order (empty for SELECT). */
    fun mutatedDocumentIds(): List<ICS> = mutatedIds

    fun close() {
        items.forEach { it.close() }
        isClosed = true
    }
}

/** One document of a result. Reading [value] or calling [materialize] marks it materialized. */
class InternalDittoQueryResultItem<E : Throwable> internal constructor(internal val document: ICS.Dictionary) {
    @Volatile
    var isMaterialized: Boolean = false
        private set

    val value: ICS.Dictionary
        get() = document.also { isMaterialized = true }

    fun materialize(): ICS.Dictionary = value

    fun dematerialize() {
        isMaterialized = false
    }

    fun cborData(): ByteArray = document.cborData()

    fun jsonString(): String = document.jsonString()

    fun close() = dematerialize()

    override fun equals(other: Any?): Boolean = other is InternalDittoQueryResultItem<*> && other.document == document

    override fun hashCode(): Int = document.hashCode()
}
