/*
 * Read-only counter value; zero wraps a fresh library counter in the delegating adapter.
 */
package com.talveno.java;

public interface DittoCounter {
    double getValue();

    static DittoCounter zero() {
        return new DelegatingJavaDittoCounter(new live.ditto.DittoCounter());
    }
}
