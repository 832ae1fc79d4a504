/*
 * Maps live.ditto file-system entry types onto this package's enum constants of the same three
 * names, in one direction.
 */
package com.talveno.java

import live.ditto.FileSystemType

// From Ditto Kotlin to Java
internal fun FileSystemType.toJava(): DittoFileSystemType = when (this) {
    FileSystemType.DIRECTORY -> DittoFileSystemType.DIRECTORY
    FileSystemType.FILE -> DittoFileSystemType.FILE
    FileSystemType.SYMLINK -> DittoFileSystemType.SYMLINK
}
