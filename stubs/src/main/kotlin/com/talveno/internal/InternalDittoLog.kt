// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

/** Tagged logging entry points; each message goes to [logDecorator]. */
object InternalDittoLog {

    /** Forwards "tag: message" (plus the error, if any) to the global logger. */
    private val defaultDecorator = InternalDittoLogDecorator { logLevel, tag, message, error ->
        InternalDittoLogger.log(logLevel, if (error == null) "$tag: $message" else "$tag: $message ($error)")
    }

    var logDecorator: InternalDittoLogDecorator = defaultDecorator

    @JvmStatic @JvmOverloads
    fun e(tag: String, obj: Any, throwable: Throwable? = null) = send(InternalDittoLogLevel.ERROR, tag, obj, throwable)

    @JvmStatic @JvmOverloads
    fun w(tag: String, obj: Any, throwable: Throwable? = null) = send(InternalDittoLogLevel.WARNING, tag, obj, throwable)

    @JvmStatic @JvmOverloads
    fun i(tag: String, obj: Any, throwable: Throwable? = null) = send(InternalDittoLogLevel.INFO, tag, obj, throwable)

    @JvmStatic @JvmOverloads
    fun d(tag: String, obj: Any, throwable: Throwable? = null) = send(InternalDittoLogLevel.DEBUG, tag, obj, throwable)

    @JvmStatic @JvmOverloads
    fun v(tag: String, obj: Any, throwable: Throwable? = null) = send(InternalDittoLogLevel.VERBOSE, tag, obj, throwable)

    private fun send(level: InternalDittoLogLevel, tag: String, obj: Any, throwable: Throwable?) {
        logDecorator.log(level, tag, obj.toString(), throwable)
    }
}
