// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

/** Receives every message sent through InternalDittoLog. */
fun interface InternalDittoLogDecorator {
    fun log(logLevel: InternalDittoLogLevel, tag: String, message: String, error: Throwable?)
}
