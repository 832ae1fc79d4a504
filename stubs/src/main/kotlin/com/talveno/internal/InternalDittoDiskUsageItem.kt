// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

/**
 * One entry of the disk-usage tree. [path] is absolute. A directory's size is the sum of its
 * children; [childItems] is null for files and symlinks (symlinks are not followed).
 */
data class InternalDittoDiskUsageItem(
    val type: InternalDittoFileSystemType,
    val path: String,
    val sizeInBytes: Int,
    val childItems: List<InternalDittoDiskUsageItem>?,
)
