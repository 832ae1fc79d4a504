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
        // mkdirs does nothing to a directory that already exists, so every call returns the same
        // path under filesDir.
        File dittoBaseDir = new File(this.filesDir, "ditto");
        dittoBaseDir.mkdirs();
        return dittoBaseDir.getPath();
    }

    @Override
    public void ensureDirectoryExists(@NonNull String directory) throws DittoError {
        File dir = new File(directory);
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (SecurityException e) {
                DittoError error = new DittoError.StoreError(new live.ditto.DittoError.StoreError(new live.ditto.DittoError.StoreErrorReason.FailedToInitializeDittoDirectory(e)));
                throw error;
            }
        }
    }
}
