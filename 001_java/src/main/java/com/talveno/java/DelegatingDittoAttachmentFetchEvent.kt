package com.talveno.java

import live.ditto.DittoAttachmentFetchEvent as InternalDittoAttachmentFetchEvent

/**
 * This when has no else branch, so it compiles only while Completed, Deleted and Progress cover
 * every event kind. Each kind gets its own wrapper so Java callers can test the concrete type.
 */
public fun InternalDittoAttachmentFetchEvent.toJava(): DittoAttachmentFetchEvent =
    when (this) {
        is InternalDittoAttachmentFetchEvent.Completed -> DelegatingJavaDittoAttachmentFetchEventCompleted(this)
        is InternalDittoAttachmentFetchEvent.Deleted -> DelegatingJavaDittoAttachmentFetchEventDeleted(this)
        is InternalDittoAttachmentFetchEvent.Progress -> DelegatingJavaDittoAttachmentFetchEventProgress(this)
    }
