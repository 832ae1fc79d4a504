/*
 * Static front for logging that forwards each call unchanged to InternalDittoLog and keeps the log
 * decorator on the shared InternalDittoLog.INSTANCE. Setting and reading the decorator both pass
 * through InternalDittoLogDecoratorJavaInterop, so callers only ever see DittoLogDecorator.
 */
package com.talveno.java;

import com.talveno.internal.InternalDittoLog;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public class DittoLog {

    /**
     * The constructor throws, so even a reflective call cannot create an instance; the class is
     * used only through its static methods.
     */
    private DittoLog() {
        throw new RuntimeException("DittoLog is not supposed to be instantiated.");
    }

    /**
     * This returns whatever decorator the last setLogDecorator call stored on the shared instance,
     * converted back to the public type.
     */
    public static @NonNull DittoLogDecorator getLogDecorator() { 
        return InternalDittoLogDecoratorJavaInterop.toJava(InternalDittoLog.INSTANCE.getLogDecorator());
    }

    /**
     * The decorator is stored on the single shared INSTANCE, so the change affects every caller of
     * this class, not just one logger.
     */
    public static void setLogDecorator(@NonNull DittoLogDecorator logDecorator) {
        InternalDittoLog.INSTANCE.setLogDecorator(InternalDittoLogDecoratorJavaInterop.toInternal(logDecorator));
    }

    public static void e(@NonNull String tag, @NonNull Object obj) {
        InternalDittoLog.e(tag, obj);
    }

    /**
     * The throwable is passed along as given, including null. The two-argument and three-argument
     * pair repeats for w, i, d and v.
     */
    public static void e(@NonNull String tag, @NonNull Object obj, @Nullable Throwable throwable) {
        InternalDittoLog.e(tag, obj, throwable);
    }

    public static void w(@NonNull String tag, @NonNull Object obj) {
        InternalDittoLog.w(tag, obj);
    }

    public static void w(@NonNull String tag, @NonNull Object obj, @Nullable Throwable throwable) {
        InternalDittoLog.w(tag, obj, throwable);
    }

    public static void i(@NonNull String tag, @NonNull Object obj) {
        InternalDittoLog.i(tag, obj);
    }

    public static void i(@NonNull String tag, @NonNull Object obj, @Nullable Throwable throwable) {
        InternalDittoLog.i(tag, obj, throwable);
    }

    public static void d(@NonNull String tag, @NonNull Object obj) {
        InternalDittoLog.d(tag, obj);
    }

    public static void d(@NonNull String tag, @NonNull Object obj, @Nullable Throwable throwable) {
        InternalDittoLog.d(tag, obj, throwable);
    }

    public static void v(@NonNull String tag, @NonNull Object obj) {
        InternalDittoLog.v(tag, obj);
    }

    public static void v(@NonNull String tag, @NonNull Object obj, @Nullable Throwable throwable) {
        InternalDittoLog.v(tag, obj, throwable);
    }
}
