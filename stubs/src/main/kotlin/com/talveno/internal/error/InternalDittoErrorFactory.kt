// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.error

/** Builds the caller's error type from an internal reason; the SDK passes one in at every entry point. */
interface InternalDittoErrorFactory<E : Throwable> {
    /** The class of the errors this factory builds. */
    val errorClass: Class<E>

    fun createError(reason: InternalDittoErrorReason): E
}

/** [throwable] itself when it already is the factory's error type, else an unknown-reason error caused by it. */
fun <E : Throwable> toDittoErrorOrUnknown(errorFactory: InternalDittoErrorFactory<E>, throwable: Throwable): E =
    if (errorFactory.errorClass.isInstance(throwable)) {
        errorFactory.errorClass.cast(throwable)
    } else {
        errorFactory.createError(
            InternalDittoErrorReason.UnknownErrorReason(throwable.message ?: throwable.toString(), throwable)
        )
    }
