/*
 * Translates connection-request authorization both ways between live.ditto's Allow and Deny and
 * this package's ALLOW and DENY constants.
 */
package com.talveno.java

// From Ditto Kotlin to Java
internal fun live.ditto.DittoConnectionRequestAuthorization.toJava(): DittoConnectionRequestAuthorization =
    when (this) {
        // The when has no else branch, so any added decision must be mapped here before the code
        // compiles.
        live.ditto.DittoConnectionRequestAuthorization.Allow -> DittoConnectionRequestAuthorization.ALLOW
        live.ditto.DittoConnectionRequestAuthorization.Deny -> DittoConnectionRequestAuthorization.DENY
    }

// From Ditto Java to Kotlin
internal fun DittoConnectionRequestAuthorization.toInternal(): live.ditto.DittoConnectionRequestAuthorization =
    when (this) {
        DittoConnectionRequestAuthorization.ALLOW -> live.ditto.DittoConnectionRequestAuthorization.Allow
        DittoConnectionRequestAuthorization.DENY -> live.ditto.DittoConnectionRequestAuthorization.Deny
    }
