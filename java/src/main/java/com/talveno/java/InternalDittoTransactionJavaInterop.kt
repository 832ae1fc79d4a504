@file:JvmName("InternalDittoTransactionJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoTransaction
import com.talveno.java.serialization.DittoCborSerializable
import com.talveno.java.serialization.toInternal
import java.util.concurrent.CompletionStage
import kotlinx.coroutines.future.future

/**
 * Runs the query inside this transaction, not directly on the store. JvmOverloads also generates
 * an execute(query) overload for Java, which uses an empty argument dictionary.
 */
@JvmOverloads
internal fun InternalDittoTransaction<DittoException>.execute(
    query: String,
    arguments: DittoCborSerializable.Dictionary = DittoCborSerializable.Dictionary.buildDictionary().build(),
): CompletionStage<DittoQueryResult> {
    return coroutineScope.future {
        execute(query, arguments.toInternal()).toJava()
    }
}

/**
 * Builds a new DittoTransaction wrapper on every call.
 */
internal fun InternalDittoTransaction<DittoException>.toJava() = DittoTransaction(this)

/**
 * A commit keeps its value; a rollback carries none.
 */
internal fun <T> InternalDittoTransaction.Result<T>.toJava(): DittoTransaction.Result<T> = when (this) {
    is InternalDittoTransaction.Result.Commit -> DittoTransaction.Result.Commit(this.value)
    is InternalDittoTransaction.Result.Rollback -> DittoTransaction.Result.Rollback()
}
