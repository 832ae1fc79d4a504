/*
 * Single-method callback that receives each log entry's level and text.
 */
package com.talveno.java;

@FunctionalInterface
public interface DittoLogCallback {

    void log (DittoLogLevel logLevel, String message);
}
