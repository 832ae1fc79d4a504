package com.talveno.java;

import com.talveno.internal.InternalDittoAttachmentToken;
import com.talveno.java.serialization.DittoCborSerializable;
import com.talveno.java.serialization.MappingDittoCborSerializableKt;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * A struct representing an attachment.
 * This token can be used to locate and fetch the associated attachment
 * as well as to store it as part of a document.
 */
public final class DittoAttachmentToken {

    /**
     * The wrapped token is what gets stored in a document. Id, length and metadata are all read
     * from it on demand.
     */
    @NonNull
    private final InternalDittoAttachmentToken implementation;

    DittoAttachmentToken(@NonNull final InternalDittoAttachmentToken implementation) {
        this.implementation = implementation;
    }

    @NonNull
    InternalDittoAttachmentToken getImplementation() {
        return implementation;
    }

    /**
     * Return the id for the attachment.
     */
    @NonNull
    public String getId() {
        return implementation.getId();
    }

    /**
     * Return the length of the attachment.
     */
    @NonNull
    public DittoULong getLength() {
        // Converted to DittoULong rather than a Java long.
        return InternalDittoAttachmentTokenJavaInterop.getLengthDittoULong(implementation);
    }

    /**
     * Return the metadata assigned to this attachment.
     */
    public DittoCborSerializable.@NonNull Dictionary getMetadata() {
        return MappingDittoCborSerializableKt.toJava(implementation.getMetadata());
    }

    /**
     * Returns the hash.
     */
    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Tokens compare equal when their internal tokens do, matching hashCode, so they are
        // usable as map keys.
        if (obj instanceof DittoAttachmentToken) {
            final var other = (DittoAttachmentToken) obj;
            return this.implementation.equals(other.implementation);
        } else {
            return false;
        }
    }
}
