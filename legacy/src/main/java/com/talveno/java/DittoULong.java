/*
 * Declares a value readable as a BigInteger or as a long, whose two static factories both hand
 * construction to DelegatingDittoULong.
 */
package com.talveno.java;

import java.math.BigInteger;

public interface DittoULong {

    public BigInteger toBigInteger();

    public long toLongData();

    public static DittoULong fromBigInteger(BigInteger bigInteger) {
        return DelegatingDittoULong.fromBigInteger(bigInteger);
    }

    public static DittoULong fromLongData(long data) {
        return DelegatingDittoULong.fromLongData(data);
    }
}
