package com.talveno.java;

import com.talveno.internal.InternalDittoAttachment;
import com.talveno.java.serialization.DittoCborSerializable;
import com.talveno.java.serialization.MappingDittoCborSerializableKt;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Wraps an internal attachment. Equality and hash follow the wrapped value, so they stay
 * consistent with each other.
 */
public final class DittoAttachment implements Closeable {

    @NonNull
    private final InternalDittoAttachment<DittoException> implementation;

    DittoAttachment(@NonNull final InternalDittoAttachment<DittoException> implementation) {
        this.implementation = implementation;
    }

    @NonNull
    InternalDittoAttachment<DittoException> getImplementation() {
        return implementation;
    }

    /**
     * Return the current id for the attachment.
     */
    @NonNull
    public String getId() {
        return implementation.getId();
    }

    /**
     * Return the length of the attachment in bytes.
     */
    @NonNull
    public DittoULong getLength() {
        // Returned as DittoULong rather than a Java long.
        return InternalDittoAttachmentJavaInterop.getLength(implementation);
    }

    /**
     * Returns the metadata for this attachment.
     */
    public DittoCborSerializable.@NonNull Dictionary getMetadata() {
        return MappingDittoCborSerializableKt.toJava(implementation.getMetadata());
    }

    /**
     * Synchronously load this attachment into a byte array. This will perform a blocking read
     * on the device's storage and can therefore block the thread it is called on.
     */
    public byte[] getData() {
        // Reads the whole attachment into one array, sized as getLength reports, so large
        // attachments cost that much heap.
        return implementation.getData();
    }

    /**
     * Returns a Java [FileInputStream] representing this attachment.
     */
    @NonNull
    public FileInputStream getInputStream() {
        // FileInputStream holds an open file handle until it is closed, so close the stream when
        // done.
        return InternalDittoAttachmentJavaInterop.getJavaFileInputStream(implementation);
    }

    /**
     * Copies the attachment to the provided path.
     *
     * @throws DittoException if copying the attachment fails
     */
    public void copyToPath(@NonNull final String destinationPath) throws DittoException {
        implementation.copyToPath(destinationPath);
    }

    /**
     * Closes the attachment.
     */
    @Override
    public void close() throws IOException {
        // The internal close is the only step; it is declared with IOException to satisfy
        // Closeable.
        implementation.close();
    }

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DittoAttachment) {
            final var other = (DittoAttachment) obj;
            return this.implementation.equals(other.implementation);
        } else {
            return false;
        }
    }

    /**
     * @return String representation with useful information for logging.
     */
    @Override
    public String toString() {
        return implementation.toString();
    }
}
