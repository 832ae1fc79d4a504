package com.talveno.java

import com.talveno.internal.error.InternalDittoErrorFactory
import com.talveno.internal.error.InternalDittoErrorReason

/**
 * The error factory every public entry point hands to the internal side. Java callers reach it as
 * DittoExceptionFactory.INSTANCE. It lives in this package because the DittoException subclass
 * constructors are package-private.
 */
object DittoExceptionFactory : InternalDittoErrorFactory<DittoException> {
    /**
     * Lets the internal side recognise a DittoException it already holds, so it is passed on as is
     * instead of being wrapped as an unknown error.
     */
    override val errorClass: Class<DittoException> = DittoException::class.java

    /**
     * Each reason family becomes the exception of the same category. The when has no else branch,
     * so a new family will not build until it is mapped here and in DittoException.
     */
    override fun createError(reason: InternalDittoErrorReason): DittoException {
        return when (reason) {
            is InternalDittoErrorReason.ActivationErrorReason -> DittoException.ActivationException(reason)
            is InternalDittoErrorReason.AuthenticationErrorReason -> DittoException.AuthenticationException(reason)
            is InternalDittoErrorReason.FatalErrorReason -> DittoException.FatalException(reason)
            is InternalDittoErrorReason.IoErrorReason -> DittoException.IoException(reason)
            is InternalDittoErrorReason.PresenceErrorReason -> DittoException.PresenceException(reason)
            is InternalDittoErrorReason.StoreErrorReason -> DittoException.StoreException(reason)
            is InternalDittoErrorReason.TransportErrorReason -> DittoException.TransportException(reason)
            is InternalDittoErrorReason.UnknownErrorReason -> DittoException.UnknownException(reason)
            is InternalDittoErrorReason.UnsupportedErrorReason -> DittoException.UnsupportedException(reason)
            is InternalDittoErrorReason.SmallPeerInfoErrorReason -> DittoException.SmallPeerInfoException(reason)
            is InternalDittoErrorReason.DataStreamsErrorReason -> DittoException.DataStreamsException(reason)
            is InternalDittoErrorReason.ValidationErrorReason -> DittoException.ValidationException(reason)
        }
    }
}
