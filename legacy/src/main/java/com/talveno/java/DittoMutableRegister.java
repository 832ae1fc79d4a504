/*
 * Adds a way to replace the register's value to the read view; the annotation lets the new value
 * be null.
 */
package com.talveno.java;

import org.checkerframework.checker.nullness.qual.Nullable;

public interface DittoMutableRegister extends DittoRegister {
	void setValue(@Nullable Object newValue);
}
