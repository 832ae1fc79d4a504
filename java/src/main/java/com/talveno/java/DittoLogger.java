package com.talveno.java;

import com.talveno.internal.InternalDittoLogger;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public class DittoLogger {

    /**
     * One static instance shared by all callers. It is typed with DittoException so failures
     * surface as the checked exception declared on exportToFileBlocking.
     */
    private static InternalDittoLogger<DittoException> implementation = new InternalDittoLogger<>(DittoExceptionFactory.INSTANCE);

    /**
     * Throwing blocks instantiation even through reflection; every member is static.
     */
    private DittoLogger() {
        throw new RuntimeException("DittoLogger is not supposed to be instantiated.");
    }

    /**
     * A boolean indicating if logging is enabled in this Ditto instance.
     *
     * @return if logging is enabled
     */
    public static boolean isEnabled() {
        return implementation.isEnabled();
    }

    /**
     * Sets a dedicated flag to disable or enable logging in the Ditto library.
     *
     * @param newValue a boolean that sets if logging is enabled or disabled.
     */
    public static void setEnabled(boolean newValue) {
        implementation.setEnabled(newValue);
    }

    /**
     * Gets the current lower bound for log entries to be written.
     *
     * @return {@link DittoLogLevel}
     */
    public static @NonNull DittoLogLevel getMinimumLogLevel() {
        // The internal level is mapped back to the Java enum on each call.
        return MappingDittoLogLevel.toJava(implementation.getMinimumLogLevel());
    }

    /**
     * Sets the lowest priority for log entries to be written.
     * All log entries with a priority lower than the configured one will be ignored.
     * For context, {@link DittoLogLevel#DEBUG} is a lower priority than {@link DittoLogLevel#ERROR}.
     * Therefore, setting the log level to {@link DittoLogLevel#ERROR} will exclude {@link DittoLogLevel#DEBUG} logs.
     *
     * @param logLevel {@link DittoLogLevel}
     */
    public static void setMinimumLogLevel(@NonNull DittoLogLevel logLevel) {
        implementation.setMinimumLogLevel(MappingDittoLogLevel.toInternal(logLevel));
    }

    /**
     * Exports all logs to the provided file path.
     *
     * @param path, the file path to export the logs to
     * @return count of exported bytes
     * @throws DittoException if there is an error exporting into the target path.
     */
    public static @NonNull DittoULong exportToFileBlocking(@NonNull String path) throws DittoException {
        // The raw long from the implementation is wrapped in DittoULong, the return type this API
        // uses for the byte count.
        return DittoULong.fromLongData(implementation.exportToFileBlocking(path));
    }

    /**
     * Sets an absolute path to a log file.
     *
     * @param logFile absolute file path to a log file; null to disable file logging
     */
    public static void setLogFile(@Nullable String logFile) {
        // A null value is passed through and disables file logging.
        implementation.setLogFile(logFile);
    }

    /**
     * Register a callback handler for logging messages.
     * If a callback handler is registered using this method, log messages will be delivered by calling
     * the provided handler with a log level code and the message text.
     * <p>
     * Only one callback handler can be registered at once. If a second callback handler is
     * registered by calling this method again, then the first handler registered will no longer be
     * called.
     *
     * @param logCallback DittoLogCallback a callback handler to receive log messages.
     */
    public static void setCustomLogCallback(@NonNull DittoLogCallback logCallback) {
        // The lambda captures logCallback and maps the level per message. Registering again
        // replaces this lambda, so the earlier handler stops being called.
        implementation.setCustomLoggingCallback((logLevel, message) -> logCallback.log(MappingDittoLogLevel.toJava(logLevel), message));
    }

    /**
     * Unregister any currently-registered callback handler for logging messages.
     * If a callback handler has been registered, then calling this method will unregister it.
     * If no handler has been registered, then calling this method does nothing.
     */
    public static void unsetCustomLogCallback() {
        // Passing null clears the handler and is harmless when none is set.
        implementation.setCustomLoggingCallback(null);
    }
}
