package com.talveno.java

import live.ditto.DittoAttachmentFetcher as InternalDittoAttachmentFetcher

/**
 * Each call wraps the internal fetcher in a new Java delegate object.
 */
public fun InternalDittoAttachmentFetcher.toJava(): DittoAttachmentFetcher = DelegatingJavaDittoAttachmentFetcher(this)
