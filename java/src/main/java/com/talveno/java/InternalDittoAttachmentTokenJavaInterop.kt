@file:JvmName("InternalDittoAttachmentTokenJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoAttachmentToken

public fun InternalDittoAttachmentToken.toJava(): DittoAttachmentToken = DittoAttachmentToken(this)

/**
 * The result is the exact internal token that was wrapped.
 */
public fun DittoAttachmentToken.toInternal(): InternalDittoAttachmentToken = this.implementation

/**
 * The length is wrapped as a DittoULong, since Java has no unsigned long.
 */
public val InternalDittoAttachmentToken.lengthDittoULong: DittoULong
    get() = DelegatingDittoULong(this.length)
