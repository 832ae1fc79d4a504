/*
 * Wraps legacy document ids for Java and unwraps only SDK-made wrappers. For any other
 * DittoDocumentId, toInternal throws IllegalStateException.
 */
package com.talveno.java

import live.ditto.DittoDocumentId as InternalDittoDocumentId

public fun InternalDittoDocumentId.toJava(): DittoDocumentId = DelegatingJavaDittoDocumentId(this)

public fun DittoDocumentId.toInternal(): InternalDittoDocumentId {
    when (this) {
        is DelegatingJavaDittoDocumentId -> { return implementation }
        else -> {
            error("DittoAttachment can't be implemented outside of Ditto SDK!")
        }
    }
}
