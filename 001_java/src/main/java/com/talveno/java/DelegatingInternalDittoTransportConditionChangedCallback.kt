package com.talveno.java

import com.talveno.java.util.PrivateConstructor

internal class DelegatingInternalDittoTransportConditionChangedCallback
@PrivateConstructor
internal constructor(internal val delegate: DittoTransportConditionChangedCallback) :
    live.ditto.DittoTransportConditionChangedCallback {
  override fun transportConditionDidChange(
      condition: live.ditto.DittoTransportCondition,
      subsystem: live.ditto.DittoConditionSource
  ) {
    // Both the condition and its source subsystem are converted to Java types before they reach
    // the delegate.
    delegate.onTransportConditionDidChange(condition.toJava(), subsystem.toJava())
  }
}
