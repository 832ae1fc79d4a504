package com.talveno.java;

/**
 * Returned by asynchronous operations to allow cancelling the result of the operation.
 */
@FunctionalInterface
public interface DittoAsyncCancellable {

    /**
     * Cancels the asynchronous operation.
     */
    void cancel();
}
