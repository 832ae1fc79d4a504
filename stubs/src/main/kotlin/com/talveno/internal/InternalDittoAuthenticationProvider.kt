// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

/** Names the sign-in provider a token belongs to. */
class InternalDittoAuthenticationProvider private constructor(val name: String) {

    override fun equals(other: Any?): Boolean = other is InternalDittoAuthenticationProvider && other.name == name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "InternalDittoAuthenticationProvider(name=$name)"

    companion object {
        @JvmStatic
        fun custom(name: String): InternalDittoAuthenticationProvider = InternalDittoAuthenticationProvider(name)

        @JvmStatic
        fun development(): InternalDittoAuthenticationProvider = InternalDittoAuthenticationProvider("development")
    }
}
