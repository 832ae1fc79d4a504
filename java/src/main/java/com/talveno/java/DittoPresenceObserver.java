package com.talveno.java;

import com.talveno.internal.InternalDittoPresenceObserver;

import java.io.Closeable;
import java.io.IOException;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * A subscription which can be cancelled when it is no longer required.
 * Once cancelled or deallocated, the handler and receiving state handler will no longer be called.
 */
public final class DittoPresenceObserver implements Closeable {
    /**
     * All behaviour, including close, lives in this internal observer.
     */
    private final @NonNull InternalDittoPresenceObserver<DittoException> implementation;

    DittoPresenceObserver(@NonNull InternalDittoPresenceObserver<DittoException> implementation) {
        this.implementation = implementation;
    }

    //region Closeable

    @Override
    public void close() throws IOException {
        // Delegates straight to the internal observer; this wrapper keeps no state of its own.
        this.implementation.close();
    }

    //endregion

    //region Object

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    /**
     * Two wrappers are equal when they wrap equal internal observers. Null and other types give
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DittoPresenceObserver observer) {
            return this.implementation.equals(observer.implementation);
        }
        return false;
    }

    //endregion

}
