/*
 * Java wrapper for live.ditto.DiskUsage: getCurrent converts the wrapped exec snapshot with
 * toJava, and observe adapts the Java callback with toInternal before registering it.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

import java.io.Closeable

internal class DelegatingJavaDittoDiskUsage @PrivateConstructor internal constructor(
    internal val implementation: live.ditto.DiskUsage,
) : DittoDiskUsage {
    override fun getCurrent(): DittoDiskUsageItem = implementation.exec.toJava()

    override fun observe(callback: DittoDiskUsageCallback): Closeable =
        implementation.observe(callback.toInternal())
}
