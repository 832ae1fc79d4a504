package com.talveno.java;

import java.util.concurrent.CompletionStage;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * The returned stage is the resume signal for the ongoing fetch, so it must not be null.
 */
@FunctionalInterface
public interface DittoAttachmentFetchProgressHandler {

    /**
     * Called on Ditto events updates for progress & completion.
     *
     * @param downloadedBytes Currently downloaded bytes.
     * @param totalBytes      Total bytes for the attachment
     * @return Resume signal for currently ongoing subscription.
     */
    @NonNull
    CompletionStage<Void> onFetchProgress(@NonNull final DittoULong downloadedBytes, @NonNull final DittoULong totalBytes);
}
