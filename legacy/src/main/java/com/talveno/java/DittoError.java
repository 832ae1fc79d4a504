/*
 * Wraps the errors thrown by the live.ditto library in a sealed Throwable hierarchy with one final
 * subclass for each kind of internal error. Each subclass stores the internal error as both the
 * Throwable cause and the internalCause field, and the message text is read from that field.
 * Subclasses that carry a reason convert the internal reason once, in the constructor, through an
 * overload of MappingDittoError.toJava, and return it from getReason. The reason types are sealed
 * interfaces of records, so a switch over them can be exhaustive. DittoError extends Throwable
 * rather than Exception, so a catch of Exception does not catch it.
 */
package com.talveno.java;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * The permits clause must name every subclass, so a new error kind needs both a final nested
 * subclass and an entry here, or the extends does not compile.
 */
public abstract sealed class DittoError extends Throwable
	permits
	DittoError.FatalError,
	DittoError.ValidationError,
	DittoError.ActivationError,
	DittoError.AuthenticationError,
	DittoError.IoError,
	DittoError.LockedWorkingDirectoryError,
	DittoError.PresenceError,
	DittoError.StoreError,
	DittoError.TransportError,
	DittoError.UnknownError,
	DittoError.UnsupportedError {

	/**
	 * Set only by the constructor and read by getMessage and getLocalizedMessage; it is protected
	 * and not final, so a subclass in this package could reassign it.
	 */
	protected live.ditto.DittoError internalCause;

	/**
	 * Passing the internal error to super makes it the Throwable cause, so printed stack traces
	 * include the internal error's trace under "Caused by".
	 */
	protected DittoError(live.ditto.DittoError internalCause) {
		super(internalCause);
		this.internalCause = internalCause;
	}

	@Override
	public String getMessage() {
		// Throwable built from a cause would report the cause's toString, class name included;
		// this override returns only the internal error's own message. A null internalCause would
		// make this throw NullPointerException, so every constructor needs a non-null internal
		// error.
		return this.internalCause.getMessage();
	}

	@Override
	public String getLocalizedMessage() {
		return this.internalCause.getLocalizedMessage();
	}

	/**
	 * Carries no reason, so callers can only tell this case apart by its type and message.
	 */
	public final static class LockedWorkingDirectoryError extends DittoError {
		/**
		 * Constructors here and below are package-private, so instances are built only inside
		 * com.talveno.java.
		 */
		LockedWorkingDirectoryError(
			live.ditto.DittoError.LockedWorkingDirectoryError internalCause
		)
		{
			super(internalCause);
		}
	}

	/**
	 * The reason is converted once in the constructor, so getReason returns the same object on
	 * every call and never reads the internal error again.
	 */
	public final static class StoreError extends DittoError {
		private final @NonNull StoreErrorReason reason;
		StoreError(live.ditto.DittoError.StoreError internalCause) {
			super(internalCause);
			// MappingDittoError.toJava is overloaded, and the overload is picked by the static
			// type of internalCause.getReason(), so each subclass gets its own reason type.
			this.reason = MappingDittoError.toJava(internalCause.getReason());
		}
		public @NonNull StoreErrorReason getReason() {
			return this.reason;
		}
	}

	/**
	 * Reason conversion follows the same pattern as StoreError, using the presence reason
	 * overload.
	 */
	public final static class PresenceError extends DittoError {
		private final @NonNull PresenceErrorReason reason;
		PresenceError(live.ditto.DittoError.PresenceError internalCause) {
			super(internalCause);
			this.reason = MappingDittoError.toJava(internalCause.getReason());
		}
		public @NonNull PresenceErrorReason getReason() {
			return this.reason;
		}
	}

	/**
	 * Reason conversion follows the same pattern as StoreError, using the transport reason
	 * overload.
	 */
	public final static class TransportError extends DittoError {
		private final @NonNull TransportErrorReason reason;
		TransportError(
			live.ditto.DittoError.TransportError internalCause
		)
		{
			super(internalCause);
			this.reason = MappingDittoError.toJava(internalCause.getReason());
		}
		public @NonNull TransportErrorReason getReason() {
			return this.reason;
		}
	}

	/**
	 * Reason conversion follows the same pattern as StoreError, using the I/O reason overload.
	 */
	public final static class IoError extends DittoError {
		private final @NonNull IoErrorReason reason;
		IoError(live.ditto.DittoError.IoError internalCause) {
			super(internalCause);
			this.reason = MappingDittoError.toJava(internalCause.getReason());
		}
		public @NonNull IoErrorReason getReason() {
			return this.reason;
		}
	}

	/**
	 * Carries no reason; only the type and the internal message describe the failure.
	 */
	public final static class UnknownError extends DittoError {
		UnknownError(live.ditto.DittoError.UnknownError internalCause) {
			super(internalCause);
		}
	}

	/**
	 * Carries no reason; only the type and the internal message describe the failure.
	 */
	public final static class FatalError extends DittoError {
		FatalError(live.ditto.DittoError.FatalError internalCause) {
			super(internalCause);
		}
	}

	/**
	 * Reason conversion follows the same pattern as StoreError, using the validation reason
	 * overload.
	 */
	public final static class ValidationError extends DittoError {
		private final @NonNull ValidationErrorReason reason;
		ValidationError(
			live.ditto.DittoError.ValidationError internalCause
		)
		{
			super(internalCause);
			this.reason = MappingDittoError.toJava(internalCause.getReason());
		}
		public @NonNull ValidationErrorReason getReason() {
			return this.reason;
		}
	}

	/**
	 * The reason type has a single record, FailedToAuthenticate, so getReason carries no extra
	 * data beyond its type.
	 */
	public final static class AuthenticationError extends DittoError {
		private final @NonNull AuthenticationErrorReason reason;
		AuthenticationError(
			live.ditto.DittoError.AuthenticationError internalCause
		)
		{
			super(internalCause);
			this.reason = MappingDittoError.toJava(internalCause.getReason());
		}

		public @NonNull AuthenticationErrorReason getReason() {
			return this.reason;
		}
	}

	/**
	 * Carries no reason; only the type and the internal message describe the failure.
	 */
	public final static class UnsupportedError extends DittoError {
		UnsupportedError(
			live.ditto.DittoError.UnsupportedError internalCause
		) {
			super(internalCause);
		}
	}

	public final static class ActivationError extends DittoError {
		/**
		 * The type annotation sits between the qualifier and the simple name, as Java requires for
		 * annotating a nested type.
		 */
		private final DittoError.@NonNull ActivationErrorReason reason;
		ActivationError(
			live.ditto.DittoError.ActivationError internalCause
		) {
			super(internalCause);
			this.reason = MappingDittoError.toJava(internalCause.getReason());
		}
		public DittoError.@NonNull ActivationErrorReason getReason() {
			return this.reason;
		}
	}

	/**
	 * The permitted records are nested in this interface, so the compiler infers the permits list
	 * from them, and adding a record here makes it part of the hierarchy.
	 */
	public static sealed interface StoreErrorReason {

		public static record QueryCompilationFailed(@NonNull String query)
			implements StoreErrorReason {
		}

		public static record FailedToEncodeValue(
			@Nullable Object value,
			@NonNull String message
		) implements StoreErrorReason {}
		/**
		 * Records compare array components by reference, so two FailedToDecodeData values with
		 * equal bytes are not equal. The accessor returns the stored array itself, so changing it
		 * changes the reason.
		 */
		public static record FailedToDecodeData(
			@Nullable Exception error,
			byte[] data
		) implements StoreErrorReason {}
		public static record FailedToDecodeDocument(
			@NonNull Throwable error
		) implements StoreErrorReason {}
		public static record FailedToDecodeValue(
			@NonNull Throwable error
		) implements StoreErrorReason {}
		public static record DocumentContentEncodingFailed(
			@Nullable Exception error
		) implements StoreErrorReason {}
		public static record FailedToGetDocumentData(@NonNull String path)
			implements StoreErrorReason {}
		public static record FailedToGetDocumentIDData(@NonNull String path)
			implements StoreErrorReason {}
		public static record FailedToCopyAttachment(
			@NonNull IOException error
		) implements StoreErrorReason {}
		public static record AttachmentNotFound(@NonNull String message)
			implements StoreErrorReason {}
		public static record AttachmentFileNotFound(@NonNull String message)
			implements StoreErrorReason {}
		public static record AttachmentFilePermissionDenied(
			@NonNull String message
		) implements StoreErrorReason {}
		public static record AttachmentTokenInvalid(@NonNull String message)
			implements StoreErrorReason {}
		public static record AttachmentDataRetrievalError(
			@NonNull Exception error
		) implements StoreErrorReason {}
		public static record AttachmentFileCopyError(@NonNull Exception error)
			implements StoreErrorReason {}
		public static record AttachmentCopyTargetAlreadyExists(
			@NonNull FileAlreadyExistsException error
		) implements StoreErrorReason {}
		public static record FailedToFetchAttachment(@NonNull String message)
			implements StoreErrorReason {}
		public static record FailedToCreateAttachment(@NonNull String message)
			implements StoreErrorReason {}
		public static record InvalidValueForCrdt(@NonNull String message)
			implements StoreErrorReason {}
		public static record InvalidCrdtType(@NonNull String message)
			implements StoreErrorReason {}
		public static record FailedToDecodeCounter(@NonNull String message)
			implements StoreErrorReason {}
		public static record CrdtError(@NonNull String message)
			implements StoreErrorReason {}
		/**
		 * Holds the numeric id as an int, not a message string.
		 */
		public static record InvalidLiveQueryId(int id)
			implements StoreErrorReason {}
		/**
		 * Has no components, so all instances are equal and only the type carries meaning; the
		 * same holds for the other empty records below.
		 */
		public static record QueryArgumentsInvalid()
			implements StoreErrorReason {}
		public static record QueryNotSupported(@NonNull String message)
			implements StoreErrorReason {}
		public static record QueryInvalid(@NonNull String message)
			implements StoreErrorReason {}
		public static record DocumentNotFound() implements StoreErrorReason {}
		public static record NoIdPresentInDocument()
			implements StoreErrorReason {}
		/**
		 * The key is a raw byte array, compared by reference in equals like the other byte[]
		 * components.
		 */
		public static record NonStringKeyInDocument(byte[] key)
			implements StoreErrorReason {}
		/**
		 * Holds the raw CBOR bytes of the document, compared by reference in equals.
		 */
		public static record InvalidDocumentStructure(byte[] cbor)
			implements StoreErrorReason {}
		public static record BackendError(@NonNull String message)
			implements StoreErrorReason {}
		public static record FailedToInitializeDittoDirectory(
			@NonNull Throwable error
		) implements StoreErrorReason {}
		public static record QueryError(@NonNull String message)
			implements StoreErrorReason {}
	}

	/**
	 * Both records carry either a Throwable or a message describing a transport problem.
	 */
	public static sealed interface TransportErrorReason {
		public static record FailedToDecodeTransportDiagnostics(
			@NonNull Throwable error
		) implements TransportErrorReason {}
		public static record IncorrectPlatformTransportConfig(
			@NonNull String error
		) implements TransportErrorReason {}
	}

	/**
	 * Both records carry the Throwable raised while encoding or decoding JSON.
	 */
	public static sealed interface PresenceErrorReason {
		public static record FailedToEncodeJson(@NonNull Throwable error)
			implements PresenceErrorReason {}
		public static record FailedToDecodeJson(@NonNull Throwable error)
			implements PresenceErrorReason {}
	}

	/**
	 * Each record carries only a message string; the record type names the I/O outcome.
	 */
	public static sealed interface IoErrorReason {
		public static record IoNotFound(@NonNull String message)
			implements IoErrorReason {}
		public static record IoAlreadyExists(@NonNull String message)
			implements IoErrorReason {}
		public static record IoPermissionDenied(@NonNull String message)
			implements IoErrorReason {}
		public static record IoOperationFailed(@NonNull String message)
			implements IoErrorReason {}
	}

	/**
	 * Records with a message or key name give detail; SizeLimitExceeded, DepthLimitExceeded,
	 * NotAMap and InternalSubsystemUnavailable carry none.
	 */
	public static sealed interface ValidationErrorReason {
		public static record UnknownSyncScope(@NonNull String message)
			implements ValidationErrorReason {}
		public static record NotAMap() implements ValidationErrorReason {}
		public static record NotJsonCompatible(@NonNull String message)
			implements ValidationErrorReason {}
		public static record InvalidJson(@NonNull String message)
			implements ValidationErrorReason {}
		public static record Base64Invalid(@NonNull String message)
			implements ValidationErrorReason {}
		public static record InvalidCbor(@NonNull String message)
			implements ValidationErrorReason {}
		public static record SizeLimitExceeded()
			implements ValidationErrorReason {}
		public static record DepthLimitExceeded()
			implements ValidationErrorReason {}
		public static record MissingKey(@NonNull String keyName)
			implements ValidationErrorReason {}
		public static record InternalSubsystemUnavailable()
			implements ValidationErrorReason {}
	}

	/**
	 * Holds one empty record, so all authentication reasons are equal to each other.
	 */
	public static sealed interface AuthenticationErrorReason {
		public static record FailedToAuthenticate()
			implements AuthenticationErrorReason {}
	}

	/**
	 * Each record carries only a message string; the record type tells which activation check
	 * failed.
	 */
	public static sealed interface ActivationErrorReason {
		public static record NotActivatedError(@NonNull String message)
			implements ActivationErrorReason {}
		public static record LicenseTokenExpired(@NonNull String message)
			implements ActivationErrorReason {}
		public static record LicenseTokenVerificationFailed(
			@NonNull String message
		) implements ActivationErrorReason {}
		public static record LicenseTokenUnsupportedFutureVersion(
			@NonNull String message
		) implements ActivationErrorReason {}
	}
}
