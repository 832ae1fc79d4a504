/*
 * Supplies the file locations the library needs under a given files directory: a "ditto" subfolder
 * for persistence, made on demand, and creation of any other directory, with failures reported as
 * a store error.
 */
package com.talveno.java;

import java.io.File;

import org.checkerframework.checker.nullness.qual.NonNull;

public class DefaultDittoDependencies implements DittoDependencies {
    private final @NonNull File filesDir;

    public DefaultDittoDependencies(@NonNull File filesDir) {
        this.filesDir = filesDir;
    }

    @Override
    public String getPersistenceDirectory() {
        // Runs on every call, so the folder is made again if it was removed; mkdirs also makes any
        // missing parents.
        File dittoBaseDir = new File(this.filesDir, "ditto");
        dittoBaseDir.mkdirs();
        return dittoBaseDir.getPath();
    }

    @Override
    public void ensureDirectoryExists(@NonNull String directory) throws DittoError {
        File dir = new File(directory);
        if (!dir.exists()) {
            try {
                // mkdirs returns false when it could not make the directory; that is refused the
                // same way as a denied permission.
                if (!dir.mkdirs() && !dir.isDirectory()) {
                    throw new SecurityException("Could not create directory " + directory);
                }
            } catch (SecurityException e) {
                // Both the explicit throw and a denied permission land here, wrapped so that
                // callers see a single DittoError.StoreError.
                throw new DittoError.StoreError(new live.ditto.DittoError.StoreError(new live.ditto.DittoError.StoreErrorReason.FailedToInitializeDittoDirectory(e)));
            }
        }
    }
}
