// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.dittoffi

enum class Language {
    Java,
}
