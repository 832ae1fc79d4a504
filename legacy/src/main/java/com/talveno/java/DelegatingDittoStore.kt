/*
 * Wraps a legacy live.ditto store in its Java-facing delegating counterpart.
 */
package com.talveno.java

@IgnoreJavaCompletionCheck
@JvmName("toJava")
fun live.ditto.DittoStore.toJava(): DittoStore {
    return DelegatingJavaDittoStore(this)
}
