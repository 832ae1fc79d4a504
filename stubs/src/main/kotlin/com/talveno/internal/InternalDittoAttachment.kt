// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.talveno.internal.error.InternalDittoErrorReason.StoreErrorReason
import com.talveno.internal.serialization.InternalDittoCborSerializable as ICS
import java.io.File
import java.io.IOException
import java.nio.file.FileAlreadyExistsException
import java.nio.file.Files
import kotlinx.coroutines.Job

/** Names a stored attachment: [id] is the SHA-256 hex of its bytes, [length] their count. */
data class InternalDittoAttachmentToken(val id: String, val length: ULong, val metadata: ICS.Dictionary)

/** An attachment stored as [file] (`<persistence directory>/attachments/<id>`). */
class InternalDittoAttachment<E : Throwable> internal constructor(
    private val store: InternalDittoStore<E>,
    val token: InternalDittoAttachmentToken,
    val file: File,
) {
    val id: String get() = token.id
    val length: ULong get() = token.length
    val metadata: ICS.Dictionary get() = token.metadata

    val data: ByteArray
        get() = try {
            file.readBytes()
        } catch (e: IOException) {
            throw store.errorFactory.createError(StoreErrorReason.AttachmentDataRetrievalError(e))
        }

    /** Copies the bytes to [destinationPath], which must not exist yet. */
    fun copyToPath(destinationPath: String) {
        try {
            Files.copy(file.toPath(), File(destinationPath).toPath())
        } catch (e: FileAlreadyExistsException) {
            throw store.errorFactory.createError(StoreErrorReason.AttachmentCopyTargetAlreadyExists(e))
        } catch (e: IOException) {
            throw store.errorFactory.createError(StoreErrorReason.AttachmentFileCopyError(e))
        }
    }

    /** Holds no open resource: the stored file stays for other holders of the token. */
    fun close() {}

    override fun equals(other: Any?): Boolean = other is InternalDittoAttachment<*> && other.token == token

    override fun hashCode(): Int = token.hashCode()

    override fun toString(): String = "InternalDittoAttachment(id=$id, length=$length)"
}

sealed class InternalDittoAttachmentFetchResult<E : Throwable> {
    class Completed<E : Throwable> internal constructor(val attachment: InternalDittoAttachment<E>) : InternalDittoAttachmentFetchResult<E>()

    /** Never produced here: attachments are not deleted. */
    class Deleted<E : Throwable> internal constructor() : InternalDittoAttachmentFetchResult<E>()
}

/** A running fetch; listed in [InternalDittoStore.attachmentFetchers] until it ends. [close] cancels it. */
class InternalDittoAttachmentFetcher<E : Throwable> internal constructor(private val store: InternalDittoStore<E>, private val job: Job?) {
    fun close() {
        job?.cancel()
        store.removeFetcher(this)
    }
}
