package com.talveno.java;

import java.math.BigInteger;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * An unsigned long between 0 and 2^^64-1.
 */
public interface DittoULong {
    /**
     * Convert to a Java BigInteger.
     *
     * @return An unsigned BigInteger between 0 and 2^^64-1.
     */
    @NonNull
    BigInteger toBigInteger();

    /**
     * INTERNAL: Return the internal data (the bits used to store the underlying integer).
     *
     * This method should never be called by users of the Ditto SDK. DO NOT USE.
     *
     * @return The long integer data.
     */
    long toLongData();

    /**
     * Create a DittoULong from a Java BigInteger.
     *
     * @param bigIntegerValue An unsigned BigInteger
     * @return A DittoULong
     */
    @NonNull
    static DittoULong fromBigInteger(@NonNull BigInteger bigIntegerValue) {
        // Takes a BigInteger because values above Long.MAX_VALUE (9223372036854775807) do not fit
        // a signed long.
        return DelegatingDittoULong.fromBigInteger(bigIntegerValue);
    }

    /**
     * INTERNAL: Create a DittoULong from a signed long, which was previously stored using {@link #toLongData()}.
     *
     * This method should never be called by users of the Ditto SDK. DO NOT USE.
     *
     * @param longValue An unsigned long cast as a signed long
     * @return A DittoULong
     */
    @NonNull
    static DittoULong fromLongData(long longValue) {
        // Inverse of toLongData: the 64 bits are read as unsigned, so -1L means 2^64-1
        // (18446744073709551615) and Long.MIN_VALUE means 2^63.
        return DelegatingDittoULong.fromLongData(longValue);
    }
}
