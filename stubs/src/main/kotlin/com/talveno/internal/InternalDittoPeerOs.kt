// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

enum class InternalDittoPeerOs {
    GENERIC, IOS, TVOS, ANDROID, LINUX, WINDOWS, MACOS;

    internal companion object {
        /** The operating system this JVM runs on, from the os.name property. */
        fun current(): InternalDittoPeerOs {
            val name = System.getProperty("os.name").orEmpty().lowercase()
            return when {
                name.startsWith("linux") -> LINUX
                name.startsWith("windows") -> WINDOWS
                name.startsWith("mac") -> MACOS
                else -> GENERIC
            }
        }
    }
}
