package com.talveno.java;

import com.talveno.internal.InternalDittoDiskUsageItem;

import java.util.List;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Node in a filesystem tree.
 * Wraps {@link InternalDittoDiskUsageItem}.
 *
 * @see DittoDiskUsageCallback
 */
public final class DittoDiskUsageItem {

    private final @NonNull InternalDittoDiskUsageItem implementation;

    DittoDiskUsageItem(@NonNull InternalDittoDiskUsageItem implementation) {
        this.implementation = implementation;
    }

    /**
     * The kind of this item.
     */
    @NonNull
    public DittoFileSystemType getType() {
        // The internal type is mapped to the Java enum on every call.
        return MappingDittoFileSystemTypeKt.toJava(this.implementation.getType());
    }

    /**
     * The path of this item.
     */
    @NonNull
    public String getPath() {
        return this.implementation.getPath();
    }

    /**
     * The size of this item in bytes.
     */
    public int getSizeIntBytes() {
        // Returned as an int, so the most this can report is 2,147,483,647 bytes.
        return this.implementation.getSizeInBytes();
    }

    /**
     * The children of this item.
     */
    @Nullable
    public List<? extends DittoDiskUsageItem> getChildren() {
        // May be null, so check it before iterating.
        return InternalDittoDiskUsageItemJavaInterop.getChildren(this.implementation);
    }

    /**
     * See {@link InternalDittoDiskUsageItem#hashCode}.
     */
    @Override
    public int hashCode() {
        return this.implementation.hashCode();
    }

    /**
     * See {@link InternalDittoDiskUsageItem#equals}.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument or any other type yields false.
        if (obj instanceof DittoDiskUsageItem) {
            var other = (DittoDiskUsageItem) obj;
            return this.implementation.equals(other.implementation);
        } else {
            return false;
        }
    }
}
