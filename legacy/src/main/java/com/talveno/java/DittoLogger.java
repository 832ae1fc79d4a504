/*
 * Static facade over the settings of live.ditto.DittoLogger: enable flags, minimum level, log
 * file, export and a custom log callback. Levels go through MappingDittoLogLevel in both
 * directions, and library errors from export are rethrown as this package's DittoError types.
 */
package com.talveno.java;

import java.math.BigInteger;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public class DittoLogger {

	/**
	 * Throwing here stops instances from being made even through reflection.
	 */
	@SuppressWarnings("all")
	private DittoLogger() {
		throw new RuntimeException(
			"DittoLogger is not supposed " + "to be instantiated."
		);
	}

	public static boolean isEmojiLogLevelHeadingsEnabled() {
		return live.ditto.DittoLogger.getEmojiLogLevelHeadingsEnabled();
	}

	public static void setEmojiLogLevelHeadingsEnabled(boolean newValue) {
		live.ditto.DittoLogger.setEmojiLogLevelHeadingsEnabled(newValue);
	}

	public static boolean isEnabled() {
		return live.ditto.DittoLogger.getEnabled();
	}

	public static void setEnabled(boolean newValue) {
		live.ditto.DittoLogger.setEnabled(newValue);
	}

	public static @NonNull DittoLogLevel getMinimumLogLevel() {
		return MappingDittoLogLevel.toJava(
			live.ditto.DittoLogger.getMinimumLogLevel()
		);
	}

	public static void setMinimumLogLevel(
		@NonNull DittoLogLevel newMinimumLogLevel
	) {
		live.ditto.DittoLogger.setMinimumLogLevel(
			MappingDittoLogLevel.toInternal(newMinimumLogLevel)
		);
	}

	/**
	 * Blocks until the library's exportToFile returns and passes back its BigInteger result
	 * unchanged.
	 */
	public static @NonNull BigInteger exportToFileBlocking(
		@NonNull String path
	) throws DittoError {
		try {
			return live.ditto.DittoLogger.exportToFile(path);
		} catch (live.ditto.DittoError internalDittoError) {
			// MappingDittoError.toJava turns the internal error into the matching public
			// DittoError subclass, which is then thrown.
			throw MappingDittoError.toJava(internalDittoError);
		}
	}

	/**
	 * A null path is passed to the library unchanged.
	 */
	public static void setLogFile(@Nullable String path) {
		live.ditto.DittoLogger.setLogFile(path);
	}

	public static void setCustomLogCallback(
		@NonNull DittoLogCallback callback
	) {
		// A new anonymous adapter is created on each call and captures the given callback;
		// replacing the callback needs another call, or unsetCustomLogCallback to remove it.
		live.ditto.DittoLogger.setCustomLogCallback(
			new live.ditto.DittoLogCallback() {
				public void log(
					final live.ditto.@NonNull DittoLogLevel level,
					@NonNull final String message
				) {
					// The level is converted for every log entry before the user callback runs;
					// the message is passed through as is.
					callback.log(
						MappingDittoLogLevel.toJava(level),
						message
					);
				}
			}
		);
	}

	public static void unsetCustomLogCallback() {
		live.ditto.DittoLogger.unsetCustomLogCallback();
	}
}
