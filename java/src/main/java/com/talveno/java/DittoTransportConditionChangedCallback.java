/*
 * Callback receiving a transport condition together with its source; neither argument is null.
 */
package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface DittoTransportConditionChangedCallback {
    void onTransportConditionDidChange(
        @NonNull DittoTransportCondition transportCondition,
        @NonNull DittoConditionSource conditionSource
    );
}
