package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;

/** Protocol for handling authentication events. */
@Deprecated
public interface DittoAuthenticationCallback {
  /**
   * Called when authentication credentials are required.
   *
   * @param authenticator The DittoAuthenticator requesting authentication
   */
  void onAuthenticationRequired(@NonNull DittoAuthenticator authenticator);
  /**
   * Called when authentication is expiring soon with time remaining.
   *
   * @param authenticator The DittoAuthenticator with authentication expiring
   * @param secondsRemaining Number of seconds before expiration
   */
  void onAuthenticationExpiringSoon(
      @NonNull DittoAuthenticator authenticator, long secondsRemaining);

  /**
   * Empty default body, so implementers only need the two abstract methods; status changes are
   * silently ignored unless a class overrides this one.
   */
  default void onAuthenticationStatusDidChange(@NonNull DittoAuthenticator authenticator) {}
}
