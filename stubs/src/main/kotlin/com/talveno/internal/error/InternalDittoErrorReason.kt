// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.error

/** "prefix: cause message", or just the prefix when there is no cause. */
private fun withCause(prefix: String, cause: Throwable?): String =
    if (cause == null) prefix else "$prefix: ${cause.message ?: cause}"

/**
 * Why an operation failed. [description] is the message of the error built from it and [cause]
 * its cause. Each family maps to one exception category of the SDK.
 */
sealed class InternalDittoErrorReason(val description: String, open val cause: Throwable? = null) {

    sealed class ActivationErrorReason(description: String) : InternalDittoErrorReason(description) {
        class LicenseTokenExpired(val message: String) : ActivationErrorReason(message)
        class LicenseTokenUnsupportedFutureVersion(val message: String) : ActivationErrorReason(message)
        class LicenseTokenVerificationFailed(val message: String) : ActivationErrorReason(message)
        class NotActivatedError(val message: String) : ActivationErrorReason(message)
    }

    sealed class AuthenticationErrorReason(description: String) : InternalDittoErrorReason(description) {
        object FailedToAuthenticate : AuthenticationErrorReason("Failed to authenticate")
        class ExpirationHandlerMissing(val message: String) : AuthenticationErrorReason(message)
    }

    class FatalErrorReason(message: String, cause: Throwable?) : InternalDittoErrorReason(message, cause)

    sealed class IoErrorReason(description: String) : InternalDittoErrorReason(description) {
        class IoAlreadyExists(val message: String) : IoErrorReason(message)
        class IoNotFound(val message: String) : IoErrorReason(message)
        class IoOperationFailed(val message: String) : IoErrorReason(message)
        class IoPermissionDenied(val message: String) : IoErrorReason(message)
    }

    sealed class PresenceErrorReason(description: String, cause: Throwable?) : InternalDittoErrorReason(description, cause) {
        class FailedToEncodeJson(override val cause: Throwable) :
            PresenceErrorReason(withCause("Failed to encode JSON", cause), cause)
        class FailedToDecodeJson(override val cause: Throwable) :
            PresenceErrorReason(withCause("Failed to decode JSON", cause), cause)
    }

    sealed class StoreErrorReason(description: String, cause: Throwable? = null) : InternalDittoErrorReason(description, cause) {
        class BackendError(val message: String) : StoreErrorReason(message)
        object DocumentNotFound : StoreErrorReason("Document not found")
        class InvalidValueForCrdt(val message: String) : StoreErrorReason(message)
        class CrdtError(val message: String) : StoreErrorReason(message)
        class AttachmentNotFound(val message: String) : StoreErrorReason(message)
        class AttachmentFileNotFound(val message: String) : StoreErrorReason(message)
        class AttachmentFilePermissionDenied(val message: String) : StoreErrorReason(message)
        class NonStringKeyInDocument(val key: ByteArray) : StoreErrorReason("Non-string key in document (${key.size} bytes)")
        class FailedToDecodeDocument(override val cause: Throwable) :
            StoreErrorReason(withCause("Failed to decode document", cause), cause)
        class FailedToDecodeCounter(val message: String) : StoreErrorReason(message)
        object NoIdPresentInDocument : StoreErrorReason("No _id present in document")
        class FailedToGetDocumentIDData(val path: String) : StoreErrorReason("Failed to get document ID data at $path")
        class TransactionReadOnly(val message: String) : StoreErrorReason(message)
        class QueryCompilationFailed(val query: String) : StoreErrorReason("Query compilation failed: $query")
        class QueryInvalid(val message: String) : StoreErrorReason(message)
        class QueryError(val message: String) : StoreErrorReason(message)
        object QueryArgumentsInvalid : StoreErrorReason("Query arguments invalid")
        class QueryNotSupported(val message: String) : StoreErrorReason(message)
        class FailedToInitializeDittoDirectory(override val cause: Throwable) :
            StoreErrorReason(withCause("Failed to initialize the persistence directory", cause), cause)
        class PersistenceDirectoryLocked(val message: String) : StoreErrorReason(message)
        class FailedToCopyAttachment(override val cause: Throwable) :
            StoreErrorReason(withCause("Failed to copy attachment", cause), cause)
        class FailedToFetchAttachment(val message: String) : StoreErrorReason(message)
        class AttachmentDataRetrievalError(override val cause: Throwable) :
            StoreErrorReason(withCause("Failed to read attachment data", cause), cause)
        class AttachmentFileCopyError(override val cause: Throwable) :
            StoreErrorReason(withCause("Failed to copy attachment file", cause), cause)
        class AttachmentTokenInvalid(val message: String) : StoreErrorReason(message)
        class AttachmentCopyTargetAlreadyExists(override val cause: Throwable?) :
            StoreErrorReason(withCause("Attachment copy target already exists", cause), cause)
        class FailedToCreateAttachment(val message: String) : StoreErrorReason(message)
        class FailedToGetDocumentData(val path: String) : StoreErrorReason("Failed to get document data at $path")
        class InvalidCrdtType(val message: String) : StoreErrorReason(message)
        class InvalidLiveQueryId(val id: Int) : StoreErrorReason("Invalid live query id $id")
        class FailedToDecodeValue(override val cause: Throwable) :
            StoreErrorReason(withCause("Failed to decode value", cause), cause)
        class FailedToDecodeData(override val cause: Throwable?, val data: ByteArray) :
            StoreErrorReason(withCause("Failed to decode ${data.size} bytes of data", cause), cause)
        class InvalidDocumentStructure(val cbor: ByteArray) :
            StoreErrorReason("Invalid document structure (${cbor.size} bytes of CBOR)")
        class DocumentContentEncodingFailed(override val cause: Throwable?) :
            StoreErrorReason(withCause("Document content encoding failed", cause), cause)
        class FailedToEncodeValue(val value: Any?, val message: String) : StoreErrorReason(message)
    }

    sealed class TransportErrorReason(description: String) : InternalDittoErrorReason(description) {
        class IncorrectPlatformTransportConfig(val message: String) : TransportErrorReason(message)
    }

    class UnknownErrorReason(message: String, cause: Throwable?) : InternalDittoErrorReason(message, cause)

    class UnsupportedErrorReason(message: String) : InternalDittoErrorReason(message)

    sealed class SmallPeerInfoErrorReason(description: String) : InternalDittoErrorReason(description) {
        class SizeLimitExceeded(val message: String) : SmallPeerInfoErrorReason(message)
        class DepthLimitExceeded(val message: String) : SmallPeerInfoErrorReason(message)
        class NotADictionary(val message: String) : SmallPeerInfoErrorReason(message)
    }

    class DataStreamsErrorReason(message: String, cause: Throwable?) : InternalDittoErrorReason(message, cause)

    sealed class ValidationErrorReason(description: String) : InternalDittoErrorReason(description) {
        class InvalidJson(val message: String) : ValidationErrorReason(message)
        class Base64Invalid(val message: String) : ValidationErrorReason(message)
        class InvalidCbor(val message: String) : ValidationErrorReason(message)
        class NotJsonCompatible(val message: String) : ValidationErrorReason(message)
        class MissingKey(val keyName: String) : ValidationErrorReason("Missing key: $keyName")
        object DepthLimitExceeded : ValidationErrorReason("Depth limit exceeded")
        object NotAMap : ValidationErrorReason("Not a map")
        object SizeLimitExceeded : ValidationErrorReason("Size limit exceeded")
        object InternalSubsystemUnavailable : ValidationErrorReason("Internal subsystem unavailable")
        class InvalidDittoConfig(val message: String) : ValidationErrorReason(message)
    }
}
