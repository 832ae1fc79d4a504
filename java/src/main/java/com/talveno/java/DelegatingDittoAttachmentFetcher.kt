/*
 * Wraps an internal attachment fetcher in a new Java-facing DittoAttachmentFetcher.
 */
package com.talveno.java

import com.talveno.internal.InternalDittoAttachmentFetcher

public fun InternalDittoAttachmentFetcher<DittoException>.toJava(): DittoAttachmentFetcher = DittoAttachmentFetcher(this)
