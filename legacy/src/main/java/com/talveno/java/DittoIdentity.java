/*
 * Public identity types, each of which builds the matching live.ditto.DittoIdentity in its
 * constructor and keeps it as the wrapped implementation. The sealed hierarchy limits identities
 * to the five nested kinds, and every constructor passes its arguments to the internal constructor
 * without change. Package code gets the wrapped object through getImplementation to hand it to the
 * library. OnlineWithAuthentication wraps the caller's DittoAuthenticationCallback in
 * DelegatingInternalDittoAuthenticationCallback so the library receives its own callback type.
 */
package com.talveno.java;

import java.math.BigInteger;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public abstract sealed class DittoIdentity
	permits
	DittoIdentity.Manual,
	DittoIdentity.OfflinePlayground,
	DittoIdentity.OnlinePlayground,
	DittoIdentity.OnlineWithAuthentication,
	DittoIdentity.SharedKey {

	/**
	 * Final and set only by the single constructor, so an identity object never changes which
	 * internal identity it wraps.
	 */
	private final live.ditto.DittoIdentity implementation;

	/**
	 * Protected in Java also grants package access, so other classes in com.talveno.java can call
	 * it; final stops subclasses from substituting a different object.
	 */
	final protected live.ditto.DittoIdentity getImplementation() {
		return this.implementation;
	}

	protected DittoIdentity(
		live.ditto.DittoIdentity implementation
	) {
		this.implementation = implementation;
	}

	public static final class Manual extends DittoIdentity {

		public Manual(@NonNull String certificateConfig) {
			super(new live.ditto.DittoIdentity.Manual(certificateConfig));
		}

	}

	public static final class SharedKey extends DittoIdentity {

		public SharedKey(@NonNull String appId, @NonNull String sharedKey) {
			super(new live.ditto.DittoIdentity.SharedKey(appId, sharedKey));
		}

		/**
		 * A null siteId is passed to the internal constructor unchanged, as are the other
		 * arguments.
		 */
		public SharedKey(
			@NonNull String appId,
			@NonNull String sharedKey,
			@Nullable BigInteger siteId
		) {
			super(
				new live.ditto.DittoIdentity.SharedKey(
					appId,
					sharedKey,
					siteId
				)
			);
		}

	}

	public static final class OnlinePlayground extends DittoIdentity {

		public OnlinePlayground(
			@NonNull String appId,
			@NonNull String token
		) {
			super(new live.ditto.DittoIdentity.OnlinePlayground(appId, token));
		}

		public OnlinePlayground(
			@NonNull String appId,
			@NonNull String token,
			boolean enableDittoCloudSync
		) {
			super(
				new live.ditto.DittoIdentity.OnlinePlayground(
					appId,
					token,
					enableDittoCloudSync
				)
			);
		}

		/**
		 * A null customAuthUrl is passed to the internal constructor unchanged.
		 */
		public OnlinePlayground(
			@NonNull String appId,
			@NonNull String token,
			boolean enableDittoCloudSync,
			@Nullable String customAuthUrl
		) {
			super(
				new live.ditto.DittoIdentity.OnlinePlayground(
					appId,
					token,
					enableDittoCloudSync,
					customAuthUrl
				)
			);
		}

	}

	/**
	 * Each constructor builds a new delegating wrapper, so one user callback passed to two
	 * identities ends up behind two separate wrapper objects.
	 */
	public static final class OnlineWithAuthentication extends DittoIdentity {

		public OnlineWithAuthentication(
			@NonNull String appId,
			@NonNull DittoAuthenticationCallback authenticationCallback
		) {
			super(
				new live.ditto.DittoIdentity.OnlineWithAuthentication(
					appId,
					new DelegatingInternalDittoAuthenticationCallback(
						authenticationCallback
					)
				)
			);
		}

		public OnlineWithAuthentication(
			@NonNull String appId,
			@NonNull DittoAuthenticationCallback authenticationCallback,
			boolean enableDittoCloudSync
		) {
			super(
				new live.ditto.DittoIdentity.OnlineWithAuthentication(
					appId,
					new DelegatingInternalDittoAuthenticationCallback(
						authenticationCallback
					),
					enableDittoCloudSync
				)
			);
		}

		public OnlineWithAuthentication(
			@NonNull String appId,
			@NonNull DittoAuthenticationCallback authenticationCallback,
			boolean enableDittoCloudSync,
			@Nullable String customAuthUrl
		) {
			super(
				new live.ditto.DittoIdentity.OnlineWithAuthentication(
					appId,
					new DelegatingInternalDittoAuthenticationCallback(
						authenticationCallback
					),
					enableDittoCloudSync,
					customAuthUrl
				)
			);
		}

	}

	public static final class OfflinePlayground extends DittoIdentity {

		/**
		 * The overloads differ only in which of appId and siteId they forward; any null is passed
		 * on as given.
		 */
		public OfflinePlayground() {
			super(new live.ditto.DittoIdentity.OfflinePlayground());
		}

		public OfflinePlayground(@Nullable String appId) {
			super(new live.ditto.DittoIdentity.OfflinePlayground(appId));
		}

		public OfflinePlayground(
			@Nullable String appId,
			@Nullable BigInteger siteId
		) {
			super(new live.ditto.DittoIdentity.OfflinePlayground(appId, siteId));
		}

	}

}
