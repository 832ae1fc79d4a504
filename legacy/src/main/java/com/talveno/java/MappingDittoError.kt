/*
 * Converts errors from the live.ditto error hierarchy into their com.talveno.java counterparts and
 * rethrows them at call sites. The top-level toJava picks the Java variant matching the error's
 * runtime type and passes the original error object into it, while each reason-level toJava builds
 * a new Java reason from the fields it reads (message, error, path, key and so on).
 * mappingDittoError ties these together: it runs a block and, on a live.ditto.DittoError, throws
 * the mapped error instead. Three variants go to unsupportedDittoError, which throws
 * IllegalStateException rather than returning a mapped value. The functions keep no state, so they
 * need no call order.
 */
package com.talveno.java

/**
 * Unconditionally throws an [IllegalStateException].
 *
 * Used for error variants that are no longer expected to be thrown.
 */
internal fun unsupportedDittoError(name: String): Nothing {
    // error() throws IllegalStateException with the built message, so the return type Nothing lets
    // a call stand in any when branch whatever type that branch needs; for example
    // unsupportedDittoError("InternalError") fails with "InternalError should no longer be thrown!
    // Please report this to Ditto."
    error("$name should no longer be thrown! Please report this to Ditto.")
}

/**
 * Maps [live.ditto.DittoError] to [com.talveno.java.DittoError]
 */
@Suppress("CyclomaticComplexMethod")
fun live.ditto.DittoError.toJava(): DittoError = when (this) {
    is live.ditto.DittoError.ActivationError -> DittoError.ActivationError(this)
    is live.ditto.DittoError.AuthenticationError -> DittoError.AuthenticationError(this)
    is live.ditto.DittoError.FatalError -> DittoError.FatalError(this)
    is live.ditto.DittoError.FilesystemError -> unsupportedDittoError("FilesystemError")
    is live.ditto.DittoError.InternalError -> unsupportedDittoError("InternalError")
    is live.ditto.DittoError.IoError -> DittoError.IoError(this)
    is live.ditto.DittoError.LockedWorkingDirectoryError -> DittoError.LockedWorkingDirectoryError(this)
    is live.ditto.DittoError.PresenceError -> DittoError.PresenceError(this)
    is live.ditto.DittoError.StoreError -> DittoError.StoreError(this)
    is live.ditto.DittoError.TransportError -> DittoError.TransportError(this)
    is live.ditto.DittoError.UnknownError -> DittoError.UnknownError(this)
    is live.ditto.DittoError.UnsupportedError -> DittoError.UnsupportedError(this)
    is live.ditto.DittoError.ValidationError -> DittoError.ValidationError(this)
}

/**
 * Maps [live.ditto.DittoError.ActivationErrorReason] to [com.talveno.java.DittoError.ActivationErrorReason]
 */
fun live.ditto.DittoError.ActivationErrorReason.toJava(): DittoError.ActivationErrorReason = when (this) {
    is live.ditto.DittoError.ActivationErrorReason.LicenseTokenExpired ->
        DittoError.ActivationErrorReason.LicenseTokenExpired(this.message)
    is live.ditto.DittoError.ActivationErrorReason.LicenseTokenUnsupportedFutureVersion ->
        DittoError.ActivationErrorReason.LicenseTokenUnsupportedFutureVersion(this.message)
    is live.ditto.DittoError.ActivationErrorReason.LicenseTokenVerificationFailed ->
        DittoError.ActivationErrorReason.LicenseTokenVerificationFailed(this.message)
    is live.ditto.DittoError.ActivationErrorReason.NotActivatedError ->
        DittoError.ActivationErrorReason.NotActivatedError(this.message)
}

/**
 * Maps [live.ditto.DittoError.AuthenticationErrorReason] to [com.talveno.java.DittoError.AuthenticationErrorReason]
 */
fun live.ditto.DittoError.AuthenticationErrorReason.toJava(): DittoError.AuthenticationErrorReason = when (this) {
    // This branch has no `is`, so it matches by equality against that single value rather than by
    // type, and the Java side gets a new no-argument instance on each call. The when is used as an
    // expression and has no else, so the compiler requires it to cover every case; a new variant
    // in the source hierarchy makes this and the other mappers fail to compile until a branch is
    // added.
    live.ditto.DittoError.AuthenticationErrorReason.FailedToAuthenticate ->
        DittoError.AuthenticationErrorReason.FailedToAuthenticate()
}

/**
 * Maps [live.ditto.DittoError.IoErrorReason] to [com.talveno.java.DittoError.IoErrorReason]
 */
fun live.ditto.DittoError.IoErrorReason.toJava(): DittoError.IoErrorReason = when (this) {
    is live.ditto.DittoError.IoErrorReason.IoAlreadyExists ->
        DittoError.IoErrorReason.IoAlreadyExists(this.message)
    is live.ditto.DittoError.IoErrorReason.IoNotFound ->
        DittoError.IoErrorReason.IoNotFound(this.message)
    is live.ditto.DittoError.IoErrorReason.IoOperationFailed ->
        DittoError.IoErrorReason.IoOperationFailed(this.message)
    is live.ditto.DittoError.IoErrorReason.IoPermissionDenied ->
        DittoError.IoErrorReason.IoPermissionDenied(this.message)
}

/**
 * Maps [live.ditto.DittoError.PresenceErrorReason] to [com.talveno.java.DittoError.PresenceErrorReason]
 */
fun live.ditto.DittoError.PresenceErrorReason.toJava(): DittoError.PresenceErrorReason = when (this) {
    is live.ditto.DittoError.PresenceErrorReason.FailedToDecodeJson ->
        DittoError.PresenceErrorReason.FailedToDecodeJson(this.error)
    is live.ditto.DittoError.PresenceErrorReason.FailedToEncodeJson ->
        DittoError.PresenceErrorReason.FailedToEncodeJson(this.error)
    is live.ditto.DittoError.PresenceErrorReason.JsonParsingError ->
        unsupportedDittoError("PresenceErrorReason.JsonParsingError")
}

/**
 * Maps [live.ditto.DittoError.StoreErrorReason] to [com.talveno.java.DittoError.StoreErrorReason]
 */
fun live.ditto.DittoError.StoreErrorReason.toJava(): DittoError.StoreErrorReason = when (this) {
    is live.ditto.DittoError.StoreErrorReason.AttachmentCopyTargetAlreadyExists ->
        DittoError.StoreErrorReason.AttachmentCopyTargetAlreadyExists(this.error)
    is live.ditto.DittoError.StoreErrorReason.AttachmentDataRetrievalError ->
        DittoError.StoreErrorReason.AttachmentDataRetrievalError(this.error)
    is live.ditto.DittoError.StoreErrorReason.AttachmentFileCopyError ->
        DittoError.StoreErrorReason.AttachmentFileCopyError(this.error)
    is live.ditto.DittoError.StoreErrorReason.AttachmentFileNotFound ->
        DittoError.StoreErrorReason.AttachmentFileNotFound(this.message)
    is live.ditto.DittoError.StoreErrorReason.AttachmentFilePermissionDenied ->
        DittoError.StoreErrorReason.AttachmentFilePermissionDenied(this.message)
    is live.ditto.DittoError.StoreErrorReason.AttachmentNotFound ->
        DittoError.StoreErrorReason.AttachmentNotFound(this.message)
    is live.ditto.DittoError.StoreErrorReason.AttachmentTokenInvalid ->
        DittoError.StoreErrorReason.AttachmentTokenInvalid(this.message)
    is live.ditto.DittoError.StoreErrorReason.BackendError ->
        DittoError.StoreErrorReason.BackendError(this.message)
    is live.ditto.DittoError.StoreErrorReason.CrdtError ->
        DittoError.StoreErrorReason.CrdtError(this.message)
    is live.ditto.DittoError.StoreErrorReason.DocumentContentEncodingFailed ->
        DittoError.StoreErrorReason.DocumentContentEncodingFailed(this.error)
    // Like the authentication case, DocumentNotFound is matched by equality and carries no data,
    // so a fresh Java instance is built. In this mapper 28 of the 33 branches copy one field,
    // FailedToDecodeData and FailedToEncodeValue copy two in the order shown, and three copy
    // nothing.
    live.ditto.DittoError.StoreErrorReason.DocumentNotFound ->
        DittoError.StoreErrorReason.DocumentNotFound()
    is live.ditto.DittoError.StoreErrorReason.FailedToCopyAttachment ->
        DittoError.StoreErrorReason.FailedToCopyAttachment(this.error)
    is live.ditto.DittoError.StoreErrorReason.FailedToCreateAttachment ->
        DittoError.StoreErrorReason.FailedToCreateAttachment(this.message)
    is live.ditto.DittoError.StoreErrorReason.FailedToDecodeCounter ->
        DittoError.StoreErrorReason.FailedToDecodeCounter(this.message)
    is live.ditto.DittoError.StoreErrorReason.FailedToDecodeData ->
        DittoError.StoreErrorReason.FailedToDecodeData(this.error, this.data)
    is live.ditto.DittoError.StoreErrorReason.FailedToDecodeDocument ->
        DittoError.StoreErrorReason.FailedToDecodeDocument(this.error)
    is live.ditto.DittoError.StoreErrorReason.FailedToDecodeValue ->
        DittoError.StoreErrorReason.FailedToDecodeValue(this.error)
    is live.ditto.DittoError.StoreErrorReason.FailedToEncodeValue ->
        DittoError.StoreErrorReason.FailedToEncodeValue(this.value, this.message)
    is live.ditto.DittoError.StoreErrorReason.FailedToFetchAttachment ->
        DittoError.StoreErrorReason.FailedToFetchAttachment(this.message)
    is live.ditto.DittoError.StoreErrorReason.FailedToGetDocumentData ->
        DittoError.StoreErrorReason.FailedToGetDocumentData(this.path)
    is live.ditto.DittoError.StoreErrorReason.FailedToGetDocumentIDData ->
        DittoError.StoreErrorReason.FailedToGetDocumentIDData(this.path)
    is live.ditto.DittoError.StoreErrorReason.FailedToInitializeDittoDirectory ->
        DittoError.StoreErrorReason.FailedToInitializeDittoDirectory(this.error)
    is live.ditto.DittoError.StoreErrorReason.InvalidCrdtType ->
        DittoError.StoreErrorReason.InvalidCrdtType(this.message)
    is live.ditto.DittoError.StoreErrorReason.InvalidDocumentStructure ->
        DittoError.StoreErrorReason.InvalidDocumentStructure(this.cbor)
    is live.ditto.DittoError.StoreErrorReason.InvalidLiveQueryId ->
        DittoError.StoreErrorReason.InvalidLiveQueryId(this.id)
    is live.ditto.DittoError.StoreErrorReason.InvalidValueForCrdt ->
        DittoError.StoreErrorReason.InvalidValueForCrdt(this.message)
    // NoIdPresentInDocument is another equality-matched value with nothing to copy, so the Java
    // reason is made with an empty constructor.
    live.ditto.DittoError.StoreErrorReason.NoIdPresentInDocument ->
        DittoError.StoreErrorReason.NoIdPresentInDocument()
    is live.ditto.DittoError.StoreErrorReason.NonStringKeyInDocument ->
        DittoError.StoreErrorReason.NonStringKeyInDocument(this.key)
    // QueryArgumentsInvalid carries no fields on either side, unlike the neighbouring query
    // branches that pass along the query or a message.
    live.ditto.DittoError.StoreErrorReason.QueryArgumentsInvalid ->
        DittoError.StoreErrorReason.QueryArgumentsInvalid()
    is live.ditto.DittoError.StoreErrorReason.QueryCompilationFailed ->
        DittoError.StoreErrorReason.QueryCompilationFailed(this.query)
    is live.ditto.DittoError.StoreErrorReason.QueryError ->
        DittoError.StoreErrorReason.QueryError(this.message)
    is live.ditto.DittoError.StoreErrorReason.QueryInvalid ->
        DittoError.StoreErrorReason.QueryInvalid(this.message)
    is live.ditto.DittoError.StoreErrorReason.QueryNotSupported ->
        DittoError.StoreErrorReason.QueryNotSupported(this.message)
}

/**
 * Maps [live.ditto.DittoError.TransportErrorReason] to [com.talveno.java.DittoError.TransportErrorReason]
 */
fun live.ditto.DittoError.TransportErrorReason.toJava(): DittoError.TransportErrorReason = when (this) {
    is live.ditto.DittoError.TransportErrorReason.FailedToDecodeTransportDiagnostics ->
        DittoError.TransportErrorReason.FailedToDecodeTransportDiagnostics(this.error)
    is live.ditto.DittoError.TransportErrorReason.IncorrectPlatformTransportConfig ->
        DittoError.TransportErrorReason.IncorrectPlatformTransportConfig(this.error)
}

/**
 * Maps [live.ditto.DittoError.ValidationErrorReason] to [com.talveno.java.DittoError.ValidationErrorReason]
 */
fun live.ditto.DittoError.ValidationErrorReason.toJava(): DittoError.ValidationErrorReason = when (this) {
    is live.ditto.DittoError.ValidationErrorReason.Base64Invalid ->
        DittoError.ValidationErrorReason.Base64Invalid(this.message)
    // DepthLimitExceeded is matched by equality, not by type, and maps to a new Java instance with
    // no arguments; the four branches in this function without `is` all work this way, while the
    // rest copy a message or, for MissingKey, the key name.
    live.ditto.DittoError.ValidationErrorReason.DepthLimitExceeded ->
        DittoError.ValidationErrorReason.DepthLimitExceeded()
    // InternalSubsystemUnavailable carries no data, so nothing is read from the source value
    // before the Java reason is built.
    live.ditto.DittoError.ValidationErrorReason.InternalSubsystemUnavailable ->
        DittoError.ValidationErrorReason.InternalSubsystemUnavailable()
    is live.ditto.DittoError.ValidationErrorReason.InvalidCbor ->
        DittoError.ValidationErrorReason.InvalidCbor(this.message)
    is live.ditto.DittoError.ValidationErrorReason.InvalidJson ->
        DittoError.ValidationErrorReason.InvalidJson(this.message)
    is live.ditto.DittoError.ValidationErrorReason.MissingKey ->
        DittoError.ValidationErrorReason.MissingKey(this.keyName)
    // NotAMap matches a single value, so this branch needs no smart cast to reach any field.
    live.ditto.DittoError.ValidationErrorReason.NotAMap ->
        DittoError.ValidationErrorReason.NotAMap()
    is live.ditto.DittoError.ValidationErrorReason.NotJsonCompatible ->
        DittoError.ValidationErrorReason.NotJsonCompatible(this.message)
    // SizeLimitExceeded keeps no details of the exceeded limit when mapped; the Java reason is
    // built empty.
    live.ditto.DittoError.ValidationErrorReason.SizeLimitExceeded ->
        DittoError.ValidationErrorReason.SizeLimitExceeded()
    is live.ditto.DittoError.ValidationErrorReason.UnknownSyncScope ->
        DittoError.ValidationErrorReason.UnknownSyncScope(this.message)
}

/**
 * Execute potentially throwing [block] in a `try/catch` which maps Ditto Kotlin exceptions into Java exceptions.
 */
internal inline fun <T> mappingDittoError(block: () -> T): T {
    // The try covers only the call to block, so an exception raised while mapping the caught error
    // is not caught again here and leaves the function as it is.
    try {
        // The block's result is returned unchanged when it completes normally. Because the
        // function is inline, the lambda's body is placed at the call site, so a `return` written
        // inside it exits the enclosing function directly while still passing through this try.
        return block()
    } catch (internalError: live.ditto.DittoError) {
        // Only live.ditto.DittoError is caught; any other throwable passes through unchanged. For
        // FilesystemError, InternalError and PresenceErrorReason.JsonParsingError, mapping throws
        // IllegalStateException before this `throw` runs, so callers see that instead of a
        // com.talveno.java.DittoError.
        throw internalError.toJava()
    }
}
