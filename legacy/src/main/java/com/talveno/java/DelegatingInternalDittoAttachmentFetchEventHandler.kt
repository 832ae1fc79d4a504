/*
 * Adapts a Java-facing attachment fetch event handler to the live.ditto handler interface,
 * converting each event before passing it on.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

class DelegatingInternalDittoAttachmentFetchEventHandler @PrivateConstructor constructor(
    private val delegate: DittoAttachmentFetchEventHandler,
) : live.ditto.DittoAttachmentFetchEventHandler {

    override fun onFetchEvent(event: live.ditto.DittoAttachmentFetchEvent) {
        delegate.onFetchEvent(event.toJava())
    }

    /**
     * Equality and hash follow the wrapped handler, so two adapters over the same handler compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DelegatingInternalDittoAttachmentFetchEventHandler

        return delegate == other.delegate
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }

}
