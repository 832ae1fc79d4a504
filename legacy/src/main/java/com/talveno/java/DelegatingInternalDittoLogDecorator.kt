/*
 * Routes each internal log call to a Java DittoLogDecorator, converting only the level; tag,
 * message and error pass through unchanged.
 */
package com.talveno.java

/** Delegating Ditto Log Decorator Implementation */
internal class DelegatingInternalDittoLogDecorator(internal val delegate: DittoLogDecorator) :
    live.ditto.DittoLogDecorator {
  override fun log(
      logLevel: live.ditto.DittoLogLevel,
      tag: String,
      message: String,
      error: Throwable?
  ) {
    delegate.log(logLevel.toJava(), tag, message, error)
  }
}
