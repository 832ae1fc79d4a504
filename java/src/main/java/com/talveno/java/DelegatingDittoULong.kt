/*
 * Wraps a Kotlin ULong as a DittoULong, converting to and from BigInteger and a signed Long that
 * carries the same 64 bits, plus a CBOR helper.
 */
package com.talveno.java

import com.talveno.internal.serialization.InternalDittoCborSerializable
import com.talveno.internal.toBigInteger
import com.talveno.internal.toULong
import com.talveno.java.serialization.DittoCborSerializable
import com.talveno.java.serialization.toJava
import java.math.BigInteger

class DelegatingDittoULong internal constructor(
    internal val value: ULong,
) : DittoULong {
    companion object {
        @JvmStatic
        fun fromBigInteger(bigInteger: java.math.BigInteger): DelegatingDittoULong {
            return DelegatingDittoULong(bigInteger.toULong())
        }
        @JvmStatic
        fun fromLongData(data: Long): DelegatingDittoULong {
            // Bits are kept, not the sign: -1L becomes 18446744073709551615.
            return DelegatingDittoULong(data.toULong())
        }
    }

    override fun toBigInteger(): java.math.BigInteger {
        return value.toBigInteger()
    }

    override fun toLongData(): Long {
        // Inverse of fromLongData: values above Long.MAX_VALUE come back negative, so 2^63 reads
        // as Long.MIN_VALUE.
        return value.toLong()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Raw ULong, Long and BigInteger are accepted besides wrappers; a Long is compared by
        // bits, so a wrapper of ULong.MAX_VALUE equals -1L.
        when (other) {
            is DelegatingDittoULong -> return value == other.value
            is ULong -> return value == other
            is Long -> return toLongData() == other
            is BigInteger -> return toBigInteger() == other
        }

        return false
    }

    /**
     * Hashes only the ULong, so wrappers holding the same value hash alike.
     */
    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value.toString()
    }
}

/**
 * Builds an unsigned CBOR integer from any DittoULong. The value is read through its bits, so
 * implementations other than DelegatingDittoULong are accepted too.
 */
fun dittoULongToCbor(value: DittoULong): DittoCborSerializable =
    InternalDittoCborSerializable.UnsignedInteger(value.toLongData().toULong()).toJava()
