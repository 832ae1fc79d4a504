/*
 * Forwards transport condition changes from the internal callback interface to a Java-side
 * DittoTransportConditionChangedCallback, converting both the condition and its source subsystem
 * with toJava before each call.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

internal class DelegatingInternalDittoTransportConditionChangedCallback
@PrivateConstructor
internal constructor(internal val delegate: DittoTransportConditionChangedCallback) :
    com.talveno.internal.InternalDittoTransportConditionChangedCallback {
  override fun transportConditionDidChange(
      condition: com.talveno.internal.InternalDittoTransportCondition,
      subsystem: com.talveno.internal.InternalDittoConditionSource
  ) {
    delegate.onTransportConditionDidChange(condition.toJava(), subsystem.toJava())
  }
}
