/*
 * Maps legacy counters to Java wrappers and back, and keeps the mutable kind separate. An internal
 * mutable counter becomes a DittoMutableCounter, and only SDK-made wrappers can be unwrapped.
 */
package com.talveno.java

import live.ditto.DittoCounter as InternalDittoCounter
import live.ditto.DittoMutableCounter as InternalDittoMutableCounter

/**
 * The mutable subtype is checked first, so a mutable counter passed in as a plain counter still
 * gets the mutable wrapper.
 */
public fun InternalDittoCounter.toJava(): DittoCounter =
    when (this) {
        is InternalDittoMutableCounter -> this.toJava()
        else -> DelegatingJavaDittoCounter(this)
    }

public fun DittoCounter.toInternal(): InternalDittoCounter {
    when (this) {
        is DelegatingJavaDittoCounter -> {
            return implementation
        }
        else -> {
            // A caller-written DittoCounter holds no internal counter, so error throws
            // IllegalStateException.
            error("DittoCounter can't be implemented outside of Ditto SDK!")
        }
    }
}

public fun InternalDittoMutableCounter.toJava(): DittoMutableCounter = DelegatingJavaDittoMutableCounter(this)

public fun DittoMutableCounter.toInternal(): InternalDittoMutableCounter {
    when (this) {
        is DelegatingJavaDittoMutableCounter -> {
            return implementation
        }
        else -> {
            error("DittoMutableCounter can't be implemented outside of Ditto SDK!")
        }
    }
}
