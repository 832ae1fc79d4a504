// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.fasterxml.jackson.databind.ObjectMapper
import com.talveno.internal.error.InternalDittoErrorFactory
import com.talveno.internal.error.InternalDittoErrorReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

private val mapper = ObjectMapper()

/**
 * Stand-in for the sign-in service, which is not rebuilt: any non-empty token logs in as the user
 * "<provider>:<token>"; an empty token fails. No server is reached and tokens never expire.
 */
class InternalDittoAuthenticator<E : Throwable> internal constructor(internal val ditto: InternalDitto<E>) {

    private val state = MutableStateFlow(InternalDittoAuthenticationStatus(isAuthenticated = false, userId = null))

    val coroutineScope: CoroutineScope get() = ditto.coroutineScope

    val errorFactory: InternalDittoErrorFactory<E> get() = ditto.errorFactory

    val status: InternalDittoAuthenticationStatus get() = state.value

    /** Tokens never expire here, so a handler is only called when set while nobody is logged in: at once, with 0 seconds left. */
    fun setExpirationHandler(handler: (suspend (InternalDitto<E>, Double) -> Unit)?) {
        if (handler != null && !status.isAuthenticated) {
            coroutineScope.launch { handler(ditto, 0.0) }
        }
    }

    suspend fun login(token: String, provider: InternalDittoAuthenticationProvider): String? =
        login(token, provider.name)

    /** Logs in and returns the client-info JSON; an empty token throws FailedToAuthenticate. */
    suspend fun login(token: String, provider: String): String? {
        if (token.isEmpty()) {
            throw errorFactory.createError(InternalDittoErrorReason.AuthenticationErrorReason.FailedToAuthenticate)
        }
        val userId = "$provider:$token"
        state.value = InternalDittoAuthenticationStatus(isAuthenticated = true, userId = userId)
        return mapper.writeValueAsString(mapOf("provider" to provider, "userId" to userId))
    }

    /** Runs [cleanup] with the instance, then reports unauthenticated. */
    fun logout(cleanup: ((InternalDitto<E>) -> Unit)? = null) {
        cleanup?.invoke(ditto)
        state.value = InternalDittoAuthenticationStatus(isAuthenticated = false, userId = null)
    }

    /** The current status, then each change. */
    fun observeStatus(): Flow<InternalDittoAuthenticationStatus> = state.asStateFlow()
}
