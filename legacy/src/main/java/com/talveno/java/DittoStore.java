package com.talveno.java;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletionStage;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * The Ditto document store.
 *
 * <p>The document store is available once the Ditto instance is started.
 *
 * <p>You can use the {@link #execute(String)} to query and interact with the locally-stored
 * documents.
 */
public interface DittoStore {
    /**
     * Executes a DQL query asynchronously.
     *
     * <p>You can use this to fetch documents, match against a wildcard query and also interact with
     * the store by inserting, updating and evicting documents.
     *
     * @param query A DQL query.
     * @return A completion stage which on completion contains a {@link DittoQueryResult} that holds
     *     the documents and query performance information.
     * @throws DittoError If the query, {@code query}, is invalid.
     */
    public @NonNull CompletionStage<DittoQueryResult> execute(@NonNull String query)
            throws DittoError;

    /**
     * Executes a DQL query, with arguments, asynchronously.
     *
     * <p>You can use this to fetch documents, match against a wildcard query and also interact with
     * the store by inserting, updating and evicting documents.
     *
     * @param query A DQL query with or without argument placeholders.
     * @param arguments Arguments for any argument placeholders in query
     * @return A future containing a {@link DittoQueryResult} that holds the documents and query
     *     performance information.
     * @throws DittoError If the query, {@code query}, or a value in {@code arguments} is invalid.
     */
    public @NonNull CompletionStage<DittoQueryResult> execute(
            @NonNull String query, @Nullable Map<@NonNull String, @Nullable ?> arguments)
            throws DittoError;

    /** Returns the currently-registered store observers. */
    public @NonNull Set<? extends DittoStoreObserver> getObservers();

    /**
     * Register a store observer to be notified when the results of {@code query} changes.
     *
     * <p>The returned {@link DittoStoreObserver} should be retained with strong semantics. When it
     * is released, any captured listeners are released.
     *
     * <p>The event handler function performs a minimal amount of work, usually storing the data in
     * local state and then notifying e.g. your UI code to refresh its state. It is called on a
     * special thread which MUST NOT be used to make any Ditto API calls.
     *
     * <p>We recommend that you follow some rules to keep your app responsive:
     *
     * <ol>
     *   <li>Immediately send large query results off to a background thread. Create references to
     *       these results, then return from the event handler immediately.
     *   <li>Do not synchronously make Ditto API calls inside the event handler.
     *   <li>Do not interact with any UI classes directly inside the event handler. Instead, notify
     *       the UI code that new data is available.
     * </ol>
     */
    public @NonNull DittoStoreObserver registerObserver(
            @NonNull String query, @NonNull DittoChangeListener onChange) throws DittoError;

    /**
     * Register a store observer to be notified when the results of {@code query} changes.
     *
     * <p>The returned {@link DittoStoreObserver} should be retained with strong semantics. When it
     * is released, any captured listeners are released.
     *
     * <p>The event handler function performs a minimal amount of work, usually storing the data in
     * local state and then notifying e.g. your UI code to refresh its state. It is called on a
     * special thread which MUST NOT be used to make any Ditto API calls.
     *
     * <p>We recommend that you follow some rules to keep your app responsive:
     *
     * <ol>
     *   <li>Immediately send large query results off to a background thread. Create references to
     *       these results, then return from the event handler immediately.
     *   <li>Do not synchronously make Ditto API calls inside the event handler.
     *   <li>Do not interact with any UI classes directly inside the event handler. Instead, notify
     *       the UI code that new data is available.
     * </ol>
     */
    public @NonNull DittoStoreObserver registerObserver(
            @NonNull String query,
            @Nullable Map<@NonNull String, @Nullable ?> arguments,
            @NonNull DittoChangeListener onChange)
            throws DittoError;

    /**
     * Register a store observer to be notified when the results of {@code query} changes.
     *
     * <p>The returned {@link DittoStoreObserver} should be retained with strong semantics. When it
     * is released, any captured listeners are released.
     *
     * <p>The event handler function performs a minimal amount of work, usually storing the data in
     * local state and then notifying e.g. your UI code to refresh its state. It is called on a
     * special thread which MUST NOT be used to make any Ditto API calls.
     *
     * <p>We recommend that you follow some rules to keep your app responsive:
     *
     * <ol>
     *   <li>Immediately send large query results off to a background thread. Create references to
     *       these results, then return from the event handler immediately.
     *   <li>Do not synchronously make Ditto API calls inside the event handler.
     *   <li>Do not interact with any UI classes directly inside the event handler. Instead, notify
     *       the UI code that new data is available.
     * </ol>
     */
    public @NonNull DittoStoreObserver registerObserver(
            @NonNull String query, @NonNull DittoChangeListenerWithNextSignal onChange)
            throws DittoError;

    /**
     * Register a store observer to be notified when the results of {@code query} changes.
     *
     * <p>The returned {@link DittoStoreObserver} should be retained with strong semantics. When it
     * is released, any captured listeners are released.
     *
     * <p>The event handler function performs a minimal amount of work, usually storing the data in
     * local state and then notifying e.g. your UI code to refresh its state. It is called on a
     * special thread which MUST NOT be used to make any Ditto API calls.
     *
     * <p>We recommend that you follow some rules to keep your app responsive:
     *
     * <ol>
     *   <li>Immediately send large query results off to a background thread. Create references to
     *       these results, then return from the event handler immediately.
     *   <li>Do not synchronously make Ditto API calls inside the event handler.
     *   <li>Do not interact with any UI classes directly inside the event handler. Instead, notify
     *       the UI code that new data is available.
     * </ol>
     */
    public @NonNull DittoStoreObserver registerObserver(
            @NonNull String query,
            @Nullable Map<@NonNull String, @Nullable ?> arguments,
            @NonNull DittoChangeListenerWithNextSignal onChange)
            throws DittoError;

    /**
     * Create a new attachment from a filesystem file.
     *
     * <p>To create an attachment, we move the file at {@code filePath} into internal storage and
     * make it available for syncing.
     *
     * <p>The completion handler passes an {@link DittoAttachment}, this object should be added to a
     * document received from a call to {@link #execute(String, Map)} (or a related method) before
     * you close the {@link DittoQueryResult} from that call. After this you must not interact with
     * the attachment object itself. If the item is not attached to a document, it is removed from
     * internal storage.
     *
     * <p>To read attachments from a document, first instantiate a {@link DittoAttachmentFetcher}
     * using the {@link #fetchAttachment(DittoAttachmentToken, DittoAttachmentFetchEventHandler)} method
     */
    public @NonNull CompletionStage<DittoAttachment> newAttachment(@NonNull String filePath);

    /**
     * Create a new attachment from a filesystem file and a set of attachment metadata.
     *
     * <p>To create an attachment, we move the file at {@code filePath} into internal storage and
     * make it available for syncing. Note that {@code metadata} should not contain any sensitive
     * information.
     *
     * <p>The completion handler passes an {@link DittoAttachment}, this object should be added to a
     * document received from a call to {@link #execute(String, Map)} (or a related method) before
     * you close the {@link DittoQueryResult} from that call. After this you must not interact with
     * the attachment object itself. If the item is not attached to a document, it is removed from
     * internal storage.
     *
     * <p>To read attachments from a document, first instantiate a {@link DittoAttachmentFetcher}
     * using the {@link #fetchAttachment(DittoAttachmentToken, DittoAttachmentFetchEventHandler)} method
     */
    public @NonNull CompletionStage<DittoAttachment> newAttachment(
            @NonNull String filePath, @NonNull Map<String, String> metadata);

    /**
     * Create a new attachment from an input stream.
     *
     * <p>To create an attachment, we store the data in {@code inputStream} into Ditto's internal
     * storage and make it available for syncing.
     *
     * <p>The completion handler passes an {@link DittoAttachment}, this object should be added to a
     * document received from a call to {@link #execute(String, Map)} (or a related method) before
     * you close the {@link DittoQueryResult} from that call. After this you must not interact with
     * the attachment object itself. If the item is not attached to a document, it is removed from
     * internal storage.
     *
     * <p>To read attachments from a document, first instantiate a {@link DittoAttachmentFetcher}
     * using the {@link #fetchAttachment(DittoAttachmentToken, DittoAttachmentFetchEventHandler)} method
     */
    public @NonNull CompletionStage<DittoAttachment> newAttachment(@NonNull InputStream inputStream);

    /**
     * Create a new attachment from an input stream and a set of attachment metadata.
     *
     * <p>To create an attachment, we store the data in {@code inputStream} into Ditto's internal
     * storage and make it available for syncing. Note that {@code metadata} should not contain any
     * sensitive information.
     *
     * <p>The completion handler passes an {@link DittoAttachment}, this object should be added to a
     * document received from a call to {@link #execute(String, Map)} (or a related method) before
     * you close the {@link DittoQueryResult} from that call. After this you must not interact with
     * the attachment object itself. If the item is not attached to a document, it is removed from
     * internal storage.
     *
     * <p>To read attachments from a document, first instantiate a {@link DittoAttachmentFetcher}
     * using the {@link #fetchAttachment(DittoAttachmentToken, DittoAttachmentFetchEventHandler)} method
     */
    public @NonNull CompletionStage<DittoAttachment> newAttachment(
            @NonNull InputStream inputStream, @NonNull Map<String, String> metadata);

    /** Same as {@link #newAttachment(String)} but blocking */
    public @NonNull DittoAttachment newAttachmentBlocking(@NonNull String filePath)
            throws DittoError;

    /** Same as {@link #newAttachment(String, Map)} but blocking */
    public @NonNull DittoAttachment newAttachmentBlocking(
            @NonNull String filePath, @NonNull Map<String, String> metadata) throws DittoError;

    /** Same as {@link #newAttachment(InputStream)} but blocking */
    public @NonNull DittoAttachment newAttachmentBlocking(@NonNull InputStream inputStream)
            throws DittoError;

    /** Same as {@link #newAttachment(InputStream, Map)} but blocking */
    public @NonNull DittoAttachment newAttachmentBlocking(
            @NonNull InputStream inputStream, @NonNull Map<String, String> metadata)
            throws DittoError;

    /** Get all currently-registered attachment fetchers */
    public @NonNull Set<? extends DittoAttachmentFetcher> getAttachmentFetchers();

    /**
     * Asynchronously fetch an attachment from a document. The object then becomes available in the
     * event handler.
     *
     * <p>The event handler function performs a minimal amount of work, usually storing the data in
     * local state and then notifying e.g. your UI code to refresh its state. It is called on a
     * special thread which MUST NOT be used to make any Ditto API calls.
     *
     * <p>We recommend that you follow some rules to keep your app responsive:
     *
     * <ol>
     *   <li>Immediately send large attachments off to a background thread.
     *   <li>Do not synchronously make Ditto API calls inside the event handler.
     *   <li>Do not interact with any UI classes directly inside the event handler. Instead, notify
     *       the UI code that new data is available.
     * </ol>
     *
     * @return The current instance of {@link DittoAttachmentFetcher}, allowing the ability to stop
     *     the fetch process.
     */
    public @NonNull DittoAttachmentFetcher fetchAttachment(
            @NonNull DittoAttachmentToken token,
            @NonNull DittoAttachmentFetchEventHandler eventHandler)
            throws DittoError;

    /**
     * Asynchronously fetch an attachment from a document. The object then becomes available in the
     * event handler.
     *
     * <p>The event handler function performs a minimal amount of work, usually storing the data in
     * local state and then notifying e.g. your UI code to refresh its state. It is called on a
     * special thread which MUST NOT be used to make any Ditto API calls.
     *
     * <p>We recommend that you follow some rules to keep your app responsive:
     *
     * <ol>
     *   <li>Immediately send large attachments off to a background thread.
     *   <li>Do not synchronously make Ditto API calls inside the event handler.
     *   <li>Do not interact with any UI classes directly inside the event handler. Instead, notify
     *       the UI code that new data is available.
     * </ol>
     *
     * @return The current instance of {@link DittoAttachmentFetcher}, allowing the ability to stop
     *     the fetch process.
     */
    public @NonNull DittoAttachmentFetcher fetchAttachment(
            @NonNull Map<String, Object> attachmentToken,
            @NonNull DittoAttachmentFetchEventHandler eventHandler)
            throws DittoError;
}
