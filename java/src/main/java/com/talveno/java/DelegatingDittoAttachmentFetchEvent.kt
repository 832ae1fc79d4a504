package com.talveno.java

import com.talveno.internal.InternalDittoAttachmentFetchResult

/**
 * This when has no else branch, so it compiles only while Completed and Deleted cover every result
 * kind. Each kind gets its own wrapper so Java callers can test the concrete type.
 */
public fun InternalDittoAttachmentFetchResult<DittoException>.toJava(): DittoAttachmentFetchResult =
    when (this) {
        is InternalDittoAttachmentFetchResult.Completed -> DittoAttachmentFetchResult.Completed(this)
        is InternalDittoAttachmentFetchResult.Deleted -> DittoAttachmentFetchResult.Deleted(this)
    }
