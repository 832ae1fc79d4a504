// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

/** Log levels, most severe first. */
enum class InternalDittoLogLevel { ERROR, WARNING, INFO, DEBUG, VERBOSE }
