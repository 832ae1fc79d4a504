/*
 * Adapts an internal transport-condition callback to the public Java callback interface,
 * converting the condition and its source to internal forms before forwarding each notification.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

internal class DelegatingJavaDittoTransportConditionChangedCallback @PrivateConstructor constructor(
    internal val implementation: com.talveno.internal.InternalDittoTransportConditionChangedCallback,
) : DittoTransportConditionChangedCallback {
    override fun onTransportConditionDidChange(condition: DittoTransportCondition, subsystem: DittoConditionSource) =
        implementation.transportConditionDidChange(condition.toInternal(), subsystem.toInternal())
}
