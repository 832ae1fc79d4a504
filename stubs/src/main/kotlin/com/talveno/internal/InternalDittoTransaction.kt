// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.talveno.internal.error.InternalDittoErrorReason.StoreErrorReason
import com.talveno.internal.serialization.InternalDittoCborSerializable as ICS
import kotlinx.coroutines.CoroutineScope

/**
 * A transaction of [InternalDittoStore.transaction]: statements run on a private copy of the collections; the
 * documents they change are written to the store only when the block returns [Result.Commit].
 */
class InternalDittoTransaction<E : Throwable> internal constructor(
    private val store: InternalDittoStore<E>,
    val info: InternalDittoTransactionInfo,
    internal val collections: InternalDittoQueryCollections,
) {
    /** (collection, `_id`) of every document a statement of this transaction changed. */
    internal val changed = LinkedHashSet<Pair<String, ICS>>()
    internal var finished = false

    /** The store's scope, for callers that run [execute] from non-coroutine code. */
    val coroutineScope: CoroutineScope get() = store.coroutineScope

    suspend fun execute(query: String, arguments: ICS.Dictionary): InternalDittoQueryResult<E> {
        val errorFactory = store.errorFactory
        val statement = parseQuery(query, errorFactory)
        synchronized(this) {
            if (finished) throw errorFactory.createError(StoreErrorReason.QueryError("transaction ${info.id} has ended"))
            if (statement.isWrite && info.isReadOnly) {
                throw errorFactory.createError(StoreErrorReason.TransactionReadOnly("${statement.verb} in read-only transaction ${info.id}"))
            }
            val result = statement.run(collections, arguments, errorFactory)
            result.mutatedDocumentIds().forEach { changed += statement.collection to it }
            return result
        }
    }

    sealed class Result<out T> {
        class Commit<T>(val value: T) : Result<T>()
        object Rollback : Result<Nothing>()
    }
}

class InternalDittoTransactionInfo internal constructor(val id: String, val hint: String, val isReadOnly: Boolean)
