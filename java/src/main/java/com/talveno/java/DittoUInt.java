package com.talveno.java;

/**
 * An unsigned integer between 0 and 4294967295.
 */
public interface DittoUInt {
    /**
     * Convert to a Java long.
     *
     * @return An unsigned integer long between 0 and 4294967295.
     */
    long toLong();

    /**
     * INTERNAL: Return the internal data (the bits used to store the underlying integer).
     *
     * This method should never be called by users of the Ditto SDK. DO NOT USE.
     *
     * @return The integer data.
     */
    int toIntData();

    /**
     * Create a DittoUInt from a Java long.
     *
     * @param longValue An unsigned long integer
     * @return A DittoUInt
     */
    static DittoUInt fromLong(long longValue) {
        // Static factories forward to DelegatingDittoUInt; this interface holds no state of its
        // own.
        return DelegatingDittoUInt.fromLong(longValue);
    }

    /**
     * INTERNAL: Create a DittoUInt from a signed int, which was previously stored using {@link #toIntData()}.
     *
     * This method should never be called by users of the Ditto SDK. DO NOT USE.
     *
     * @param intValue An unsigned int cast as a signed int
     * @return A DittoUInt
     */
    static DittoUInt fromIntData(int intValue) {
        // Inverse of toIntData: the 32 bits are read as unsigned, so int data -1 means 4294967295
        // and Integer.MIN_VALUE means 2147483648.
        return DelegatingDittoUInt.fromIntData(intValue);
    }
}
