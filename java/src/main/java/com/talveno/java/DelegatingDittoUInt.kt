/*
 * Wraps a 32-bit unsigned value as a DittoUInt, built from a long or raw int bits and read back
 * either way; equality also accepts plain Long or Int values.
 */
package com.talveno.java

class DelegatingDittoUInt internal constructor(
    internal val value: UInt,
) : DittoUInt {
    companion object {
        @JvmStatic
        fun fromLong(value: Long): DittoUInt {
            // toUInt keeps the low 32 bits, so negative or oversized longs wrap; for example -1
            // becomes 4294967295.
            return DelegatingDittoUInt(value.toUInt())
        }
        @JvmStatic
        fun fromIntData(data: Int): DittoUInt {
            return DelegatingDittoUInt(data.toUInt())
        }
    }

    /**
     * Widening never goes negative, so results stay within 0 to 4294967295.
     */
    override fun toLong(): Long {
        return value.toLong()
    }

    override fun toIntData(): Int {
        // Values above Int.MAX_VALUE come back negative; 4294967295 gives -1.
        return value.toInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is DelegatingDittoUInt) {
            return value == other.value
        } else if (other is Long) {
            return toLong() == other
        } else if (other is Int) {
            return toIntData() == other
        }

        return false
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value.toString()
    }
}
