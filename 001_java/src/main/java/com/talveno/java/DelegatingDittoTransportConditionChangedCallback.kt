package com.talveno.java

@IgnoreJavaCompletionCheck
@JvmName("toJava")
fun live.ditto.DittoTransportConditionChangedCallback.toJava(): DittoTransportConditionChangedCallback {
    // Unwraps a Java callback wrapped earlier, so round trips return the original object instead
    // of nesting wrappers.
    return when (this) {
        is DelegatingInternalDittoTransportConditionChangedCallback -> delegate
        else -> DelegatingJavaDittoTransportConditionChangedCallback(this)
    }
}

@IgnoreJavaCompletionCheck
@JvmName("toInternal")
fun DittoTransportConditionChangedCallback.toInternal(): live.ditto.DittoTransportConditionChangedCallback {
    return when (this) {
        // Unwrap a callback that already wraps an internal one.
        is DelegatingJavaDittoTransportConditionChangedCallback -> implementation
        else -> DelegatingInternalDittoTransportConditionChangedCallback(this)
    }
}
