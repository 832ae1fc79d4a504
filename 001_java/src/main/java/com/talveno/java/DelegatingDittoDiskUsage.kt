package com.talveno.java

import live.ditto.DiskUsage

/**
 * Internal only; each call wraps the usage in a new Java delegate.
 */
internal fun DiskUsage.toJava(): DittoDiskUsage = DelegatingJavaDittoDiskUsage(this)
