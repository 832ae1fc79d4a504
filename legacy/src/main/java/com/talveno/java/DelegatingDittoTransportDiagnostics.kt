/*
 * Wraps legacy live.ditto transport diagnostics in a Java-facing delegating object.
 */
package com.talveno.java

@IgnoreJavaCompletionCheck
@JvmName("toJava")
fun live.ditto.DittoTransportDiagnostics.toJava(): DittoTransportDiagnostics {
    return DelegatingJavaDittoTransportDiagnostics(this)
}
