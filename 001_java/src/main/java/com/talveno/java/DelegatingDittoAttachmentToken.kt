package com.talveno.java

import live.ditto.DittoAttachmentToken as InternalDittoAttachmentToken

public fun InternalDittoAttachmentToken.toJava(): DittoAttachmentToken = DelegatingJavaDittoAttachmentToken(this)

/**
 * Only tokens produced by toJava above can be unwrapped. The result is the exact internal token
 * that was wrapped.
 */
public fun DittoAttachmentToken.toInternal(): InternalDittoAttachmentToken {
    when (this) {
        is DelegatingJavaDittoAttachmentToken -> {
            return implementation
        }
        else -> {
            // A caller-written token has nothing to unwrap, so this throws IllegalStateException.
            error("JavaDittoAttachmentToken can only be implemented using DelegatingJavaDittoAttachmentToken!")
        }
    }
}
