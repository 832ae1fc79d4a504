/*
 * Authentication flag plus a user id that may be null.
 */
package com.talveno.java;

import org.checkerframework.checker.nullness.qual.Nullable;

public interface DittoAuthenticationStatus {
    boolean isAuthenticated();

    @Nullable String getUserId();
}
