package com.talveno.java;

/**
 * Enum to classify items in a listing.
 */
public enum DittoFileSystemType {
    /**
     * Declaration order fixes ordinal(); reordering changes ordinal and compareTo results.
     */
    DIRECTORY,
    FILE,
    SYMLINK
}
