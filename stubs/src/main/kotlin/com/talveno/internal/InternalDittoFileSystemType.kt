// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

enum class InternalDittoFileSystemType { DIRECTORY, FILE, SYMLINK }
