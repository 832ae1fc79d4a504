/*
 * Adapts a live.ditto.DittoLogDecorator to DittoLogDecorator, converting each log level with
 * toInternal before forwarding.
 */
package com.talveno.java

class DelegatingJavaDittoLogDecorator(internal val implementation: live.ditto.DittoLogDecorator) :
    DittoLogDecorator {

    override fun log(logLevel: DittoLogLevel, tag: String, message: String, error: Throwable?) {
        implementation.log(logLevel.toInternal(), tag, message, error)
    }
}
