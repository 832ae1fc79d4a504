// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.util

import com.talveno.internal.InternalDitto
import java.io.File

/**
 * Platform facts for a plain JVM.
 * - [baseDirectory]: `<working directory>/ditto`, i.e. `File(System.getProperty("user.dir"), "ditto")`;
 *   an instance without a persistence path keeps its files in `<baseDirectory>/<databaseId>`.
 * - [defaultDeviceName]: the host name from the HOSTNAME or COMPUTERNAME environment variable, else "Java".
 */
class InternalJavaPlatformDependencies : InternalDitto.PlatformDependencies {
    override val baseDirectory: File
        get() = File(System.getProperty("user.dir"), "ditto")

    override val defaultDeviceName: String
        get() = listOf("HOSTNAME", "COMPUTERNAME")
            .firstNotNullOfOrNull { name -> System.getenv(name)?.trim()?.takeIf { it.isNotEmpty() } }
            ?: "Java"
}
