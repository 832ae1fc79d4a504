/*
 * Adapts a Java attachment fetch event handler to the legacy handler type, building a new adapter
 * on each call.
 */
package com.talveno.java

import live.ditto.DittoAttachmentFetchEventHandler as InternalDittoAttachmentFetchEventHandler

public fun DittoAttachmentFetchEventHandler.toInternal(): InternalDittoAttachmentFetchEventHandler =
    DelegatingInternalDittoAttachmentFetchEventHandler(this)
