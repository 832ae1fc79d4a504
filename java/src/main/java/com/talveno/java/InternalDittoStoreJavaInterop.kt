/*
 * Adapts the internal store's coroutine-based, Kotlin-typed API for Java callers. Each extension
 * converts Java-side arguments with toInternal, calls the internal store, and wraps the results
 * back with toJava. Suspending work runs on the store's coroutineScope through future, so Java
 * receives a CompletionStage. The Blocking variants return the attachment directly instead.
 * Observer callbacks turn Java listeners into lambdas for the internal store.
 */
@file:JvmName("InternalDittoStoreJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoStore
import com.talveno.internal.error.InternalDittoErrorReason
import com.talveno.java.serialization.DittoCborSerializable
import com.talveno.java.serialization.toInternal
import java.io.InputStream
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.CompletionStage
import java.util.concurrent.Flow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.future.await
import kotlinx.coroutines.future.future
import kotlinx.coroutines.jdk9.asPublisher

/**
 * Inside the getter, this.observers resolves to the internal member, not to this extension. The
 * getter copies each wrapper into a new HashSet sized to the source and returns it read-only, so
 * later registrations do not show up in a set the caller already holds.
 */
internal val InternalDittoStore<DittoException>.observers: Set<DittoStoreObserver>
    get() = Collections.unmodifiableSet(this.observers.mapTo(HashSet(this.observers.size)) { delegate -> delegate.toJava() })

///////////////////////////////////////////////////////////////////////////
// Observe
///////////////////////////////////////////////////////////////////////////

internal fun <T : Any> InternalDittoStore<DittoException>.observe(query: String, arguments: DittoCborSerializable.Dictionary?, transform: (DittoQueryResult) -> CompletionStage<T>): Flow.Publisher<T> {
    // The transform's CompletionStage is awaited inside the internal observe lambda, so each
    // emission waits until the Java side completes it.
    return observe(query, arguments?.toInternal()) { queryResult ->
        val javaQueryResult = queryResult.toJava()
        val transformedResult = transform.invoke(javaQueryResult).await()
        // This is a reference comparison, so only returning the exact wrapper passed to transform
        // is rejected; the error is built by the store's errorFactory.
        if (transformedResult === javaQueryResult) {
            throw errorFactory.createError(
                InternalDittoErrorReason.UnsupportedErrorReason("You must not return DittoQueryResult from transform function. This will cause a memory leak! Transform it to your own type instead."),
            )
        }
        transformedResult
    }.asPublisher()
}

internal fun InternalDittoStore<DittoException>.registerObserver(query: String, arguments: DittoCborSerializable.Dictionary?, listener: DittoChangeListener): DittoStoreObserver {
    // The lambda returns as soon as onChange returns, so nothing holds back the next result beyond
    // the listener's own call.
    return registerObserver(query, arguments?.toInternal(), { queryResult -> listener.onChange(queryResult.toJava()) }).toJava()
}

internal fun InternalDittoStore<DittoException>.registerObserver(query: String, arguments: DittoCborSerializable.Dictionary?, listener: DittoChangeListenerWithNextSignal): DittoStoreObserver {
    // If the listener never invokes the signal, this coroutine stays suspended and no further
    // result is delivered; invoking it twice makes resume throw IllegalStateException.
    return registerObserver(query, arguments?.toInternal(), { result ->
        // Suspends until the listener signals that it is ready for the next result
        suspendCoroutine { continuation -> listener.onChange(result.toJava()) { continuation.resume(Unit) } }
    }).toJava()
}

///////////////////////////////////////////////////////////////////////////
// Transaction
///////////////////////////////////////////////////////////////////////////

internal fun <T> InternalDittoStore<DittoException>.transaction(hint: String?, isReadOnly: Boolean, transactionBlock: DittoTransactionFunction<T>): CompletionStage<DittoTransaction.Result<T>> {
    return coroutineScope.future {
        val result = this@transaction.transaction(hint, isReadOnly) { transaction -> transactionBlock.onTransaction(transaction.toJava()).await().implementation }
        result.toJava()
    }
}

///////////////////////////////////////////////////////////////////////////
// Delegate functions for Java compatibility
///////////////////////////////////////////////////////////////////////////

@JvmOverloads
internal fun InternalDittoStore<DittoException>.newAttachment(
    path: String,
    metadata: DittoCborSerializable.Dictionary = DittoCborSerializable.Dictionary.buildDictionary().build(),
): CompletionStage<DittoAttachment> {
    // @JvmOverloads also gives Java a one-argument overload in which metadata defaults to a
    // freshly built empty dictionary.
    return coroutineScope.future {
        newAttachment(path, metadata.toInternal()).toJava()
    }
}

@JvmOverloads
internal fun InternalDittoStore<DittoException>.newAttachment(
    inputStream: InputStream,
    metadata: DittoCborSerializable.Dictionary = DittoCborSerializable.Dictionary.buildDictionary().build(),
): CompletionStage<DittoAttachment> {
    return coroutineScope.future {
        newAttachment(inputStream, metadata.toInternal()).toJava()
    }
}

/**
 * Unlike the overloads above, this call is not wrapped in coroutineScope.future and returns the
 * DittoAttachment itself rather than a CompletionStage.
 */
@JvmOverloads
internal fun InternalDittoStore<DittoException>.newAttachmentBlocking(
    path: String,
    metadata: DittoCborSerializable.Dictionary = DittoCborSerializable.Dictionary.buildDictionary().build(),
): DittoAttachment {
    return this.newAttachment(path, metadata.toInternal()).toJava()
}

@JvmOverloads
internal fun InternalDittoStore<DittoException>.newAttachmentBlocking(
    inputStream: InputStream,
    metadata: DittoCborSerializable.Dictionary = DittoCborSerializable.Dictionary.buildDictionary().build(),
): DittoAttachment {
    return this.newAttachment(inputStream, metadata.toInternal()).toJava()
}

/**
 * Like observers, this is a read-only copy made when the getter is called, holding Java wrappers.
 */
internal val InternalDittoStore<DittoException>.attachmentFetchers: Set<DittoAttachmentFetcher>
    get() = Collections.unmodifiableSet(this.attachmentFetchers.mapTo(HashSet(this.attachmentFetchers.size)) { delegate -> delegate.toJava() })

internal fun InternalDittoStore<DittoException>.fetchAttachment(
    token: DittoAttachmentToken,
    fetchProgressHandler: DittoAttachmentFetchProgressHandler?,
): CompletionStage<DittoAttachmentFetchResult> {
    // A null fetchProgressHandler drops progress events silently. The ULong counts are wrapped in
    // DelegatingDittoULong because Java has no unsigned long type.
    return coroutineScope.future {
        fetchAttachment(
            token.toInternal(),
            fetchEvent = { downloadedBytes: ULong, totalBytes: ULong ->
                fetchProgressHandler?.onFetchProgress(DelegatingDittoULong(downloadedBytes), DelegatingDittoULong(totalBytes))
            },
            callback = { fetchResult -> fetchResult.toJava() },
        )
    }
}

/**
 * This does the same as the token overload, but the token comes from a plain map converted by
 * toInternal.
 */
internal fun InternalDittoStore<DittoException>.fetchAttachment(
    tokenMap: Map<String, Any>,
    fetchProgressHandler: DittoAttachmentFetchProgressHandler?,
): CompletionStage<DittoAttachmentFetchResult> {
    return coroutineScope.future {
        fetchAttachment(
            tokenMap.toInternal(),
            fetchEvent = { downloadedBytes: ULong, totalBytes: ULong ->
                fetchProgressHandler?.onFetchProgress(DelegatingDittoULong(downloadedBytes), DelegatingDittoULong(totalBytes))
            },
            callback = { fetchResult -> fetchResult.toJava() },
        )
    }
}

@JvmOverloads
internal fun InternalDittoStore<DittoException>.execute(
    query: String,
    arguments: DittoCborSerializable.Dictionary = DittoCborSerializable.Dictionary.buildDictionary().build(),
): CompletionStage<DittoQueryResult> {
    // With the default argument, the query runs against an empty dictionary of arguments.
    return coroutineScope.future {
        execute(query, arguments.toInternal()).toJava()
    }
}

/**
 * Each call builds a new DittoStore wrapper around the same internal store.
 */
internal fun InternalDittoStore<DittoException>.toJava() = DittoStore(this)
