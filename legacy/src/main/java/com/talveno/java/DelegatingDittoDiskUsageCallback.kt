/*
 * Adapts a Java disk usage callback to the legacy DiskUsageCallback interface.
 */
package com.talveno.java

import live.ditto.DiskUsageCallback

internal fun DittoDiskUsageCallback.toInternal(): DiskUsageCallback = DelegatingInternalDittoDiskUsageCallback(this)
