/*
 * Receives authentication prompts. The required and expiring-soon hooks must be implemented, with
 * the remaining seconds passed as a long, while the status-change hook defaults to doing nothing.
 */
package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;

public interface DittoAuthenticationCallback {
    void onAuthenticationRequired(@NonNull DittoAuthenticator authenticator);

    void onAuthenticationExpiringSoon(
        @NonNull DittoAuthenticator authenticator,
        long secondsRemaining
    );

    default void onAuthenticationStatusDidChange(
        @NonNull DittoAuthenticator authenticator
    ) {}
}
