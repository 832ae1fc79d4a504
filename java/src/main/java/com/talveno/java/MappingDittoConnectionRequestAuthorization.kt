/*
 * Converts connection request authorization decisions between the internal and public Java enums,
 * pairing Allow with ALLOW and Deny with DENY, so a decision survives a round trip unchanged.
 */
package com.talveno.java

import com.talveno.internal.InternalDittoConnectionRequestAuthorization

fun InternalDittoConnectionRequestAuthorization.toJava() = when (this) {
    InternalDittoConnectionRequestAuthorization.Allow -> DittoConnectionRequestAuthorization.ALLOW
    InternalDittoConnectionRequestAuthorization.Deny -> DittoConnectionRequestAuthorization.DENY
}

fun DittoConnectionRequestAuthorization.toInternal() = when (this) {
    DittoConnectionRequestAuthorization.ALLOW -> InternalDittoConnectionRequestAuthorization.Allow
    DittoConnectionRequestAuthorization.DENY -> InternalDittoConnectionRequestAuthorization.Deny
}
