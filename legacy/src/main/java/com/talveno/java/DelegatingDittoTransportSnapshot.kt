/*
 * Wraps a legacy live.ditto transport snapshot in a Java-facing delegating object.
 */
package com.talveno.java

@IgnoreJavaCompletionCheck
@JvmName("toJava")
fun live.ditto.DittoTransportSnapshot.toJava(): DittoTransportSnapshot {
    return DelegatingJavaDittoTransportSnapshot(this)
}
