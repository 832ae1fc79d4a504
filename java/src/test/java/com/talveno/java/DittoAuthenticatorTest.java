/*
 * Exercises the authenticator of a server-style instance that DittoTestSupport.server builds in a
 * fresh temporary directory for each test. It covers logging in through both the future and the
 * callback forms, and watching status changes through an observer. It also covers logging out with
 * a cleanup callback, renewing through the expiration handler, and the authenticator's absence on
 * a small-peers-only instance. Because create and close build and dispose of the instance around
 * every test, observers, login state and handlers never carry over from one test to the next.
 */
package com.talveno.java;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static com.talveno.java.DittoTestSupport.await;
import static com.talveno.java.DittoTestSupport.next;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DittoAuthenticatorTest {

    @TempDir
    Path directory;

    private Ditto ditto;
    private DittoAuthenticator auth;

    @BeforeEach
    void create() {
        // The server instance is expected to carry an authenticator; the last test shows that a
        // small-peers-only instance has none.
        ditto = DittoTestSupport.server(directory);
        auth = ditto.getAuth();
    }

    @AfterEach
    void close() {
        ditto.close();
    }


    @Test
    void logsInObservesAndLogsOutWithCleanup() throws Exception {
        BlockingQueue<DittoAuthenticationStatus> statuses = new LinkedBlockingQueue<>();
        // The observer pushes the current status as soon as it is registered, so the first next
        // sees the logged-out state before any login happens.
        AutoCloseable observer = auth.observeStatus(statuses::add);
        assertFalse(next(statuses).isAuthenticated());

        // A successful login completes with a null error and client info JSON; the status pushed
        // next must match what getStatus reports.
        DittoAuthenticator.LoginResult result = await(auth.login("jwt-123", DittoAuthenticationProvider.development()));
        assertNull(result.error());
        assertNotNull(result.clientInfoJSON());
        DittoAuthenticationStatus in = next(statuses);
        assertTrue(in.isAuthenticated());
        assertNotNull(in.getUserId());
        assertEquals(in, auth.getStatus());

        List<Boolean> authenticatedDuringCleanup = new CopyOnWriteArrayList<>();
        // The cleanup callback records whether the instance is still authenticated while it runs;
        // the expected [true] shows cleanup runs before the logout takes effect, and only
        // afterwards does the observer receive the logged-out status.
        auth.logout(cleanupDitto -> authenticatedDuringCleanup.add(cleanupDitto.getAuth().getStatus().isAuthenticated()));
        assertEquals(List.of(true), authenticatedDuringCleanup);
        assertFalse(next(statuses).isAuthenticated());

        // After the observer is closed, a second login must push nothing within 300 ms, yet
        // getStatus still shows it succeeded, so closing an observer stops notifications without
        // undoing authentication.
        observer.close();
        await(auth.login("jwt-456", "custom-provider"));
        assertNull(statuses.poll(300, TimeUnit.MILLISECONDS));
        assertTrue(auth.getStatus().isAuthenticated());
    }

    @Test
    void refusesAnEmptyToken() throws Exception {
        // An empty token does not make await throw; the failure arrives as the result's error,
        // whose reason is FailedToAuthenticate.
        DittoAuthenticator.LoginResult result = await(auth.login("", DittoAuthenticationProvider.custom("mine")));
        assertInstanceOf(DittoException.AuthenticationExceptionReason.FailedToAuthenticate.class,
                ((DittoException.AuthenticationException) result.error()).getReason());

        BlockingQueue<DittoException> callbackErrors = new LinkedBlockingQueue<>();
        // The callback form with a provider name string reports the same refusal through its error
        // argument.
        auth.login("", "mine", (clientInfo, error) -> callbackErrors.add(error));
        assertInstanceOf(DittoException.AuthenticationException.class, next(callbackErrors));
        assertFalse(auth.getStatus().isAuthenticated());
    }

    @Test
    void expirationHandlerIsAskedToLogIn() throws Exception {
        BlockingQueue<Double> secondsLeft = new LinkedBlockingQueue<>();
        // The handler receives the seconds left and must return a future; the login result is
        // mapped to null so the future finishes once renewal completes.
        auth.setExpirationHandler((expiringDitto, seconds) -> {
            secondsLeft.add(seconds);
            return expiringDitto.getAuth().login("renewed", DittoAuthenticationProvider.development())
                    .thenApply(loginResult -> null);
        });
        // With no prior login, the handler is asked right away with 0.0 seconds left.
        assertEquals(0.0, next(secondsLeft));
        // Renewal finishes asynchronously and no observer is registered here, so the test polls
        // every 20 ms for up to 10 s.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!auth.getStatus().isAuthenticated() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(auth.getStatus().isAuthenticated());
    }

    @Test
    void smallPeersOnlyHasNoAuthenticator() {
        // A subdirectory keeps this second instance from sharing the persistence directory of the
        // server instance made in create.
        Ditto small = DittoTestSupport.smallPeersOnly(directory.resolve("small"));
        try {
            assertNull(small.getAuth());
        } finally {
            small.close();
        }
    }
}
