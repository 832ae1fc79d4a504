/*
 * Static entry point that turns a DittoConfig into a Ditto and cannot itself be instantiated.
 */
package com.talveno.java;

import com.talveno.internal.util.InternalJavaPlatformDependencies;

import org.checkerframework.checker.nullness.qual.NonNull;

public class DittoFactory {

    private DittoFactory() {
        // Should not be instantiated.
        throw new UnsupportedOperationException("DittoFactory cannot be instantiated");
    }

    public static Ditto create(@NonNull final DittoConfig config){
        // Each call passes a new dependencies object, so created instances share none.
        return new Ditto(config, new InternalJavaPlatformDependencies());
    }

}
