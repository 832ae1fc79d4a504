/*
 * Maps internal file system entry types onto the public Java enum; only this direction is provided
 * here.
 */
package com.talveno.java

import com.talveno.internal.InternalDittoFileSystemType

fun InternalDittoFileSystemType.toJava() = when (this) {
    InternalDittoFileSystemType.DIRECTORY -> DittoFileSystemType.DIRECTORY
    InternalDittoFileSystemType.FILE -> DittoFileSystemType.FILE
    InternalDittoFileSystemType.SYMLINK -> DittoFileSystemType.SYMLINK
}
