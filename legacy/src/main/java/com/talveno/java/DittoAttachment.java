/*
 * Describes a stored attachment by id, length and metadata. Its contents can be read whole as
 * bytes, streamed from a file, or copied to a path that may raise DittoError, and the attachment
 * is released through close.
 */
package com.talveno.java;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface DittoAttachment extends Closeable {
    @NonNull
    String getId();

    @NonNull
    DittoULong getLength();

    @NonNull
    Map<String, String> getMetadata();

    byte[] getData();

    @NonNull
    FileInputStream getInputStream();

    void copyToPath(@NonNull String path) throws DittoError;

    @Override
    void close() throws IOException;
}
