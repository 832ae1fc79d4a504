// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import java.io.IOException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes
import java.util.concurrent.CopyOnWriteArrayList

/** Disk usage of the persistence directory, read from the file system on each request. */
class InternalDittoDiskUsage<E : Throwable> internal constructor(internal val ditto: InternalDitto<E>) {

    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    /** The tree of the persistence directory as it is now. */
    val item: InternalDittoDiskUsageItem
        get() = read(ditto.persistenceDirectory.toPath().toAbsolutePath())

    /**
     * Calls [callback] with the tree now and again after every change the store reports (documents
     * or attachments), until the returned handle is closed.
     */
    fun observe(callback: (InternalDittoDiskUsageItem) -> Unit): AutoCloseable {
        val listener: () -> Unit = { callback(item) }
        callback(item)
        listeners.add(listener)
        ditto.store.addChangeListener(listener)
        return AutoCloseable { stop(listener) }
    }

    private fun stop(listener: () -> Unit) {
        listeners.remove(listener)
        ditto.store.removeChangeListener(listener)
    }

    internal fun close() {
        listeners.forEach(::stop)
    }

    private fun read(path: Path): InternalDittoDiskUsageItem {
        val attributes = try {
            Files.readAttributes(path, BasicFileAttributes::class.java, LinkOption.NOFOLLOW_LINKS)
        } catch (_: IOException) {
            // Gone between listing and reading (or the directory is not there yet): counts as empty.
            return InternalDittoDiskUsageItem(InternalDittoFileSystemType.FILE, path.toString(), 0, null)
        }
        return when {
            attributes.isSymbolicLink ->
                InternalDittoDiskUsageItem(InternalDittoFileSystemType.SYMLINK, path.toString(), attributes.size().toSizeInt(), null)
            attributes.isDirectory -> {
                val children = try {
                    Files.list(path).use { stream -> stream.sorted().map(::read).toList() }
                } catch (_: IOException) {
                    emptyList()
                }
                val size = children.sumOf { it.sizeInBytes.toLong() }
                InternalDittoDiskUsageItem(InternalDittoFileSystemType.DIRECTORY, path.toString(), size.toSizeInt(), children)
            }
            else -> InternalDittoDiskUsageItem(InternalDittoFileSystemType.FILE, path.toString(), attributes.size().toSizeInt(), null)
        }
    }

    private fun Long.toSizeInt(): Int = coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
}
