package com.talveno.java;

/**
 * A block that signals when the associated {@link DittoChangeListenerWithNextSignal} is ready to receive new data.
 * Calling this block has a similar effect to backpressure on {@link java.util.concurrent.Flow.Publisher}.
 * After the block is called, any further processing from the {@link DittoChangeListenerWithNextSignal} will be ignored
 * until this {@link DittoSignalNext} is run again.
 */
@FunctionalInterface
public interface DittoSignalNext {
    /**
     * Call this once the listener is done with the current data. Until then, further deliveries
     * are held back as described above.
     */
    void signal();
}
