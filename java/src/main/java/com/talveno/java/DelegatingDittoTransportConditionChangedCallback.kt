/*
 * Converts transport-condition-changed callbacks between the internal interface and the
 * Java-facing one. Each direction first checks for a wrapper made by the opposite direction and
 * returns the object it holds, so converting back does not nest a second wrapper.
 */
package com.talveno.java

@IgnoreJavaCompletionCheck
@JvmName("toJava")
fun com.talveno.internal.InternalDittoTransportConditionChangedCallback.toJava(): DittoTransportConditionChangedCallback {
    return when (this) {
        is DelegatingInternalDittoTransportConditionChangedCallback -> delegate
        else -> DelegatingJavaDittoTransportConditionChangedCallback(this)
    }
}

@IgnoreJavaCompletionCheck
@JvmName("toInternal")
fun DittoTransportConditionChangedCallback.toInternal(): com.talveno.internal.InternalDittoTransportConditionChangedCallback {
    return when (this) {
        // Unwrap a callback that already wraps an internal one.
        is DelegatingJavaDittoTransportConditionChangedCallback -> implementation
        else -> DelegatingInternalDittoTransportConditionChangedCallback(this)
    }
}
