/*
 * Closeable handle that declares no operation beyond close.
 */
package com.talveno.java;

import java.io.Closeable;
import java.io.IOException;

public interface DittoAttachmentFetcher extends Closeable {
    @Override
    void close() throws IOException;
}
