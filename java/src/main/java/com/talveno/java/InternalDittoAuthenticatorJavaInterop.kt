/*
 * Adapts the coroutine-based internal authenticator for Java callers. Suspending login calls run
 * on the authenticator's coroutineScope. Their results reach Java either as a CompletableFuture
 * holding a LoginResult with client info or an error, or through a callback plus a
 * DittoAsyncCancellable that cancels the launched Job. Status updates are converted with toJava
 * and offered as a JDK Flow.Publisher, or pushed to a listener until the returned AutoCloseable is
 * closed. Expiration and logout handlers are wrapped so the internal ditto argument reaches Java
 * code as a Ditto built by Ditto.internalConstructor.
 */
@file:JvmName("InternalDittoAuthenticatorJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDitto
import com.talveno.internal.InternalDittoAuthenticationStatus
import com.talveno.internal.InternalDittoAuthenticator
import com.talveno.internal.error.toDittoErrorOrUnknown
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.future.future
import kotlinx.coroutines.jdk9.asPublisher
import kotlinx.coroutines.launch
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Flow

internal fun InternalDittoAuthenticator<DittoException>.toJava(): DittoAuthenticator {
    return DittoAuthenticator(this)
}

internal fun InternalDittoAuthenticator<DittoException>.setExpirationHandler(handler: DittoAuthenticator.ExpirationHandler?) {
    // A null Java handler is passed on as null. Otherwise it is wrapped in a suspend lambda with
    // the internal signature, and the time until expiration is forwarded unchanged.
    this.setExpirationHandler(handler?.let { h ->
        val function: suspend (InternalDitto<DittoException>, Double) -> Unit =
            { ditto: InternalDitto<DittoException>, timeUntilExpiration: Double ->
                h.handleExpiration(
                    Ditto.internalConstructor(ditto),
                    timeUntilExpiration
                )
            }
        function
    })
}

internal fun InternalDittoAuthenticator<DittoException>.logoutWithNoCallback() {
    this.logout()
}

internal fun InternalDittoAuthenticator<DittoException>.logoutWithCallback(cleanUpFn: DittoAuthenticator.LogoutCleanup?) {
    // Without a cleanup function this behaves the same as logoutWithNoCallback.
    if (cleanUpFn != null) {
        this.logout {
            cleanUpFn.runCleanup(Ditto.internalConstructor(it))
        }
    } else {
        this.logout()
    }
}

internal fun InternalDittoAuthenticator<DittoException>.login(
    token: String,
    provider: DittoAuthenticationProvider
): CompletableFuture<DittoAuthenticator.LoginResult> {
    // Only DittoException is caught and turned into an error LoginResult. Any other throwable
    // completes the returned future exceptionally instead.
    return coroutineScope.future {
        try {
            val clientInfo = this@login.login(
                token = token,
                provider = provider.implementation
            )
            DittoAuthenticator.LoginResult(clientInfo, null)
        } catch (e: DittoException) {
            DittoAuthenticator.LoginResult(null, e)
        }
    }
}

internal fun InternalDittoAuthenticator<DittoException>.login(
    token: String,
    provider: String
): CompletableFuture<DittoAuthenticator.LoginResult> {
    // Same as the overload above, except the provider is given as a plain string and not as a
    // DittoAuthenticationProvider.
    return coroutineScope.future {
        try {
            val clientInfo = this@login.login(
                token = token,
                provider = provider
            )
            DittoAuthenticator.LoginResult(clientInfo, null)
        } catch (e: DittoException) {
            DittoAuthenticator.LoginResult(null, e)
        }
    }
}

internal fun InternalDittoAuthenticator<DittoException>.login(
    token: String,
    provider: String,
    callback: DittoAuthenticator.LoginCallbackWithClientInfoJSON,
): DittoAsyncCancellable {
    val job: Job = coroutineScope.launch {
        try {
            val clientInfo = login(token = token, provider = provider)
            callback(clientInfo, null)
        } catch (e: DittoException) {
            callback(null, e)
        } catch (t: Throwable) {
            // Any other throwable is converted through toDittoErrorOrUnknown, so the callback
            // receives a DittoException on both failure branches.
            callback(null, toDittoErrorOrUnknown(errorFactory, t))
        }
    }
    // The handle's only action is cancelling the launched job.
    return DittoAsyncCancellable {
        job.cancel()
    }
}

internal fun InternalDittoAuthenticator<DittoException>.login(
    token: String,
    provider: DittoAuthenticationProvider,
    callback: DittoAuthenticator.LoginCallbackWithClientInfoJSON,
): DittoAsyncCancellable {
    // Follows the same steps as the string-provider callback overload, but passes the provider's
    // implementation value.
    val job: Job = coroutineScope.launch {
        try {
            val clientInfo = login(token = token, provider = provider.implementation)
            callback(clientInfo, null)
        } catch (e: DittoException) {
            callback(null, e)
        } catch (t: Throwable) {
            callback(null, toDittoErrorOrUnknown(errorFactory, t))
        }
    }
    return DittoAsyncCancellable {
        job.cancel()
    }
}

// Observe status as a JDK flow.
internal fun InternalDittoAuthenticator<DittoException>.observeStatus(): Flow.Publisher<DittoAuthenticationStatus> {
    // Each emitted internal status is converted to its Java form, and the flow is collected for
    // each subscriber.
    return this.observeStatus().map(InternalDittoAuthenticationStatus::toJava).asPublisher()
}

// Observe status with a listener.
internal fun InternalDittoAuthenticator<DittoException>.observeStatus(listener: DittoAuthenticator.StatusListener): AutoCloseable {
    // For each emitted status, the listener runs in the coroutineScope's context until close()
    // cancels this job.
    val job: Job = coroutineScope.launch {
        observeStatus().collect { status: InternalDittoAuthenticationStatus ->
            listener.onStatusChanged(status.toJava())
        }
    }
    return AutoCloseable { job.cancel() }
}
