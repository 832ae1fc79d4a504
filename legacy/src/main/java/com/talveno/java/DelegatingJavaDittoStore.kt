/*
 * Adapts a live.ditto.DittoStore to the Java-facing DittoStore interface by forwarding each call
 * to the wrapped store, converting inputs with toInternal or wildcardToInternal and results with
 * toJava. Query execution and the non-blocking attachment methods run the call inside a coroutine
 * future on a new scope with an empty context, so callers get a CompletionStage. The blocking
 * attachment variants make the same store calls directly on the caller's thread. Each forwarding
 * method except the two set getters catches live.ditto.DittoError and rethrows its Java
 * conversion, so callers only see the Java error type.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor
import java.io.InputStream
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.CompletionStage
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.future

class DelegatingJavaDittoStore @PrivateConstructor constructor(private val implementation: live.ditto.DittoStore) :
    DittoStore {

    /**
     * Internal visibility exposes the wrapped store to code in the same module without putting it
     * on the public Java interface.
     */
    internal fun getImplementation() = implementation

    /**
     * Passing null means no argument map reaches the wrapped store, because the safe call below
     * leaves it null.
     */
    override fun execute(query: String): CompletionStage<DittoQueryResult> = execute(query, null)

    override fun execute(
        query: String,
        arguments: Map<String, *>?
    ): CompletionStage<DittoQueryResult> =
        CoroutineScope(EmptyCoroutineContext).future {
            try {
                // Only a non-null map is converted with wildcardToInternal; a null map is
                // forwarded as null.
                implementation.execute(query, arguments?.wildcardToInternal()).toJava()
            } catch (internalDittoError: live.ditto.DittoError) {
                // Thrown inside the future block, the converted error completes the returned stage
                // exceptionally instead of reaching the caller of execute.
                throw internalDittoError.toJava()
            }
        }

    override fun getObservers(): MutableSet<DittoStoreObserver> {
        val implObservers = implementation.observers
        // Copying into a new HashSet and wrapping it unmodifiable yields a snapshot: later
        // observer changes are not reflected, and mutating it throws UnsupportedOperationException
        // despite the MutableSet return type.
        return Collections.unmodifiableSet(HashSet(implObservers.map { it.toJava() }))
    }

    override fun registerObserver(
        query: String,
        listener: DittoChangeListener
    ): DittoStoreObserver {
        // Same null-arguments shortcut as the single-argument execute.
        return registerObserver(query, null, listener)
    }

    override fun registerObserver(
        query: String,
        arguments: Map<String, *>?,
        listener: DittoChangeListener
    ): DittoStoreObserver {
        // Unlike execute, registration is synchronous, so a converted error is thrown straight to
        // the caller.
        try {
            return implementation.registerObserver(
                query,
                arguments?.wildcardToInternal(),
                listener.toInternal()
            ).toJava()
        } catch (internalDittoError: live.ditto.DittoError) {
            throw internalDittoError.toJava()
        }
    }

    override fun registerObserver(
        query: String,
        listener: DittoChangeListenerWithNextSignal
    ): DittoStoreObserver {
        // Delegates with null arguments, matching the DittoChangeListener overload.
        return registerObserver(query, null, listener)
    }

    override fun registerObserver(
        query: String,
        arguments: Map<String, *>?,
        listener: DittoChangeListenerWithNextSignal
    ): DittoStoreObserver {
        // Only the listener's conversion differs from the DittoChangeListener overload; the query,
        // arguments and error handling are the same.
        try {
            return implementation.registerObserver(
                query,
                arguments?.wildcardToInternal(),
                listener.toInternal()
            ).toJava()
        } catch (internalDittoError: live.ditto.DittoError) {
            throw internalDittoError.toJava()
        }
    }

    /**
     * The four non-blocking attachment overloads share the pattern of execute: the result or
     * converted error arrives through the returned stage.
     */
    override fun newAttachment(path: String): CompletionStage<DittoAttachment> =
        CoroutineScope(EmptyCoroutineContext).future {
            try {
                implementation.newAttachment(path).toJava()
            } catch (internalDittoError: live.ditto.DittoError) {
                throw internalDittoError.toJava()
            }
        }

    override fun newAttachment(
        path: String,
        metadata: Map<String, String>
    ): CompletionStage<DittoAttachment> =
        CoroutineScope(EmptyCoroutineContext).future {
            try {
                implementation.newAttachment(path, metadata).toJava()
            } catch (internalDittoError: live.ditto.DittoError) {
                throw internalDittoError.toJava()
            }
        }

    override fun newAttachment(
        inputStream: InputStream,
        metadata: Map<String, String>
    ): CompletionStage<DittoAttachment> =
        CoroutineScope(EmptyCoroutineContext).future {
            try {
                implementation.newAttachment(inputStream, metadata).toJava()
            } catch (internalDittoError: live.ditto.DittoError) {
                throw internalDittoError.toJava()
            }
        }

    override fun newAttachment(inputStream: InputStream): CompletionStage<DittoAttachment> =
        CoroutineScope(EmptyCoroutineContext).future {
            try {
                implementation.newAttachment(inputStream).toJava()
            } catch (internalDittoError: live.ditto.DittoError) {
                throw internalDittoError.toJava()
            }
        }

    /**
     * Blocking counterpart of the async overload above: the call runs on the caller's thread and
     * errors are thrown directly.
     */
    override fun newAttachmentBlocking(path: String): DittoAttachment {
        try {
            return implementation.newAttachment(path).toJava()
        } catch (internalDittoError: live.ditto.DittoError) {
            throw internalDittoError.toJava()
        }
    }

    override fun newAttachmentBlocking(
        path: String,
        metadata: Map<String, String>
    ): DittoAttachment {
        try {
            return implementation.newAttachment(path, metadata).toJava()
        } catch (internalDittoError: live.ditto.DittoError) {
            throw internalDittoError.toJava()
        }
    }

    /**
     * The stream is passed through unchanged; nothing here reads or closes it.
     */
    override fun newAttachmentBlocking(inputStream: InputStream): DittoAttachment {
        try {
            return implementation.newAttachment(inputStream).toJava()
        } catch (internalDittoError: live.ditto.DittoError) {
            throw internalDittoError.toJava()
        }
    }

    override fun newAttachmentBlocking(
        inputStream: InputStream,
        metadata: Map<String, String>
    ): DittoAttachment {
        try {
            return implementation.newAttachment(inputStream, metadata).toJava()
        } catch (internalDittoError: live.ditto.DittoError) {
            throw internalDittoError.toJava()
        }
    }

    override fun getAttachmentFetchers(): MutableSet<DittoAttachmentFetcher> {
        val childAttachmentFetchers = implementation.attachmentFetchers
        // Same snapshot pattern as getObservers: a copied, unmodifiable set of converted fetchers.
        return Collections.unmodifiableSet(HashSet(childAttachmentFetchers.map { it.toJava() }))
    }

    override fun fetchAttachment(
        token: DittoAttachmentToken,
        fetchEventHandler: DittoAttachmentFetchEventHandler
    ): DittoAttachmentFetcher {
        try {
            // Both the token and the event handler are converted before the fetch starts, and the
            // returned fetcher is wrapped with toJava.
            return implementation.fetchAttachment(
                token.toInternal(),
                fetchEventHandler.toInternal()
            ).toJava()
        } catch (internalDittoError: live.ditto.DittoError) {
            throw internalDittoError.toJava()
        }
    }

    override fun fetchAttachment(
        tokenMap: Map<String, Any>,
        fetchEventHandler: DittoAttachmentFetchEventHandler
    ): DittoAttachmentFetcher {
        try {
            // This overload accepts the token as a map, converted with toInternal, instead of a
            // DittoAttachmentToken.
            return implementation.fetchAttachment(
                tokenMap.toInternal(),
                fetchEventHandler.toInternal()
            ).toJava()
        } catch (internalDittoError: live.ditto.DittoError) {
            throw internalDittoError.toJava()
        }
    }
}
