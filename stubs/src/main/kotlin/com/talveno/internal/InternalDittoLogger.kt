// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.talveno.internal.error.InternalDittoErrorFactory
import com.talveno.internal.error.InternalDittoErrorReason
import java.io.File
import java.io.IOException
import java.time.Instant

/**
 * Settings of the one process-wide logger. Every instance reads and writes the same state (the
 * companion), so each new logger and every InternalDittoLog message see the same settings.
 */
class InternalDittoLogger<E : Throwable>(private val errorFactory: InternalDittoErrorFactory<E>) {

    /** Receives each message that passes the level filter, instead of stderr. */
    fun interface CustomLogCallback {
        fun log(logLevel: InternalDittoLogLevel, message: String)
    }

    var isEnabled: Boolean
        get() = synchronized(Companion) { enabled }
        set(value) = synchronized(Companion) { enabled = value }

    var minimumLogLevel: InternalDittoLogLevel
        get() = synchronized(Companion) { minimumLevel }
        set(value) = synchronized(Companion) { minimumLevel = value }

    /** When set, each logged line is also appended to this file. */
    var logFile: String?
        get() = synchronized(Companion) { file }
        set(value) = synchronized(Companion) { file = value }

    fun setCustomLoggingCallback(cb: CustomLogCallback?) = synchronized(Companion) { callback = cb }

    /** Writes the kept lines to [path] (replacing it) and returns the number of bytes written. */
    fun exportToFileBlocking(path: String): Long {
        val bytes = synchronized(Companion) { lines.joinToString("") { it + "\n" } }.toByteArray(Charsets.UTF_8)
        try {
            File(path).writeBytes(bytes)
        } catch (e: IOException) {
            throw errorFactory.createError(InternalDittoErrorReason.IoErrorReason.IoOperationFailed("cannot write log to $path: ${e.message}"))
        }
        return bytes.size.toLong()
    }

    internal companion object {
        /** Only the most recent lines are kept for export. */
        private const val MAX_KEPT_LINES = 10_000

        private var enabled = true
        private var minimumLevel = InternalDittoLogLevel.INFO
        private var file: String? = null
        private var callback: CustomLogCallback? = null
        private val lines = ArrayDeque<String>()

        /** Routes a message at or above the minimum level, while enabled, to the callback (else stderr) and the log file, and keeps it. */
        fun log(level: InternalDittoLogLevel, message: String) {
            val line = "${Instant.now()} ${level.name} $message"
            val (target, path) = synchronized(this) {
                if (!enabled || level.ordinal > minimumLevel.ordinal) return
                lines.addLast(line)
                if (lines.size > MAX_KEPT_LINES) lines.removeFirst()
                callback to file
            }
            if (target != null) target.log(level, message) else System.err.println(line)
            if (path != null) {
                try {
                    File(path).appendText(line + "\n")
                } catch (_: IOException) {
                    // Logging never fails the caller; the line is still kept for export.
                }
            }
        }
    }
}
