/*
 * Lets a transaction block run queries through the same execute calls as the store, passing each
 * to an interop helper along with the wrapped internal transaction. The nested sealed Result type
 * is how a transaction function reports its outcome: Commit carries a value and Rollback carries
 * none. Each Java result wraps the matching internal result, and the committed value is read back
 * from that internal object.
 */
package com.talveno.java;

import com.talveno.internal.InternalDittoTransaction;
import com.talveno.java.serialization.DittoCborSerializable;

import java.util.concurrent.CompletionStage;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * An object representing a transaction in progress, providing a way to query and mutate the state of the store within
 * the transaction.
 */
public final class DittoTransaction implements DittoQueryExecuting {
    private final @NonNull InternalDittoTransaction<DittoException> implementation;

    DittoTransaction(@NonNull InternalDittoTransaction<DittoException> implementation) {
        this.implementation = implementation;
    }

    //region Accessors

    public @NonNull DittoTransactionInfo getInfo() {
        return new DittoTransactionInfo(this.implementation.getInfo());
    }

    //endregion

    //region Queries

    @SuppressWarnings("ReturnValueIgnored")
    @Override
    public @NonNull CompletionStage<DittoQueryResult> execute(@NonNull String query) {
        return InternalDittoTransactionJavaInterop.execute(this.implementation, query);
    }

    @SuppressWarnings("ReturnValueIgnored")
    @Override
    public @NonNull CompletionStage<DittoQueryResult> execute(@NonNull String query, DittoCborSerializable.@NonNull Dictionary arguments) {
        return InternalDittoTransactionJavaInterop.execute(this.implementation, query, arguments);
    }

    //endregion

    /**
     * The result of the transaction.
     */
    public abstract static sealed class Result<T> permits Result.Commit, Result.Rollback {
        private final InternalDittoTransaction.Result<T> implementation;
        /**
         * Protected so the subclasses can reach the wrapped internal result; Commit casts it back
         * to read its value.
         */
        protected final InternalDittoTransaction.Result<T> getImplementation() {
            return this.implementation;
        }

        protected Result(InternalDittoTransaction.Result<T> implementation) {
            this.implementation = implementation;
        }

        public static final class Commit<T> extends Result<T> {
            public Commit(T value) {
                super(new InternalDittoTransaction.Result.Commit<>(value));
            }

            public T getValue() {
                // The cast always holds because the Commit constructor wraps an internal Commit
                // and the field is final.
                return ((InternalDittoTransaction.Result.Commit<T>)getImplementation()).getValue();
            }
        }

        public static final class Rollback<T> extends Result<T> {
            public Rollback() {
                // Every Rollback shares the single internal Rollback instance, since it carries no
                // value.
                super(InternalDittoTransaction.Result.Rollback.INSTANCE);
            }
        }
    }
}
