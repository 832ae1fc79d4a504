/*
 * Public wrapper around an internal log decorator. log converts the public level with
 * MappingDittoLogLevel, then hands the tag, message and optional error straight to that
 * implementation.
 */
package com.talveno.java;

import com.talveno.internal.InternalDittoLogDecorator;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * A wrapper to allow passing in a custom log decorator to Ditto.
 */
public final class DittoLogDecorator {


    private final @NonNull InternalDittoLogDecorator implementation;

    DittoLogDecorator(@NonNull InternalDittoLogDecorator  implementation) {
        this.implementation = implementation;
    }

    /**
     * This accessor is package-private, so code outside this package cannot reach the internal
     * decorator.
     */
    @NonNull InternalDittoLogDecorator getImplementation() {
        return this.implementation;
    }

    public void log(@NonNull DittoLogLevel logLevel, @NonNull String tag, @NonNull String message, @Nullable Throwable error) {
        this.implementation.log(MappingDittoLogLevel.toInternal(logLevel), tag, message, error);
    }
}
