// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

/** Told when the condition of a transport subsystem changes (see [InternalDittoSync.start]). */
interface InternalDittoTransportConditionChangedCallback {
    fun transportConditionDidChange(condition: InternalDittoTransportCondition, subsystem: InternalDittoConditionSource)
}
