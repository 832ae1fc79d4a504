/*
 * Converts each family of internal error reasons into the matching public DittoException reason
 * type that Java callers see, one extension function per family. Each function is a `when`
 * expression with no else branch, so it compiles only while it covers every subtype of its
 * receiver; adding an internal subtype breaks the build until a branch is written here. Branches
 * written with `is` match subtypes that carry data, which the smart cast lets the branch pass on.
 * Branches without `is` compare by equality against single instances and build a new,
 * argument-free public reason. The JvmName annotation makes these functions static methods of a
 * Java class named MappingDittoError, with the receiver as the first parameter and every overload
 * named toJava.
 */
@file:JvmName("MappingDittoError")

package com.talveno.java

import com.talveno.internal.error.InternalDittoErrorReason

/**
 * Maps activation failures about license tokens and a missing activation. Every branch passes the
 * internal message through unchanged, so the text the caller reads is the same text the internal
 * layer produced.
 */
public fun InternalDittoErrorReason.ActivationErrorReason.toJava(): DittoException.ActivationExceptionReason {
    return when (this) {
        is InternalDittoErrorReason.ActivationErrorReason.LicenseTokenExpired -> DittoException.ActivationExceptionReason.LicenseTokenExpired(message)
        is InternalDittoErrorReason.ActivationErrorReason.LicenseTokenUnsupportedFutureVersion -> DittoException.ActivationExceptionReason.LicenseTokenUnsupportedFutureVersion(message)
        is InternalDittoErrorReason.ActivationErrorReason.LicenseTokenVerificationFailed -> DittoException.ActivationExceptionReason.LicenseTokenVerificationFailed(message)
        is InternalDittoErrorReason.ActivationErrorReason.NotActivatedError -> DittoException.ActivationExceptionReason.NotActivatedError(message)
    }
}

/**
 * Maps authentication failures. Only ExpirationHandlerMissing carries a message;
 * FailedToAuthenticate carries nothing across.
 */
public fun InternalDittoErrorReason.AuthenticationErrorReason.toJava(): DittoException.AuthenticationExceptionReason {
    return when (this) {
        // No `is` here, so this branch matches by equality against a single internal instance, and
        // each call builds a new public FailedToAuthenticate with no message.
        InternalDittoErrorReason.AuthenticationErrorReason.FailedToAuthenticate -> DittoException.AuthenticationExceptionReason.FailedToAuthenticate()
        is InternalDittoErrorReason.AuthenticationErrorReason.ExpirationHandlerMissing -> DittoException.AuthenticationExceptionReason.ExpirationHandlerMissing(message)
    }
}

/**
 * Maps the four I/O outcomes (already exists, not found, operation failed, permission denied) one
 * to one, passing each message through.
 */
public fun InternalDittoErrorReason.IoErrorReason.toJava(): DittoException.IoExceptionReason {
    return when (this) {
        is InternalDittoErrorReason.IoErrorReason.IoAlreadyExists -> DittoException.IoExceptionReason.IoAlreadyExists(message)
        is InternalDittoErrorReason.IoErrorReason.IoNotFound -> DittoException.IoExceptionReason.IoNotFound(message)
        is InternalDittoErrorReason.IoErrorReason.IoOperationFailed -> DittoException.IoExceptionReason.IoOperationFailed(message)
        is InternalDittoErrorReason.IoErrorReason.IoPermissionDenied -> DittoException.IoExceptionReason.IoPermissionDenied(message)
    }
}

/**
 * Maps presence JSON encode and decode failures. Unlike most families, these pass the `cause`
 * property rather than a message, so the public reason keeps whatever the internal reason holds as
 * its cause.
 */
public fun InternalDittoErrorReason.PresenceErrorReason.toJava(): DittoException.PresenceExceptionReason {
    return when (this) {
        is InternalDittoErrorReason.PresenceErrorReason.FailedToEncodeJson -> DittoException.PresenceExceptionReason.FailedToEncodeJson(cause)
        is InternalDittoErrorReason.PresenceErrorReason.FailedToDecodeJson -> DittoException.PresenceExceptionReason.FailedToDecodeJson(cause)
    }
}

/**
 * Largest mapping, covering document, CRDT, query, attachment, live-query and encoding failures.
 * The payload that crosses differs by case: most pass `message`, while others pass `key`, `path`,
 * `query`, `id`, `cbor` or `cause`. For FailedToDecodeData and FailedToEncodeValue, two values are
 * passed, and their positions must match the public constructors' parameter order.
 */
public fun InternalDittoErrorReason.StoreErrorReason.toJava(): DittoException.StoreExceptionReason {
    return when (this) {
        is InternalDittoErrorReason.StoreErrorReason.BackendError -> DittoException.StoreExceptionReason.BackendError(message)
        // Equality branch: the internal DocumentNotFound carries no data, so the public reason is
        // built empty on each call.
        InternalDittoErrorReason.StoreErrorReason.DocumentNotFound -> DittoException.StoreExceptionReason.DocumentNotFound()
        is InternalDittoErrorReason.StoreErrorReason.InvalidValueForCrdt -> DittoException.StoreExceptionReason.InvalidValueForCrdt(message)
        is InternalDittoErrorReason.StoreErrorReason.CrdtError -> DittoException.StoreExceptionReason.CrdtError(message)
        is InternalDittoErrorReason.StoreErrorReason.AttachmentNotFound -> DittoException.StoreExceptionReason.AttachmentNotFound(message)
        is InternalDittoErrorReason.StoreErrorReason.AttachmentFileNotFound -> DittoException.StoreExceptionReason.AttachmentFileNotFound(message)
        is InternalDittoErrorReason.StoreErrorReason.AttachmentFilePermissionDenied -> DittoException.StoreExceptionReason.AttachmentFilePermissionDenied(message)
        is InternalDittoErrorReason.StoreErrorReason.NonStringKeyInDocument -> DittoException.StoreExceptionReason.NonStringKeyInDocument(key)
        is InternalDittoErrorReason.StoreErrorReason.FailedToDecodeDocument -> DittoException.StoreExceptionReason.FailedToDecodeDocument(cause)
        is InternalDittoErrorReason.StoreErrorReason.FailedToDecodeCounter -> DittoException.StoreExceptionReason.FailedToDecodeCounter(message)
        // Same pattern as DocumentNotFound: no id information crosses, only the fact that the
        // document had none.
        InternalDittoErrorReason.StoreErrorReason.NoIdPresentInDocument -> DittoException.StoreExceptionReason.NoIdPresentInDocument()
        is InternalDittoErrorReason.StoreErrorReason.FailedToGetDocumentIDData -> DittoException.StoreExceptionReason.FailedToGetDocumentIDData(path)
        is InternalDittoErrorReason.StoreErrorReason.TransactionReadOnly -> DittoException.StoreExceptionReason.TransactionReadOnly(message)
        is InternalDittoErrorReason.StoreErrorReason.QueryCompilationFailed -> DittoException.StoreExceptionReason.QueryCompilationFailed(query)
        is InternalDittoErrorReason.StoreErrorReason.QueryInvalid -> DittoException.StoreExceptionReason.QueryInvalid(message)
        is InternalDittoErrorReason.StoreErrorReason.QueryError -> DittoException.StoreExceptionReason.QueryError(message)
        // Carries no detail across, so a caller sees only that the arguments were rejected, not
        // which one or why.
        InternalDittoErrorReason.StoreErrorReason.QueryArgumentsInvalid -> DittoException.StoreExceptionReason.QueryArgumentsInvalid()
        is InternalDittoErrorReason.StoreErrorReason.QueryNotSupported -> DittoException.StoreExceptionReason.QueryNotSupported(message)
        is InternalDittoErrorReason.StoreErrorReason.FailedToInitializeDittoDirectory -> DittoException.StoreExceptionReason.FailedToInitializeDittoDirectory(cause)
        is InternalDittoErrorReason.StoreErrorReason.PersistenceDirectoryLocked -> DittoException.StoreExceptionReason.PersistenceDirectoryLocked(message)
        is InternalDittoErrorReason.StoreErrorReason.FailedToCopyAttachment -> DittoException.StoreExceptionReason.FailedToCopyAttachment(cause)
        is InternalDittoErrorReason.StoreErrorReason.FailedToFetchAttachment -> DittoException.StoreExceptionReason.FailedToFetchAttachment(message)
        is InternalDittoErrorReason.StoreErrorReason.AttachmentDataRetrievalError -> DittoException.StoreExceptionReason.AttachmentDataRetrievalError(cause)
        is InternalDittoErrorReason.StoreErrorReason.AttachmentFileCopyError -> DittoException.StoreExceptionReason.AttachmentFileCopyError(cause)
        is InternalDittoErrorReason.StoreErrorReason.AttachmentTokenInvalid -> DittoException.StoreExceptionReason.AttachmentTokenInvalid(message)
        is InternalDittoErrorReason.StoreErrorReason.AttachmentCopyTargetAlreadyExists -> DittoException.StoreExceptionReason.AttachmentCopyTargetAlreadyExists(cause)
        is InternalDittoErrorReason.StoreErrorReason.FailedToCreateAttachment -> DittoException.StoreExceptionReason.FailedToCreateAttachment(message)
        is InternalDittoErrorReason.StoreErrorReason.FailedToGetDocumentData -> DittoException.StoreExceptionReason.FailedToGetDocumentData(path)
        is InternalDittoErrorReason.StoreErrorReason.InvalidCrdtType -> DittoException.StoreExceptionReason.InvalidCrdtType(message)
        is InternalDittoErrorReason.StoreErrorReason.InvalidLiveQueryId -> DittoException.StoreExceptionReason.InvalidLiveQueryId(id)
        is InternalDittoErrorReason.StoreErrorReason.FailedToDecodeValue -> DittoException.StoreExceptionReason.FailedToDecodeValue(cause)
        is InternalDittoErrorReason.StoreErrorReason.FailedToDecodeData -> DittoException.StoreExceptionReason.FailedToDecodeData(cause, data)
        is InternalDittoErrorReason.StoreErrorReason.InvalidDocumentStructure -> DittoException.StoreExceptionReason.InvalidDocumentStructure(cbor)
        is InternalDittoErrorReason.StoreErrorReason.DocumentContentEncodingFailed -> DittoException.StoreExceptionReason.DocumentContentEncodingFailed(cause)
        is InternalDittoErrorReason.StoreErrorReason.FailedToEncodeValue -> DittoException.StoreExceptionReason.FailedToEncodeValue(value, message)
    }
}

/**
 * Has one branch today, but because it is a `when` with no else, a second transport subtype would
 * stop compilation until it is mapped here.
 */
public fun InternalDittoErrorReason.TransportErrorReason.toJava(): DittoException.TransportExceptionReason {
    return when (this) {
        is InternalDittoErrorReason.TransportErrorReason.IncorrectPlatformTransportConfig -> DittoException.TransportExceptionReason.IncorrectPlatformTransportConfig(message)
    }
}

/**
 * Maps validation failures. Five cases pass a message, MissingKey passes `keyName`, and four are
 * matched by equality and rebuilt with no arguments.
 */
public fun InternalDittoErrorReason.ValidationErrorReason.toJava(): DittoException.ValidationExceptionReason {
    return when (this) {
        is InternalDittoErrorReason.ValidationErrorReason.InvalidJson -> DittoException.ValidationExceptionReason.InvalidJson(message)
        is InternalDittoErrorReason.ValidationErrorReason.Base64Invalid -> DittoException.ValidationExceptionReason.Base64Invalid(message)
        is InternalDittoErrorReason.ValidationErrorReason.InvalidCbor -> DittoException.ValidationExceptionReason.InvalidCbor(message)
        is InternalDittoErrorReason.ValidationErrorReason.NotJsonCompatible -> DittoException.ValidationExceptionReason.NotJsonCompatible(message)
        is InternalDittoErrorReason.ValidationErrorReason.MissingKey -> DittoException.ValidationExceptionReason.MissingKey(keyName)
        // Validation's DepthLimitExceeded and SizeLimitExceeded carry no message, while the
        // same-named small-peer-info reasons below do carry one, so the two families cannot share
        // a mapping.
        InternalDittoErrorReason.ValidationErrorReason.DepthLimitExceeded -> DittoException.ValidationExceptionReason.DepthLimitExceeded()
        InternalDittoErrorReason.ValidationErrorReason.NotAMap -> DittoException.ValidationExceptionReason.NotAMap()
        InternalDittoErrorReason.ValidationErrorReason.SizeLimitExceeded -> DittoException.ValidationExceptionReason.SizeLimitExceeded()
        // Equality branch, like the three above it: each call returns a new public instance, so
        // Java callers should compare these reasons by type rather than by reference.
        InternalDittoErrorReason.ValidationErrorReason.InternalSubsystemUnavailable -> DittoException.ValidationExceptionReason.InternalSubsystemUnavailable()
        is InternalDittoErrorReason.ValidationErrorReason.InvalidDittoConfig -> DittoException.ValidationExceptionReason.InvalidDittoConfig(message)
    }
}

/**
 * Maps limit and shape failures for small peer info. Each of the three branches passes its message
 * through, and the target is the SmallPeerInfo reason type, not the validation type with the same
 * case names.
 */
public fun InternalDittoErrorReason.SmallPeerInfoErrorReason.toJava(): DittoException.SmallPeerInfoExceptionReason {
    return when (this) {
        is InternalDittoErrorReason.SmallPeerInfoErrorReason.SizeLimitExceeded -> DittoException.SmallPeerInfoExceptionReason.SizeLimitExceeded(message)
        is InternalDittoErrorReason.SmallPeerInfoErrorReason.DepthLimitExceeded -> DittoException.SmallPeerInfoExceptionReason.DepthLimitExceeded(message)
        is InternalDittoErrorReason.SmallPeerInfoErrorReason.NotADictionary -> DittoException.SmallPeerInfoExceptionReason.NotADictionary(message)
    }
}
