// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

data class InternalDittoAuthenticationStatus(val isAuthenticated: Boolean, val userId: String?)
