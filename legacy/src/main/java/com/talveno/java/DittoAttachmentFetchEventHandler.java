/*
 * Single-method callback that receives each attachment fetch event, so a lambda fits it.
 */
package com.talveno.java;

import org.checkerframework.checker.nullness.qual.NonNull;

@FunctionalInterface
public interface DittoAttachmentFetchEventHandler {
    void onFetchEvent(@NonNull DittoAttachmentFetchEvent event);
}
