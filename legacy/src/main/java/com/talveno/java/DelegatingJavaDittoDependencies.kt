/*
 * Forwards the persistence-directory lookup and directory creation to a wrapped
 * live.ditto.DittoDependencies, giving Java callers the same behaviour through the
 * DittoDependencies interface.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

internal class DelegatingJavaDittoDependencies @PrivateConstructor internal constructor(
    internal val implementation: live.ditto.DittoDependencies,
) : DittoDependencies {
    override fun getPersistenceDirectory(): String = implementation.persistenceDirectory()

    override fun ensureDirectoryExists(path: String) {
        implementation.ensureDirectoryExists(path)
    }
}
