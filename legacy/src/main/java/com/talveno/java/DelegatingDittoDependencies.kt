/*
 * Maps dependencies both ways without stacking wrappers. Each direction unwraps an adapter made by
 * the other direction and otherwise builds a new one, so a round trip returns the original object.
 */
package com.talveno.java

import live.ditto.DittoDependencies as InternalDittoDependencies

public fun InternalDittoDependencies.toJava(): DittoDependencies =
    if (this is DelegatingInternalDittoDependencies) {
        this.delegate
    } else {
        DelegatingJavaDittoDependencies(this)
    }

public fun DittoDependencies.toInternal(): InternalDittoDependencies =
    when (this) {
        is DelegatingJavaDittoDependencies -> implementation
        else -> DelegatingInternalDittoDependencies(this)
    }
