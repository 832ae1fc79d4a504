/*
 * Handle returned by DittoPresence.observe for a listener; it adds nothing beyond Closeable's
 * close.
 */
package com.talveno.java;

import java.io.Closeable;

public interface DittoPresenceObserver extends Closeable {

}
