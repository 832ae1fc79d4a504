// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import java.math.BigInteger

private val ULONG_MAX: BigInteger = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE)

/** The exact value of this unsigned number, 0 to 2^64 - 1. */
fun ULong.toBigInteger(): BigInteger = BigInteger(toString())

/**
 * This number as a [ULong].
 * @throws IllegalArgumentException if it is negative or above 2^64 - 1.
 */
fun BigInteger.toULong(): ULong {
    require(signum() >= 0 && this <= ULONG_MAX) { "$this is outside the unsigned 64-bit range 0..$ULONG_MAX" }
    return toString().toULong()
}
