/*
 * Refers to an attachment by id, length and metadata, without the contents that DittoAttachment
 * exposes.
 */
package com.talveno.java;

import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface DittoAttachmentToken {
    @NonNull
    String getId();

    @NonNull
    DittoULong getLength();

    @NonNull
    Map<String, String> getMetadata();
}
