/*
 * Declares login, logout and status observation. Each login style comes in a CompletionStage form
 * and a callback form: token login reports client info JSON plus a possible error, and credential
 * login reports only a possible error. Status can be followed as a Flow.Publisher or through a
 * listener that returns a Closeable handle.
 */
package com.talveno.java;

import java.io.Closeable;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Flow;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public interface DittoAuthenticator {
    @NonNull DittoAuthenticationStatus getStatus();

    @NonNull CompletionStage<LoginResult> login(@NonNull String token, @NonNull String provider);

    @NonNull CompletionStage<@Nullable DittoError> loginWithCredentials(@NonNull String provider, @NonNull String username, @NonNull String password);
    
    void login(
        @NonNull String token,
        @NonNull String provider,
        @NonNull LoginCallbackWithClientInfoJSON callback
    );

    void loginWithCredentials(
        @NonNull String provider,
        @NonNull String username,
        @NonNull String password,
        @NonNull LoginCallback callback);

    void logout();

    /**
     * The cleanup, when given, is handed the Ditto instance; the no-argument logout takes none.
     */
    void logout(@Nullable LogoutCleanup callback);

    Flow.Publisher<DittoAuthenticationStatus> observeStatus();

    Closeable observeStatus(@NonNull StatusListener callback);

    @FunctionalInterface
    interface LoginCallbackWithClientInfoJSON {
        void invoke(@Nullable String clientInfoJSON, @Nullable DittoError error);
    }

    @FunctionalInterface
    interface LoginCallback {
        void invoke(@Nullable DittoError error);
    }

    @FunctionalInterface
    interface LogoutCleanup {
        void runCleanup(@NonNull Ditto ditto);
    }

    @FunctionalInterface
    interface StatusListener {
        void onStatusChanged(@NonNull DittoAuthenticationStatus status);
    }

    /**
     * Bundles the two values that the callback form passes separately, since a CompletionStage
     * completes with a single value.
     */
    record LoginResult(
        @Nullable String clientInfoJSON,
        @Nullable DittoError error
    ) {}
}
