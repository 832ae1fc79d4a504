/*
 * Marker type with no members; any class can implement it to act as an address.
 */
package com.talveno.java;

public interface DittoAddress {}
