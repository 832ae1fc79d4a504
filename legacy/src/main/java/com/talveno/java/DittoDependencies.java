/*
 * File system hooks supplied by the host: the persistence directory and directory creation,
 * implemented by DefaultDittoDependencies.
 */
package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface DittoDependencies {
    String getPersistenceDirectory();

    void ensureDirectoryExists(@NonNull String directory) throws DittoError;
}
