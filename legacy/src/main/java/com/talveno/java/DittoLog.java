/*
 * Static facade over live.ditto.DittoLog. Every method forwards to the library singleton or its
 * static methods. Decorators are converted in both directions through DelegatingDittoLogDecorator,
 * so callers only handle DittoLogDecorator. Each of the five levels e, w, i, d and v has a form
 * with and without a nullable Throwable.
 */
package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public class DittoLog {

	/**
	 * Throwing here stops instances from being made even through reflection; the annotation
	 * silences the unused-constructor warning.
	 */
	@SuppressWarnings("all")
	private DittoLog() {
		throw new RuntimeException(
			"DittoLog is not supposed " + "to be instantiated."
		);
	}

	/**
	 * The decorator is read from the library and converted on every call, so the result reflects
	 * whatever setLogDecorator last installed.
	 */
	public static @NonNull DittoLogDecorator getLogDecorator() {
		return DelegatingDittoLogDecorator.toJava(
			live.ditto.DittoLog.INSTANCE.getLogDecorator()
		);
	}

	public static void setLogDecorator(
		@NonNull DittoLogDecorator logDecorator
	) {
		live.ditto.DittoLog.INSTANCE.setLogDecorator(
			DelegatingDittoLogDecorator.toInternal(logDecorator)
		);
	}

	/**
	 * The tag and object are passed through unchanged; any formatting of the object happens in the
	 * library.
	 */
	public static void e(@NonNull String tag, @NonNull Object obj) {
		live.ditto.DittoLog.e(tag, obj);
	}

	public static void e(
		@NonNull String tag,
		@NonNull Object obj,
		@Nullable Throwable error
	) {
		live.ditto.DittoLog.e(tag, obj, error);
	}

	public static void w(@NonNull String tag, @NonNull Object obj) {
		live.ditto.DittoLog.w(tag, obj);
	}

	public static void w(
		@NonNull String tag,
		@NonNull Object obj,
		@Nullable Throwable error
	) {
		live.ditto.DittoLog.w(tag, obj, error);
	}

	public static void i(@NonNull String tag, @NonNull Object obj) {
		live.ditto.DittoLog.i(tag, obj);
	}

	public static void i(
		@NonNull String tag,
		@NonNull Object obj,
		@Nullable Throwable error
	) {
		live.ditto.DittoLog.i(tag, obj, error);
	}

	public static void d(@NonNull String tag, @NonNull Object obj) {
		live.ditto.DittoLog.d(tag, obj);
	}

	public static void d(
		@NonNull String tag,
		@NonNull Object obj,
		@Nullable Throwable error
	) {
		live.ditto.DittoLog.d(tag, obj, error);
	}

	public static void v(@NonNull String tag, @NonNull Object obj) {
		live.ditto.DittoLog.v(tag, obj);
	}

	public static void v(
		@NonNull String tag,
		@NonNull Object obj,
		@Nullable Throwable error
	) {
		live.ditto.DittoLog.v(tag, obj, error);
	}
}
