/*
 * Adapts a live.ditto.DittoAuthenticator to the Java-facing DittoAuthenticator interface,
 * converting each status and error with toJava before it reaches the caller. Each operation comes
 * in a callback form and a CompletionStage or Publisher form. Both forms forward to the same
 * wrapped call, so they differ only in how the result is delivered, and the class holds no state
 * beyond the wrapped instance.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

import java.io.Closeable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.concurrent.Flow

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.jdk9.asPublisher

internal class DelegatingJavaDittoAuthenticator
@PrivateConstructor
internal constructor(
    private val implementation: live.ditto.DittoAuthenticator,
) : DittoAuthenticator {
    override fun getStatus() = implementation.status.toJava()

    // The returned Closeable is the wrapped observer handle itself, so closing it ends delivery to
    // the listener.
    override fun observeStatus(listener: DittoAuthenticator.StatusListener): Closeable =
        implementation.observeStatus {
            listener.onStatusChanged(it.toJava())
        }

    override fun observeStatus(): Flow.Publisher<DittoAuthenticationStatus> =
        callbackFlow<DittoAuthenticationStatus> {
            val observer = implementation.observeStatus {
                // trySendBlocking blocks the observer's callback thread while the flow buffer is
                // full instead of dropping a status, so a slow subscriber slows the callback down.
                trySendBlocking(it.toJava())
            }
            // Keep the flow open until the subscriber cancels, then stop observing
            awaitClose { observer.close() }
        }.asPublisher()

    override fun login(
        token: String,
        provider: String,
        callback: DittoAuthenticator.LoginCallbackWithClientInfoJSON,
    ) {
        implementation.login(token, provider) { clientInfoJSON, error ->
            callback(clientInfoJSON, error?.toJava())
        }
    }

    override fun login(
        token: String,
        provider: String,
    ): CompletionStage<DittoAuthenticator.LoginResult> =
        CompletableFuture<DittoAuthenticator.LoginResult>().apply {
            implementation.login(token, provider) { clientInfoJSON, error ->
                complete(DittoAuthenticator.LoginResult(clientInfoJSON, error?.toJava()))
            }
        }

    override fun loginWithCredentials(
        username: String,
        password: String,
        provider: String,
        callback: DittoAuthenticator.LoginCallback,
    ) {
        implementation.loginWithCredentials(
            username,
            password,
            provider,
        ) { error ->
            callback(error?.toJava())
        }
    }

    override fun loginWithCredentials(
        username: String,
        password: String,
        provider: String,
    ): CompletionStage<DittoError?> = CompletableFuture<DittoError?>().apply {
        implementation.loginWithCredentials(username, password, provider) { error ->
            complete(error?.toJava())
        }
    }

    override fun logout() = implementation.logout()

    override fun logout(cleanup: DittoAuthenticator.LogoutCleanup?) {
        // A null cleanup falls through to the plain logout; otherwise the cleanup receives the
        // Ditto instance passed by the wrapped logout, cast and converted to the Java type.
        cleanup?.let { callback ->
            implementation.logout { ditto ->
                callback.runCleanup((ditto as live.ditto.Ditto).toJava())
            }
        } ?: implementation.logout()
    }
}
