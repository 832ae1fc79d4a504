package com.talveno.java;

/**
 * Answer to a new connection request.
 *
 * @see DittoConnectionRequest
 */
public enum DittoConnectionRequestAuthorization {
    /**
     * Direct Ditto to proceed with the given connection
     */
    ALLOW,
    /**
     * Direct Ditto to cancel the given connection
     */
    DENY;
}
