package com.talveno.java;

import com.talveno.internal.InternalDittoAuthenticator;

import java.util.concurrent.CompletionStage;
import java.util.concurrent.Flow;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Authenticating plays a large roll in securing your resources for a given mesh.
 * In order to identify a user we have provided an authenticator interface for all login and
 * logout details.
 */
public final class DittoAuthenticator {

    @NonNull
    private final InternalDittoAuthenticator<DittoException> implementation;

    DittoAuthenticator(@NonNull final InternalDittoAuthenticator<DittoException> implementation) {
        this.implementation = implementation;
    }

    /**
     * Set a handler to be called when the current session token is about to expire.
     */
    public void setExpirationHandler(
        @Nullable ExpirationHandler handler
    ) {
        // Null is accepted and handed to the interop layer unchanged.
        InternalDittoAuthenticatorJavaInterop.setExpirationHandler(implementation, handler);
    }

    /**
     * Get the current authentication status.
     * See {@link DittoAuthenticationStatus}.
     */
    @NonNull
    public DittoAuthenticationStatus getStatus() {
        return InternalDittoAuthenticationStatusJavaInterop.toJava(implementation.getStatus());
    }

    /**
     * Provides login credentials to authenticate using the passed provider.
     * @param token Credential to validate against the associated provider to authorize a user.
     * @param provider Provider to set the token against.
     */
    @NonNull
    public CompletionStage<DittoAuthenticator.LoginResult> login(
        @NonNull String token,
        @NonNull DittoAuthenticationProvider provider
    ) {
        // Takes a provider object. The stage completes with a LoginResult whose error field must
        // be checked, since the result is a record holding it.
        return InternalDittoAuthenticatorJavaInterop.login(implementation, token, provider);
    }

    /**
     * Provides login credentials to authenticate using the passed provider.
     * @param token Credential to validate against the associated provider to authorize a user.
     * @param provider Provider to set the token against.
     */
    @NonNull
    public CompletionStage<DittoAuthenticator.LoginResult> login(
            @NonNull String token,
            @NonNull String provider
    ) {
        // Same as the overload above, but the provider is given by name.
        return InternalDittoAuthenticatorJavaInterop.login(implementation, token, provider);
    }

    /**
     * Provides login credentials to authenticate using the passed provider.
     * @param token Credential to validate against the associated provider to authorize a user.
     * @param provider Provider to set the token against.
     * @param callback Callback that will be called with the login result.
     */
    public DittoAsyncCancellable login(
            @NonNull String token,
            @NonNull String provider,
            DittoAuthenticator.@NonNull LoginCallbackWithClientInfoJSON callback
    ) {
        // Callback form by provider name. The returned handle cancels the pending login result.
        return InternalDittoAuthenticatorJavaInterop.login(implementation, token, provider, callback);
    }

    /**
     * Provides login credentials to authenticate using the passed provider.
     * @param token Credential to validate against the associated provider to authorize a user.
     * @param provider Provider to set the token against.
     * @param callback Callback that will be called with the login result.
     */
    public DittoAsyncCancellable login(
        @NonNull String token,
        @NonNull DittoAuthenticationProvider provider,
        DittoAuthenticator.@NonNull LoginCallbackWithClientInfoJSON callback
    ) {
        // Callback form taking a provider object; otherwise the same as the overload above.
        return InternalDittoAuthenticatorJavaInterop.login(implementation, token, provider, callback);
    }

    /**
     * Logout the current user.
     */
    public void logout() {
        // Logout without any cleanup step.
        InternalDittoAuthenticatorJavaInterop.logoutWithNoCallback(implementation);
    }

    /**
     * Logout the current user, running the given cleanup as part of the logout.
     */
    public void logout(@Nullable LogoutCleanup doBeforeLogoutComplete) {
        // Null is accepted here and passed through, unlike the no-argument form which never
        // supplies cleanup.
        InternalDittoAuthenticatorJavaInterop.logoutWithCallback(implementation, doBeforeLogoutComplete);
    }

    /**
     * Observe Ditto's current authentication status.
     */
    public Flow.Publisher<DittoAuthenticationStatus> observeStatus() {
        // Reactive form; callers subscribe through the standard Flow.Publisher protocol.
        return InternalDittoAuthenticatorJavaInterop.observeStatus(implementation);
    }

    /**
     * Observe Ditto's current authentication status.
     * @param listener Callback which will be called when the status changes.
     * @return A handle which stops the observation when closed.
     */
    public AutoCloseable observeStatus(final DittoAuthenticator.@NonNull StatusListener listener) {
        // Listener form. Closing the returned handle stops further status callbacks.
        return InternalDittoAuthenticatorJavaInterop.observeStatus(implementation, listener);
    }

    /**
     * Interface used to handle the current token being about to expire.
     */
    @FunctionalInterface
    public interface ExpirationHandler {
        /**
         * secondsUntilExpiration is a double, so fractional seconds are possible. The returned
         * stage must not be null.
         */
        @NonNull CompletionStage<Void> handleExpiration(
            @NonNull Ditto ditto,
            double secondsUntilExpiration
        );
    }

    /**
     * Callback called when a login has been attempted.
     */
    @FunctionalInterface
    public interface LoginCallback {
        void invoke(@Nullable DittoException exception);
    }

    /**
     * Callback called when a login has been attempted.
     */
    @FunctionalInterface
    public interface LoginCallbackWithClientInfoJSON {
        /**
         * Both values are nullable, so handle each one being absent.
         */
        void invoke(@Nullable String clientInfoJSON, @Nullable DittoException exception);
    }

    /**
     * Cleanup run with the Ditto instance as part of logging out.
     */
    @FunctionalInterface
    public interface LogoutCleanup {
        void runCleanup(@NonNull Ditto ditto);
    }

    /**
     * Callback which will be called when Ditto's authentication status changes.
     */
    @FunctionalInterface
    public interface StatusListener {
        void onStatusChanged(@NonNull DittoAuthenticationStatus status);
    }

    /**
     * The result of the login operation: the client info JSON, and the error, if any.
     */
    public record LoginResult(@Nullable String clientInfoJSON, @Nullable DittoException error) {}
}
