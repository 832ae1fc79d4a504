/*
 * Adds a way to change the counter by a double amount to the read-only counter view.
 */
package com.talveno.java;

public interface DittoMutableCounter extends DittoCounter {
	void increment(double amount);
}
