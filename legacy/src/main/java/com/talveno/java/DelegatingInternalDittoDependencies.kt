/*
 * Adapts Java-facing dependencies to the live.ditto interface by forwarding the persistence
 * directory and directory creation to the wrapped object.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

class DelegatingInternalDittoDependencies @PrivateConstructor constructor(
    internal val delegate: DittoDependencies,
) : live.ditto.DittoDependencies {
    override fun persistenceDirectory(): String {
        return delegate.persistenceDirectory
    }

    override fun ensureDirectoryExists(path: String) {
        return delegate.ensureDirectoryExists(path)
    }
}
