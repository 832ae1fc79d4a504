package com.talveno.java;

import com.talveno.internal.InternalDittoStore;
import com.talveno.java.serialization.DittoCborSerializable;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Flow;
import java.util.function.Function;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * An interface which exposes {@link DittoAttachment} storage capabilities and transaction methods.
 */
public final class DittoStore implements DittoQueryExecuting {
    /**
     * Every store operation is forwarded to the interop helpers together with this internal store.
     */
    private final @NonNull InternalDittoStore<DittoException> implementation;

    /**
     * Package-private; instances are only created around an existing internal store.
     */
    DittoStore(
            @NonNull InternalDittoStore<DittoException> implementation
    ) {
        this.implementation = implementation;
    }

    //region Initial Queries and Register Subscriptions

    /**
     * Returns all current registered DQL observers.
     * Only registered observers created by this instance will be returned.
     */
    public @NonNull Set<? extends DittoStoreObserver> getObservers() {
        // The wildcard element type means callers can read from the set but cannot add observers
        // to it.
        return InternalDittoStoreJavaInterop.getObservers(implementation);
    }

    /**
     * Runs a SELECT query or DELETE eviction query without passing arguments.
     */
    @Override
    public @NonNull CompletionStage<DittoQueryResult> execute(@NonNull String query) {
        // Same path as the overload with arguments, just without them. The caller must close the
        // DittoQueryResult it receives.
        return InternalDittoStoreJavaInterop.execute(implementation, query);
    }

    /**
     * Run a SELECT query or DELETE eviction query passing arguments.
     */
    @Override
    public @NonNull CompletionStage<DittoQueryResult> execute(@NonNull String query, DittoCborSerializable.@NonNull Dictionary arguments) {
        return InternalDittoStoreJavaInterop.execute(implementation, query, arguments);
    }

    /** Observe a query as a publisher. */
    @SuppressWarnings("ReturnValueIgnored")
    public <@NonNull T> Flow.@NonNull Publisher<T> observe(
            @NonNull String query,
            @NonNull Function<@NonNull DittoQueryResult, @NonNull CompletionStage<T>> transform
    ) {
        // The method reference adapts the Java Function to the interop layer's function type. Null
        // stands for no arguments.
        return InternalDittoStoreJavaInterop.observe(this.implementation, query, null, transform::apply);
    }

    /** Observe a query as a publisher. */
    @SuppressWarnings("ReturnValueIgnored")
    public <@NonNull T> Flow.@NonNull Publisher<T> observe(
            @NonNull String query,
            DittoCborSerializable.@Nullable Dictionary arguments,
            @NonNull Function<@NonNull DittoQueryResult, @NonNull CompletionStage<T>> transform
    ) {
        // Arguments may be null, which behaves exactly like the overload above.
        return InternalDittoStoreJavaInterop.observe(this.implementation, query, arguments, transform::apply);
    }

    /**
     * Runs a query without arguments and triggers a block every time the results of the query change.
     */
    public @NonNull DittoStoreObserver registerObserver(
            @NonNull String query,
            @NonNull DittoChangeListener listener
    ) throws DittoException {
        // Passes null arguments, so this equals the three-parameter overload called with null.
        return InternalDittoStoreJavaInterop.registerObserver(this.implementation, query, null, listener);
    }

    /**
     * Runs a query with arguments, triggering a block every time the results of the query change.
     */
    public @NonNull DittoStoreObserver registerObserver(
            @NonNull String query,
            DittoCborSerializable.@Nullable Dictionary arguments,
            @NonNull DittoChangeListener listener
    ) throws DittoException {
        // Registration failures surface as a DittoException thrown from this call.
        return InternalDittoStoreJavaInterop.registerObserver(this.implementation, query, arguments, listener);
    }

    /**
     * Runs a query without arguments and triggers a block every time the results of the query change, allowing for
     * optional control of the next signal.
     */
    public @NonNull DittoStoreObserver registerObserver(
            @NonNull String query,
            @NonNull DittoChangeListenerWithNextSignal listener
    ) throws DittoException {
        // This listener also receives a signal-next block. Null here means no arguments, as in the
        // plain listener overloads.
        return InternalDittoStoreJavaInterop.registerObserver(this.implementation, query, null, listener);
    }

    /**
     * Runs a query with arguments, triggering a block every time the results of the query change, allowing for
     * optional control of the next signal.
     */
    public @NonNull DittoStoreObserver registerObserver(
            @NonNull String query,
            DittoCborSerializable.@Nullable Dictionary arguments,
            @NonNull DittoChangeListenerWithNextSignal listener
    ) throws DittoException {
        // The subscription stays active until the returned observer is closed.
        return InternalDittoStoreJavaInterop.registerObserver(this.implementation, query, arguments, listener);
    }

    //endregion


    //region Transactions

    /**
     * Execute a write transaction.
     */
    public <T> @NonNull CompletionStage<DittoTransaction.Result<T>> transaction(@NonNull DittoTransactionFunction<T> transactionBlock) {
        // Defaults to no hint and isReadOnly false, so this runs a write transaction.
        return InternalDittoStoreJavaInterop.transaction(this.implementation, null, false, transactionBlock);
    }

    /**
     * Execute a transaction.
     */
    public <T> @NonNull CompletionStage<DittoTransaction.Result<T>> transaction(boolean isReadOnly, @NonNull DittoTransactionFunction<T> transactionBlock) {
        // No hint is attached; the caller chooses read-only or write.
        return InternalDittoStoreJavaInterop.transaction(this.implementation, null, isReadOnly, transactionBlock);
    }

    /**
     * Execute a write transaction associating a hint.
     */
    public <T> @NonNull CompletionStage<DittoTransaction.Result<T>> transaction(String hint, @NonNull DittoTransactionFunction<T> transactionBlock) {
        // The hint may be null, which matches the overload without a hint. Always a write
        // transaction.
        return InternalDittoStoreJavaInterop.transaction(this.implementation, hint, false, transactionBlock);
    }

    /**
     * Execute a transaction associating a hint.
     */
    public <T> @NonNull CompletionStage<DittoTransaction.Result<T>> transaction(String hint, boolean isReadOnly, @NonNull DittoTransactionFunction<T> transactionBlock) {
        // Every transaction overload ends up here with an explicit hint and read-only flag.
        return InternalDittoStoreJavaInterop.transaction(this.implementation, hint, isReadOnly, transactionBlock);
    }

    //endregion


    //region Attachments

    /**
     * Asynchronously creates a {@link DittoAttachment} with the provided file path and no metadata.
     */
    public @NonNull CompletionStage<DittoAttachment> newAttachment(@NonNull String path) {
        // The stage completes with the new attachment created from the file path, without
        // metadata.
        return InternalDittoStoreJavaInterop.newAttachment(this.implementation, path);
    }

    /**
     * Asynchronously creates a {@link DittoAttachment} with the provided file path and metadata.
     */
    public @NonNull CompletionStage<DittoAttachment> newAttachment(
            @NonNull String path,
            DittoCborSerializable.@NonNull Dictionary metadata
    ) {
        return InternalDittoStoreJavaInterop.newAttachment(this.implementation, path, metadata);
    }

    /**
     * Asynchronously creates a {@link DittoAttachment} from the given {@link InputStream} with no metadata.
     */
    public @NonNull CompletionStage<DittoAttachment> newAttachment(@NonNull InputStream inputStream) {
        // This method never closes the stream.
        return InternalDittoStoreJavaInterop.newAttachment(this.implementation, inputStream);
    }

    /**
     * Asynchronously creates a {@link DittoAttachment} from the given {@link InputStream} with attached metadata.
     */
    public @NonNull CompletionStage<DittoAttachment> newAttachment(
            @NonNull InputStream inputStream,
            DittoCborSerializable.@NonNull Dictionary metadata
    ) {
        return InternalDittoStoreJavaInterop.newAttachment(this.implementation, inputStream, metadata);
    }

    /**
     * Synchronously creates a {@link DittoAttachment} from a file path with no metadata.
     */
    public @NonNull DittoAttachment newAttachmentBlocking(@NonNull String path) throws DittoException {
        // Blocks the calling thread until the attachment exists, so keep it off threads that must
        // stay responsive.
        return InternalDittoStoreJavaInterop.newAttachmentBlocking(this.implementation, path);
    }

    /**
     * Synchronously creates a {@link DittoAttachment} from a file path with metadata attached.
     */
    public @NonNull DittoAttachment newAttachmentBlocking(
            @NonNull String path,
            DittoCborSerializable.@NonNull Dictionary metadata
    ) throws DittoException {
        return InternalDittoStoreJavaInterop.newAttachmentBlocking(this.implementation, path, metadata);
    }

    /**
     * Synchronously creates a {@link DittoAttachment} from an {@link InputStream} with no metadata.
     */
    public @NonNull DittoAttachment newAttachmentBlocking(@NonNull InputStream inputStream) throws DittoException {
        return InternalDittoStoreJavaInterop.newAttachmentBlocking(this.implementation, inputStream);
    }

    /**
     * Synchronously creates a {@link DittoAttachment} from an {@link InputStream} with metadata attached.
     */
    public @NonNull DittoAttachment newAttachmentBlocking(
            @NonNull InputStream inputStream,
            DittoCborSerializable.@NonNull Dictionary metadata
    ) throws DittoException {
        return InternalDittoStoreJavaInterop.newAttachmentBlocking(this.implementation, inputStream, metadata);
    }

    /**
     * A list of existing non-blocking {@link DittoAttachmentFetcher} for this Store.
     */
    public @NonNull Set<? extends DittoAttachmentFetcher> getAttachmentFetchers() {
        // As with getObservers, the wildcard element type stops callers from adding to the set.
        return InternalDittoStoreJavaInterop.getAttachmentFetchers(this.implementation);
    }

    /**
     * Asynchronously returns a {@link DittoAttachmentFetchResult} for the {@link DittoAttachmentToken} without a progress
     * handler. If the token is found locally it will be returned immediately.
     * If it needs to be downloaded from a peer, the {@link DittoAttachmentFetchResult}
     * will resolve when the fetch is finished, or throw an error if it failed.
     */
    public @NonNull CompletionStage<DittoAttachmentFetchResult> fetchAttachment(@NonNull DittoAttachmentToken token) throws DittoException {
        // A null progress handler means no progress callbacks are made.
        return InternalDittoStoreJavaInterop.fetchAttachment(this.implementation, token, null);
    }

    /**
     * Asynchronously returns a {@link DittoAttachmentFetchResult} for the {@link DittoAttachmentToken} with a progress
     * handler and returns a {@link CompletionStage<DittoAttachmentFetchResult>}.
     * If the token is found locally it will be returned immediately.
     * If it needs to be downloaded from a peer, the {@link DittoAttachmentFetchResult}
     * will resolve when the fetch is finished, or throw an error if it failed.
     *
     * The {@link DittoAttachmentFetchProgressHandler} will be called repeatedly as the {@link DittoAttachment}
     * is downloaded.
     */
    public @NonNull CompletionStage<DittoAttachmentFetchResult> fetchAttachment(
            @NonNull DittoAttachmentToken token,
            @Nullable DittoAttachmentFetchProgressHandler fetchProgressHandler
    ) {
        // The progress handler may be null, which matches the single-argument overload.
        return InternalDittoStoreJavaInterop.fetchAttachment(this.implementation, token, fetchProgressHandler);
    }

    /**
     * Asynchronously returns a {@link DittoAttachmentFetchResult} for the token Map without a progress
     * handler and returns a {@link CompletionStage<DittoAttachmentFetchResult>}.
     * If the token is found locally it will be returned immediately.
     * If it needs to be downloaded from a peer, the {@link DittoAttachmentFetchResult}
     * will resolve when the fetch is finished, or throw an error if it failed.
     */
    public @NonNull CompletionStage<DittoAttachmentFetchResult> fetchAttachment(@NonNull Map<String, Object> tokenMap) {
        // Takes the token as a plain map instead of a DittoAttachmentToken, with no progress
        // handler.
        return InternalDittoStoreJavaInterop.fetchAttachment(this.implementation, tokenMap, null);
    }

    /**
     * Asynchronously returns a {@link DittoAttachmentFetchResult} for the token Map with a progress handler and returns a {@link CompletionStage<DittoAttachmentFetchResult>}
     * If the token is found locally it will be returned immediately.
     * If it needs to be downloaded from a peer, the {@link DittoAttachmentFetchResult}
     * will resolve when the fetch is finished, or throw an error if it failed.
     *
     * The {@link DittoAttachmentFetchProgressHandler} will be called repeatedly as the {@link DittoAttachment}
     * is downloaded.
     */
    public @NonNull CompletionStage<DittoAttachmentFetchResult> fetchAttachment(
            @NonNull Map<String, Object> tokenMap,
            @Nullable DittoAttachmentFetchProgressHandler fetchProgressHandler
    ) {
        // Same as the map overload above, plus an optional progress handler.
        return InternalDittoStoreJavaInterop.fetchAttachment(this.implementation, tokenMap, fetchProgressHandler);
    }

    //endregion

}
