/*
 * Converts connection requests between legacy and Java types. Only wrappers made by toJava can be
 * converted back.
 */
package com.talveno.java

import live.ditto.DittoConnectionRequest as InternalDittoConnectionRequest

public fun InternalDittoConnectionRequest.toJava(): DittoConnectionRequest = DelegatingJavaDittoConnectionRequest(this)

public fun DittoConnectionRequest.toInternal(): InternalDittoConnectionRequest {
    // Any other implementation throws IllegalStateException, because it holds no internal request
    // to unwrap.
    return when (this) {
        is DelegatingJavaDittoConnectionRequest -> implementation
        else ->
            error(
                "Expected $this to be an instance of DelegatingJavaDittoConnectionRequest, vended by the Ditto " +
                    "SDK. Do not implement the DittoConnectionRequest interface yourself!",
            )
    }
}
