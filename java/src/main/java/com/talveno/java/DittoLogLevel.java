/*
 * Log severities from ERROR down to VERBOSE; DittoLogger ranks DEBUG below ERROR.
 */
package com.talveno.java;

public enum DittoLogLevel {
    ERROR,
    WARNING,
    INFO,
    DEBUG,
    VERBOSE
}
