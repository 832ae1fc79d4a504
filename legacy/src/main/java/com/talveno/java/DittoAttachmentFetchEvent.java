/*
 * Models attachment fetch updates as a sealed hierarchy of three kinds: progress with downloaded
 * and total byte counts, completion carrying the attachment, and deletion. Callers branch on
 * getType or on the nullable asX accessors. Because the permitted subtypes are non-sealed, classes
 * outside this file may implement them.
 */
package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public sealed interface DittoAttachmentFetchEvent permits DittoAttachmentFetchEvent.Completed, DittoAttachmentFetchEvent.Progress, DittoAttachmentFetchEvent.Deleted {
    @NonNull DittoAttachmentFetchEventType getType();
    @Nullable Completed asCompleted();
    @Nullable Progress asProgress();
    @Nullable Deleted asDeleted();

    non-sealed interface Progress extends DittoAttachmentFetchEvent {
        long getDownloadedBytes();
        long getTotalBytes();
    }

    non-sealed interface Completed extends DittoAttachmentFetchEvent {
        @NonNull DittoAttachment getAttachment();
    }

    non-sealed interface Deleted extends DittoAttachmentFetchEvent {}
}
