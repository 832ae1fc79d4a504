package com.talveno.java

import live.ditto.DittoAttachment as InternalDittoAttachment

public fun InternalDittoAttachment.toJava(): DittoAttachment = DelegatingJavaDittoAttachment(this)

/**
 * Returns the internal attachment held by an SDK wrapper rather than a copy.
 */
public fun DittoAttachment.toInternal(): InternalDittoAttachment {
    when (this) {
        is DelegatingJavaDittoAttachment -> { return implementation }
        else -> {
            // Other implementations hold no internal attachment, so this throws
            // IllegalStateException.
            error("DittoAttachment can't be implemented outside of Ditto SDK!")
        }
    }
}
