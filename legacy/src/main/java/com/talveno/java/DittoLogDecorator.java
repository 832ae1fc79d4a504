/*
 * Receives each log entry with its level, message, tag and optional throwable;
 * DittoLog.setLogDecorator installs an implementation.
 */
package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public interface DittoLogDecorator {

	void log(
		@NonNull DittoLogLevel level,
		@NonNull String message,
		@NonNull String tag,
		@Nullable Throwable throwable
	);
}
