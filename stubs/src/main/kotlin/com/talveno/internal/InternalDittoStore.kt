// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.talveno.internal.error.InternalDittoErrorFactory
import com.talveno.internal.error.InternalDittoErrorReason.StoreErrorReason
import com.talveno.internal.serialization.InternalDittoCborSerializable as ICS
import com.talveno.internal.serialization.attachmentTokenFromCbor
import com.talveno.internal.serialization.fromPlain
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.DigestInputStream
import java.security.MessageDigest
import java.util.HexFormat
import java.util.UUID
import java.util.concurrent.CompletionStage
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.future.await

/**
 * Documents in memory per collection, changed and read through the query language of [parseQuery], plus
 * attachments stored under `<persistence directory>/attachments`. Observers and change listeners hear of a change
 * once it is committed.
 */
class InternalDittoStore<E : Throwable> internal constructor(internal val ditto: InternalDitto<E>) {
    val coroutineScope: CoroutineScope get() = ditto.coroutineScope
    val errorFactory: InternalDittoErrorFactory<E> get() = ditto.errorFactory

    private val lock = Any()
    private val collections: InternalDittoQueryCollections = HashMap()
    private val liveObservers = LinkedHashSet<InternalDittoStoreObserver<E>>()
    private val fetchers = LinkedHashSet<InternalDittoAttachmentFetcher<E>>()
    private val changeListeners = CopyOnWriteArrayList<() -> Unit>()
    private val noArguments = ICS.Dictionary(emptyMap())

    val observers: Set<InternalDittoStoreObserver<E>> get() = synchronized(lock) { liveObservers.toSet() }
    val attachmentFetchers: Set<InternalDittoAttachmentFetcher<E>> get() = synchronized(lock) { fetchers.toSet() }

    suspend fun execute(query: String, arguments: ICS.Dictionary): InternalDittoQueryResult<E> {
        val statement = parseQuery(query, errorFactory)
        val result = synchronized(lock) {
            statement.run(collections, arguments, errorFactory).also { if (it.mutatedDocumentIds().isNotEmpty()) deliverToObservers() }
        }
        if (result.mutatedDocumentIds().isNotEmpty()) changeListeners.forEach { it() }
        return result
    }

    /** Throws the error [execute] would throw for a statement that does not parse. */
    internal fun checkQuery(query: String) {
        parseQuery(query, errorFactory)
    }

    /** Runs [block] on a copy of the collections; on [InternalDittoTransaction.Result.Commit] its changes are applied. */
    suspend fun <T> transaction(
        hint: String?,
        isReadOnly: Boolean,
        block: suspend (InternalDittoTransaction<E>) -> InternalDittoTransaction.Result<T>,
    ): InternalDittoTransaction.Result<T> {
        val copy = synchronized(lock) { collections.mapValuesTo(HashMap()) { LinkedHashMap(it.value) } }
        val transaction = InternalDittoTransaction(this, InternalDittoTransactionInfo(UUID.randomUUID().toString(), hint ?: "", isReadOnly), copy)
        val result = try {
            block(transaction)
        } finally {
            synchronized(transaction) { transaction.finished = true }
        }
        if (result is InternalDittoTransaction.Result.Commit && transaction.changed.isNotEmpty()) {
            synchronized(lock) {
                for ((collection, id) in transaction.changed) {
                    val document = copy[collection]?.get(id)
                    if (document == null) collections[collection]?.remove(id) else collections.getOrPut(collection) { LinkedHashMap() }[id] = document
                }
                deliverToObservers()
            }
            changeListeners.forEach { it() }
        }
        return result
    }

    fun registerObserver(
        query: String,
        arguments: ICS.Dictionary?,
        changeHandler: suspend (InternalDittoQueryResult<E>) -> Unit,
    ): InternalDittoStoreObserver<E> {
        val statement = parseQuery(query, errorFactory)
        if (statement.isWrite) throw errorFactory.createError(StoreErrorReason.QueryNotSupported("an observer takes a SELECT, not ${statement.verb}"))
        return synchronized(lock) {
            val first = statement.run(collections, arguments ?: noArguments, errorFactory)
            InternalDittoStoreObserver(this, query, arguments, statement, changeHandler).also {
                it.deliver(first)
                liveObservers += it
            }
        }
    }

    /** The results of the observed query, each passed through [transform]; a failing transform ends the flow. */
    fun <T> observe(query: String, arguments: ICS.Dictionary?, transform: suspend (InternalDittoQueryResult<E>) -> T): Flow<T> = callbackFlow {
        val observer = registerObserver(query, arguments) { result ->
            try {
                send(transform(result))
            } catch (e: Throwable) {
                close(e)
            }
        }
        awaitClose { observer.close() }
    }

    fun newAttachment(path: String, metadata: ICS.Dictionary): InternalDittoAttachment<E> {
        val file = File(path)
        if (!file.isFile) throw errorFactory.createError(StoreErrorReason.AttachmentFileNotFound(path))
        if (!file.canRead()) throw errorFactory.createError(StoreErrorReason.AttachmentFilePermissionDenied(path))
        return try {
            file.inputStream()
        } catch (e: IOException) {
            throw errorFactory.createError(StoreErrorReason.FailedToCopyAttachment(e))
        }.use { newAttachment(it, metadata) }
    }

    /** Copies the bytes to `attachments/<sha256 hex>`; [inputStream] is read to its end and left open. */
    fun newAttachment(inputStream: InputStream, metadata: ICS.Dictionary): InternalDittoAttachment<E> {
        val directory = File(ditto.persistenceDirectory, "attachments")
        val attachment = try {
            Files.createDirectories(directory.toPath())
            val temporary = File.createTempFile("new-", ".part", directory)
            try {
                val digest = MessageDigest.getInstance("SHA-256")
                val length = temporary.outputStream().use { DigestInputStream(inputStream, digest).copyTo(it) }
                val id = HexFormat.of().formatHex(digest.digest())
                val file = File(directory, id)
                Files.move(temporary.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING)
                InternalDittoAttachment(this, InternalDittoAttachmentToken(id, length.toULong(), metadata), file)
            } finally {
                temporary.delete()
            }
        } catch (e: IOException) {
            throw errorFactory.createError(StoreErrorReason.FailedToCopyAttachment(e))
        }
        changeListeners.forEach { it() }
        return attachment
    }

    /**
     * Reports progress (0, length) then (length, length) of the stored file, then returns [callback] of the completed fetch.
     * The stage [fetchEvent] returns is the resume signal: the fetch goes on once it completes.
     */
    suspend fun <R> fetchAttachment(
        token: InternalDittoAttachmentToken,
        fetchEvent: suspend (ULong, ULong) -> CompletionStage<*>?,
        callback: (InternalDittoAttachmentFetchResult<E>) -> R,
    ): R {
        if (!token.id.matches(Regex("[0-9a-f]{64}"))) throw errorFactory.createError(StoreErrorReason.AttachmentTokenInvalid("not an attachment id: ${token.id}"))
        val file = File(File(ditto.persistenceDirectory, "attachments"), token.id)
        if (!file.isFile) throw errorFactory.createError(StoreErrorReason.AttachmentNotFound("no attachment ${token.id}"))
        val length = file.length().toULong()
        val fetcher = InternalDittoAttachmentFetcher(this, currentCoroutineContext()[Job])
        synchronized(lock) { fetchers += fetcher }
        try {
            fetchEvent(0u, length)?.await()
            currentCoroutineContext().ensureActive()
            fetchEvent(length, length)?.await()
            currentCoroutineContext().ensureActive()
        } finally {
            removeFetcher(fetcher)
        }
        return callback(InternalDittoAttachmentFetchResult.Completed(InternalDittoAttachment(this, token.copy(length = length), file)))
    }

    /** [token] is the plain form of a token dictionary (as a document holds it). */
    suspend fun <R> fetchAttachment(
        token: Map<String, Any>,
        fetchEvent: suspend (ULong, ULong) -> CompletionStage<*>?,
        callback: (InternalDittoAttachmentFetchResult<E>) -> R,
    ): R {
        val parsed = runCatching { attachmentTokenFromCbor(ICS.fromPlain(token)) }.getOrNull()
            ?: throw errorFactory.createError(StoreErrorReason.AttachmentTokenInvalid("not an attachment token: $token"))
        return fetchAttachment(parsed, fetchEvent, callback)
    }

    /** [listener] is called after each committed change of documents and after each new attachment. */
    internal fun addChangeListener(listener: () -> Unit) {
        changeListeners += listener
    }

    internal fun removeChangeListener(listener: () -> Unit) {
        changeListeners -= listener
    }

    internal fun removeObserver(observer: InternalDittoStoreObserver<E>) {
        synchronized(lock) { liveObservers -= observer }
    }

    internal fun removeFetcher(fetcher: InternalDittoAttachmentFetcher<E>) {
        synchronized(lock) { fetchers -= fetcher }
    }

    /** Closes the observers and cancels the running fetches. */
    internal fun close() {
        observers.forEach { it.close() }
        attachmentFetchers.forEach { it.close() }
    }

    /** Called with [lock] held, right after a change: queues each observer's new result. */
    private fun deliverToObservers() {
        liveObservers.forEach { it.deliver(it.statement.run(collections, it.queryArguments ?: noArguments, errorFactory)) }
    }
}
