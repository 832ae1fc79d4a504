package com.talveno.java

import com.talveno.internal.InternalDittoAttachment

/**
 * Takes any error type so that MappingData.kt can pass a value it has only checked with `is`. Every
 * attachment the SDK creates uses DittoException, so the cast only restores that type.
 */
@Suppress("UNCHECKED_CAST")
public fun InternalDittoAttachment<*>.toJava(): DittoAttachment = DittoAttachment(this as InternalDittoAttachment<DittoException>)

/**
 * Returns the internal attachment held by an SDK wrapper rather than a copy.
 */
public fun DittoAttachment.toInternal(): InternalDittoAttachment<DittoException> = this.implementation
