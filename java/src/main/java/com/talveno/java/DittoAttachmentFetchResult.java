/*
 * Models the outcome of an attachment fetch as one of two closed variants, each wrapping the
 * matching internal result. Callers tell them apart with asCompleted or asDeleted: one of the two
 * returns the instance itself and the other returns null.
 */
package com.talveno.java;

import com.talveno.internal.InternalDittoAttachmentFetchResult;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;
import org.jetbrains.annotations.NotNull;

/**
 * The permits clause limits the variants to these two, so a null check on asCompleted alone fully
 * decides which case a result is.
 */
public sealed interface DittoAttachmentFetchResult permits DittoAttachmentFetchResult.Completed, DittoAttachmentFetchResult.Deleted {
    @Nullable
    Completed asCompleted();

    @Nullable
    Deleted asDeleted();

    final class Completed implements DittoAttachmentFetchResult {
        private final InternalDittoAttachmentFetchResult.@NonNull Completed<DittoException> implementation;

        Completed(final InternalDittoAttachmentFetchResult.@NonNull Completed<DittoException> implementation) {
            this.implementation = implementation;
        }

        @NonNull
        public DittoAttachment getAttachment() {
            // A new DittoAttachment wrapper is built on every call, so compare attachments with
            // equals, which goes by the wrapped attachment, rather than with ==.
            return new DittoAttachment(this.implementation.getAttachment());
        }

        @Override
        public DittoAttachmentFetchResult.@NonNull Completed asCompleted() {
            return this;
        }

        @Override
        public DittoAttachmentFetchResult.@Nullable Deleted asDeleted() {
            return null;
        }
    }

    final class Deleted implements DittoAttachmentFetchResult {
        private final InternalDittoAttachmentFetchResult.@NonNull Deleted<DittoException> implementation;

        Deleted(final InternalDittoAttachmentFetchResult.@NonNull Deleted<DittoException> implementation) {
            this.implementation = implementation;
        }

        @Override
        public DittoAttachmentFetchResult.@Nullable Completed asCompleted() {
            return null;
        }

        @NotNull
        @Override
        public DittoAttachmentFetchResult.Deleted asDeleted() {
            return this;
        }
    }
}
