package com.talveno.java;

import com.talveno.internal.error.InternalDittoErrorReason;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Sealed, so the permits list is the complete set of categories and callers can switch over
 * subclasses exhaustively. A new category must be added both here and as a nested class. All
 * subclass constructors are package-private, so only this package creates these exceptions.
 */
public abstract sealed class DittoException extends Exception permits DittoException.SmallPeerInfoException,
        DittoException.ActivationException, DittoException.AuthenticationException, DittoException.FatalException,
        DittoException.IoException, DittoException.PresenceException, DittoException.StoreException,
        DittoException.TransportException, DittoException.UnknownException, DittoException.UnsupportedException,
        DittoException.DataStreamsException, DittoException.ValidationException {

    /**
     * The cause comes from the internal reason, while the message is read from it on each call. A
     * null internalReason fails here with a NullPointerException when getCause is called.
     */
    protected DittoException(InternalDittoErrorReason internalReason) {
        super(internalReason.getCause());
        this.internalReason = internalReason;
    }

    /**
     * Not final, so reassigning it changes what getMessage returns afterwards.
     */
    protected InternalDittoErrorReason internalReason;
    /**
     * Exception(Throwable) would otherwise default the message to the cause's toString(). This
     * override makes the internal description the message instead.
     */
    @Override
    public String getMessage() {
        return internalReason.getDescription();
    }

    /**
     * No localization is applied; Throwable.toString() uses this method, so it also shows the
     * internal description.
     */
    @Override
    public String getLocalizedMessage() {
        return internalReason.getDescription();
    }

    // Activation
    public sealed interface ActivationExceptionReason permits ActivationExceptionReason.NotActivatedError,
            ActivationExceptionReason.LicenseTokenExpired, ActivationExceptionReason.LicenseTokenVerificationFailed,
            ActivationExceptionReason.LicenseTokenUnsupportedFutureVersion {
        /**
         * Each activation reason carries only a message string and no cause.
         */
        record NotActivatedError(@NonNull String message) implements ActivationExceptionReason {}

        record LicenseTokenExpired(@NonNull String message) implements ActivationExceptionReason {}

        record LicenseTokenVerificationFailed(@NonNull String message) implements ActivationExceptionReason {}

        record LicenseTokenUnsupportedFutureVersion(@NonNull String message) implements ActivationExceptionReason {}
    }

    /**
     * The {@code ActivationException} subclass exposes an {@code ActivationExceptionReason} member pointing to an
     * {@code ActivationExceptionReason} object, giving access to more information about the error.
     */
    public static final class ActivationException extends DittoException {

        /**
         * Set once in the constructor from the internal reason and never reassigned.
         */
        private final @NonNull ActivationExceptionReason reason;

        public @NonNull ActivationExceptionReason getReason() {
            return reason;
        }

        /**
         * Accepting only the activation-specific internal reason ties this subclass to its
         * category. The public reason is derived after super() has fixed the message and cause.
         */
        ActivationException(InternalDittoErrorReason.ActivationErrorReason internalReason) {
            super(internalReason);
            this.reason = MappingDittoError.toJava(internalReason);
        }
    }


    // Auth
    public sealed interface AuthenticationExceptionReason permits AuthenticationExceptionReason.FailedToAuthenticate,
            AuthenticationExceptionReason.ExpirationHandlerMissing {
        /**
         * The connection to the Ditto server was not established.
         */
        record FailedToAuthenticate() implements AuthenticationExceptionReason {}

        /**
         * The authentication thread was not able to renew the authentication token because no authentication handler was
         * set.
         */
        record ExpirationHandlerMissing(@NonNull String message) implements AuthenticationExceptionReason {}
    }

    /**
     * The {@code AuthenticationException} subclass exposes an {@code AuthenticationExceptionReason} member pointing to an
     * {@code AuthenticationExceptionReason} object, giving access to more information about the error.
     */
    public static final class AuthenticationException extends DittoException {

        /**
         * Unlike the other variants, FailedToAuthenticate holds no message, so details come only
         * from getMessage().
         */
        private final @NonNull AuthenticationExceptionReason reason;

        public @NonNull AuthenticationExceptionReason getReason() {
            return reason;
        }

        /**
         * Takes only the authentication internal reason and maps it to the public reason once at
         * construction.
         */
        AuthenticationException(InternalDittoErrorReason.AuthenticationErrorReason internalReason) {
            super(internalReason);
            this.reason = MappingDittoError.toJava(internalReason);
        }
    }

    // Fatal
    /**
     * This exception denotes that the runtime is in a
     * state in which recovery is not possible without
     * externally triggered intervention.
     */
    public static final class FatalException extends DittoException {

        /**
         * No reason object is exposed, so callers only have getMessage() and getCause() for
         * details.
         */
        FatalException(InternalDittoErrorReason.FatalErrorReason internalReason) {
            super(internalReason);
        }
    }

    /**
     * Every I/O reason carries only a message string; the filesystem path is not a separate field.
     */
    public sealed interface IoExceptionReason permits IoExceptionReason.IoAlreadyExists, IoExceptionReason.IoNotFound,
            IoExceptionReason.IoPermissionDenied, IoExceptionReason.IoOperationFailed {
        /**
         * The file or directory already exists in the case of creating a file or directory.
         */
        record IoAlreadyExists(@NonNull String message) implements IoExceptionReason {}
        /**
         * The file or directory was not found.
         */
        record IoNotFound(@NonNull String message) implements IoExceptionReason {}
        /**
         * Permission denied.
         */
        record IoPermissionDenied(@NonNull String message) implements IoExceptionReason {}
        /**
         * Other I/O operation failed.
         */
        record IoOperationFailed(@NonNull String message) implements IoExceptionReason {}
    }

    /**
     * The {@code IoException} subclass exposes an {@code IoExceptionReason} member pointing to an
     * {@code IoExceptionReason} object, giving access to more information about the error.
     */
    public static final class IoException extends DittoException {

        /**
         * Built once from the internal I/O reason; getReason() returns the same instance each
         * time.
         */
        private final @NonNull IoExceptionReason reason;

        public @NonNull IoExceptionReason getReason() {
            return reason;
        }

        /**
         * Accepts only the I/O internal reason, so the public reason is always an
         * IoExceptionReason variant.
         */
        IoException(InternalDittoErrorReason.IoErrorReason internalReason) {
            super(internalReason);
            this.reason = MappingDittoError.toJava(internalReason);
        }
    }

    // Presence
    /**
     * This type represents the reason for a presence exception.
     * The cases contain associated values explaining the details of the exception.
     */
    public sealed interface PresenceExceptionReason permits PresenceExceptionReason.FailedToDecodeJson,
            PresenceExceptionReason.FailedToEncodeJson {
        /**
         * Failed to decode JSON while trying to set peer metadata.
         */
        record FailedToDecodeJson(@NonNull Throwable error) implements PresenceExceptionReason {}

        /**
         * Failed to encode JSON while trying to set peer metadata.
         */
        record FailedToEncodeJson(@NonNull Throwable error) implements PresenceExceptionReason {}
    }

    /**
     * The {@code PresenceException} subclass exposes a {@code PresenceExceptionReason} member pointing to an
     * {@code PresenceExceptionReason} object, giving access to more information about the error.
     */
    public static final class PresenceException extends DittoException {

        /**
         * Both presence reasons wrap a Throwable rather than a message, so inspect error() for the
         * JSON failure.
         */
        private final @NonNull PresenceExceptionReason reason;

        public @NonNull PresenceExceptionReason getReason() {
            return reason;
        }

        /**
         * Accepts only the presence internal reason and maps it once at construction.
         */
        PresenceException(InternalDittoErrorReason.PresenceErrorReason internalReason) {
            super(internalReason);
            this.reason = MappingDittoError.toJava(internalReason);
        }
    }

    // Store
    /**
     * This type denotes potential reasons for the occurrence of
     * a store database exception.
     * The cases contain associated values that contain further
     * details about the thrown exception.
     */
    public sealed interface StoreExceptionReason permits StoreExceptionReason.AttachmentFilePermissionDenied,
            StoreExceptionReason.AttachmentFileNotFound, StoreExceptionReason.AttachmentNotFound,
            StoreExceptionReason.AttachmentTokenInvalid, StoreExceptionReason.FailedToCreateAttachment,
            StoreExceptionReason.FailedToFetchAttachment, StoreExceptionReason.AttachmentCopyTargetAlreadyExists,
            StoreExceptionReason.AttachmentDataRetrievalError, StoreExceptionReason.AttachmentFileCopyError,
            StoreExceptionReason.BackendError, StoreExceptionReason.CrdtError,
            StoreExceptionReason.DocumentContentEncodingFailed, StoreExceptionReason.DocumentNotFound,
            StoreExceptionReason.FailedToCopyAttachment, StoreExceptionReason.FailedToDecodeCounter,
            StoreExceptionReason.FailedToDecodeData, StoreExceptionReason.FailedToDecodeDocument,
            StoreExceptionReason.FailedToDecodeValue, StoreExceptionReason.FailedToGetDocumentData,
            StoreExceptionReason.FailedToGetDocumentIDData, StoreExceptionReason.FailedToEncodeValue,
            StoreExceptionReason.FailedToInitializeDittoDirectory, StoreExceptionReason.InvalidCrdtType,
            StoreExceptionReason.InvalidDocumentStructure, StoreExceptionReason.InvalidLiveQueryId,
            StoreExceptionReason.InvalidValueForCrdt, StoreExceptionReason.NoIdPresentInDocument,
            StoreExceptionReason.NonStringKeyInDocument, StoreExceptionReason.QueryArgumentsInvalid,
            StoreExceptionReason.TransactionReadOnly, StoreExceptionReason.QueryCompilationFailed,
            StoreExceptionReason.QueryError, StoreExceptionReason.QueryInvalid, StoreExceptionReason.QueryNotSupported,
            StoreExceptionReason.PersistenceDirectoryLocked {
        /**
         * Attachment file permission denied.
         */
        record AttachmentFilePermissionDenied(@NonNull String message) implements StoreExceptionReason {}
        /**
         * Attachment file not found.
         */
        record AttachmentFileNotFound(@NonNull String message) implements StoreExceptionReason {}
        /**
         * Attachment not found.
         */
        record AttachmentNotFound(@NonNull String message) implements StoreExceptionReason {}
        /**
         * Attachment token invalid.
         */
        record AttachmentTokenInvalid(@NonNull String message) implements StoreExceptionReason {}
        /**
         * Failed to create attachment.
         */
        record FailedToCreateAttachment(@NonNull String message) implements StoreExceptionReason {}
        /**
         * Failed to fetch attachment.
         */
        record FailedToFetchAttachment(@NonNull String message) implements StoreExceptionReason {}
        /**
         * Attachment copy target already exists.
         */
        record AttachmentCopyTargetAlreadyExists(@Nullable Throwable error) implements StoreExceptionReason {}
        /**
         * Attachment data retrieval error.
         */
        record AttachmentDataRetrievalError(@NonNull Throwable error) implements StoreExceptionReason {}
        /**
         * Attachment file copy error.
         */
        record AttachmentFileCopyError(@NonNull Throwable error) implements StoreExceptionReason {}
        /**
         * Backend error.
         */
        record BackendError(@NonNull String message) implements StoreExceptionReason {}
        /**
         * CRDT error.
         */
        record CrdtError(@NonNull String message) implements StoreExceptionReason {}
        /**
         * Document content encoding failed.
         */
        record DocumentContentEncodingFailed(@Nullable Throwable error) implements StoreExceptionReason {}
        /**
         * Document not found.
         */
        record DocumentNotFound() implements StoreExceptionReason {}
        /**
         * Failed to copy attachment.
         */
        record FailedToCopyAttachment(@NonNull Throwable error) implements StoreExceptionReason {}
        /**
         * Failed to decode counter.
         */
        record FailedToDecodeCounter(@NonNull String message) implements StoreExceptionReason {}
        /**
         * Failed to decode data.
         */
        record FailedToDecodeData(@Nullable Throwable error, byte[] data) implements StoreExceptionReason {}
        /**
         * Failed to decode document.
         */
        record FailedToDecodeDocument(@NonNull Throwable error) implements StoreExceptionReason {}
        /**
         * Failed to decode value.
         */
        record FailedToDecodeValue(@NonNull Throwable error) implements StoreExceptionReason {}
        /**
         * Failed to get document data.
         */
        record FailedToGetDocumentData(@NonNull String path) implements StoreExceptionReason {}
        /**
         * Failed to get document ID data.
         */
        record FailedToGetDocumentIDData(@NonNull String path) implements StoreExceptionReason {}
        /**
         * Failed to encode value.
         */
        record FailedToEncodeValue(@Nullable Object value, @NonNull String message) implements StoreExceptionReason {}
        /**
         * Failed to initialize Ditto directory.
         */
        record FailedToInitializeDittoDirectory(@NonNull Throwable error) implements StoreExceptionReason {}
        /**
         * Invalid CRDT type.
         */
        record InvalidCrdtType(@NonNull String message) implements StoreExceptionReason {}
        /**
         * Invalid document structure.
         */
        record InvalidDocumentStructure(byte[] cbor) implements StoreExceptionReason {}
        /**
         * Invalid live query ID.
         */
        record InvalidLiveQueryId(int id) implements StoreExceptionReason {}
        /**
         * Invalid value for CRDT.
         */
        record InvalidValueForCrdt(@NonNull String message) implements StoreExceptionReason {}
        /**
         * No ID present in document.
         */
        record NoIdPresentInDocument() implements StoreExceptionReason {}
        /**
         * Non-string key in document.
         */
        record NonStringKeyInDocument(byte[] key) implements StoreExceptionReason {}
        /**
         * Query arguments invalid.
         */
        record QueryArgumentsInvalid() implements StoreExceptionReason {}
        /**
         * Transaction read-only.
         */
        record TransactionReadOnly(@NonNull String message) implements StoreExceptionReason {}
        /**
         * Query compilation failed.
         */
        record QueryCompilationFailed(@NonNull String query) implements StoreExceptionReason {}
        /**
         * Query error.
         */
        record QueryError(@NonNull String message) implements StoreExceptionReason {}
        /**
         * Query invalid.
         */
        record QueryInvalid(@NonNull String message) implements StoreExceptionReason {}
        /**
         * Query not supported.
         */
        record QueryNotSupported(@NonNull String message) implements StoreExceptionReason {}
        /**
         * Persistence directory locked.
         */
        record PersistenceDirectoryLocked(@NonNull String message) implements StoreExceptionReason {}
    }

    /**
     * The {@code StoreException} subclass exposes a {@code StoreExceptionReason} member pointing to an
     * {@code StoreExceptionReason} object, giving access to more information about the error.
     */
    public static final class StoreException extends DittoException {

        /**
         * Some store reasons hold byte arrays (data, cbor, key). Record equals and hashCode
         * compare array components by reference, so two reasons with identical bytes are not
         * equal.
         */
        private final @NonNull StoreExceptionReason reason;

        /**
         * The error component is nullable in AttachmentCopyTargetAlreadyExists,
         * DocumentContentEncodingFailed and FailedToDecodeData, so pattern matches on these must
         * handle a null error.
         */
        public @NonNull StoreExceptionReason getReason() {
            return reason;
        }

        /**
         * Accepts only the store internal reason; the mapping decides which of the many store
         * variants is exposed.
         */
        StoreException(InternalDittoErrorReason.StoreErrorReason internalReason) {
            super(internalReason);
            this.reason = MappingDittoError.toJava(internalReason);
        }
    }

    // Transport
    /**
     * The reason for a problem with the underlying transport used for
     * P2P communication.
     */
    public sealed interface TransportExceptionReason permits TransportExceptionReason.IncorrectPlatformTransportConfig {
        /**
         * The provided transport configuration was not compatible with the transports available on the platform.
         */
        record IncorrectPlatformTransportConfig(@NonNull String error) implements TransportExceptionReason {}
    }

    /**
     * The {@code TransportException} subclass exposes a {@code TransportExceptionReason} member pointing to an
     * {@code TransportExceptionReason} object, giving access to more information about the error.
     */
    public static final class TransportException extends DittoException {

        /**
         * The only transport variant holds its detail in a String named error, not a Throwable.
         */
        private final @NonNull TransportExceptionReason reason;

        public @NonNull TransportExceptionReason getReason() {
            return reason;
        }

        /**
         * Accepts only the transport internal reason and maps it once at construction.
         */
        TransportException(InternalDittoErrorReason.TransportErrorReason internalReason) {
            super(internalReason);
            this.reason = MappingDittoError.toJava(internalReason);
        }
    }

    // Unknown
    /**
     * An exception that does not have a specified reason.
     */
    public static final class UnknownException extends DittoException {

        /**
         * Carries no reason object; the internal description and cause are the only details.
         */
        UnknownException(InternalDittoErrorReason.UnknownErrorReason internalReason) {
            super(internalReason);
        }
    }

    // Unsupported
    /**
     * An exception indicating that some operation is not supported by the platform that generates it.
     */
    public static final class UnsupportedException extends DittoException {

        /**
         * Carries no reason object; details come only from getMessage() and getCause().
         */
        UnsupportedException(InternalDittoErrorReason.UnsupportedErrorReason internalReason) {
            super(internalReason);
        }
    }

    /**
     * The reason for the smallpeerinfo error occurring.
     */
    public sealed interface SmallPeerInfoExceptionReason permits SmallPeerInfoExceptionReason.SizeLimitExceeded,
            SmallPeerInfoExceptionReason.DepthLimitExceeded, SmallPeerInfoExceptionReason.NotADictionary {
        /**
         * The provided dictionary exceeds the maximum size.
         */
        record SizeLimitExceeded(@NonNull String message) implements SmallPeerInfoExceptionReason {}
        /**
         * The provided dictionary exceeds the maximum depth.
         */
        record DepthLimitExceeded(@NonNull String message) implements SmallPeerInfoExceptionReason {}
        /**
         * Something other than a dictionary was assigned to the field.
         */
        record NotADictionary(@NonNull String message) implements SmallPeerInfoExceptionReason {}
    }

    /**
     * The checked exception thrown when there are issues with setting peer metadata.
     *
     * Use the {@code reason} object to get a more detailed view on what exactly went wrong.
     */
    public static final class SmallPeerInfoException extends DittoException {

        /**
         * SizeLimitExceeded and DepthLimitExceeded also exist under ValidationExceptionReason as
         * different types, so match on the qualified name.
         */
        private final @NonNull SmallPeerInfoExceptionReason reason;

        public @NonNull SmallPeerInfoExceptionReason getReason() {
            return reason;
        }

        /**
         * Accepts only the small-peer-info internal reason and maps it once at construction.
         */
        SmallPeerInfoException(InternalDittoErrorReason.SmallPeerInfoErrorReason internalReason) {
            super(internalReason);
            this.reason = MappingDittoError.toJava(internalReason);
        }
    }

    // Data streams
    /**
     * An error originating in the datastreams was not mapped to a more concrete exception.
     */
    public static final class DataStreamsException extends DittoException {

        /**
         * Carries no reason object, so callers cannot distinguish causes beyond the message and
         * cause.
         */
        DataStreamsException(InternalDittoErrorReason.DataStreamsErrorReason internalReason) {
            super(internalReason);
        }
    }

    // Validation
    /**
     * The possible reasons for a validation error.
     */
    public sealed interface ValidationExceptionReason permits ValidationExceptionReason.Base64Invalid,
            ValidationExceptionReason.DepthLimitExceeded, ValidationExceptionReason.InternalSubsystemUnavailable,
            ValidationExceptionReason.InvalidCbor, ValidationExceptionReason.InvalidJson,
            ValidationExceptionReason.MissingKey, ValidationExceptionReason.NotAMap,
            ValidationExceptionReason.NotJsonCompatible, ValidationExceptionReason.SizeLimitExceeded,
            ValidationExceptionReason.InvalidDittoConfig {
        /**
         * The input could not be decoded to a Base64 string.
         */
        record Base64Invalid(@NonNull String message) implements ValidationExceptionReason {}
        /**
         * The input exceeds the maximum depth.
         */
        record DepthLimitExceeded() implements ValidationExceptionReason {}
        /**
         * The input exceeds the maximum size.
         */
        record SizeLimitExceeded() implements ValidationExceptionReason {}
        /**
         * A subsystem internal to the runtime is not currently available.
         */
        record InternalSubsystemUnavailable() implements ValidationExceptionReason {}
        /**
         * The input could not be decoded as CBOR.
         */
        record InvalidCbor(@NonNull String message) implements ValidationExceptionReason {}
        /**
         * The input could not be decoded as JSON.
         */
        record InvalidJson(@NonNull String message) implements ValidationExceptionReason {}
        /**
         * The input was missing a required key.
         */
        record MissingKey(@NonNull String keyName) implements ValidationExceptionReason {}
        /**
         * The input is not a dictionary.
         */
        record NotAMap() implements ValidationExceptionReason {}
        /**
         * The input is not compatible with JSON.
         */
        record NotJsonCompatible(@NonNull String message) implements ValidationExceptionReason {}
        /**
         * The Ditto configuration is invalid.
         */
        record InvalidDittoConfig(@NonNull String message) implements ValidationExceptionReason {}
    }

    /**
     * The exception thrown when input fails validation.
     */
    public static final class ValidationException extends DittoException {

        /**
         * Several validation reasons hold no fields, so for those the message from getMessage() is
         * the only detail.
         */
        private final @NonNull ValidationExceptionReason reason;

        public @NonNull ValidationExceptionReason getReason() {
            return reason;
        }

        /**
         * Accepts only the validation internal reason and maps it once at construction.
         */
        ValidationException(InternalDittoErrorReason.ValidationErrorReason internalReason) {
            super(internalReason);
            this.reason = MappingDittoError.toJava(internalReason);
        }
    }
}
