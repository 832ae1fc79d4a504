package com.talveno.java

import live.ditto.DiskUsageItem

/**
 * Internal only; each call wraps the item in a new Java delegate.
 */
internal fun DiskUsageItem.toJava(): DittoDiskUsageItem = DelegatingJavaDittoDiskUsageItem(this)
