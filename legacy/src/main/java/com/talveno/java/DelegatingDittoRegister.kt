/*
 * Converts legacy live.ditto registers to Java-facing ones and back, with a separate path for
 * mutable registers.
 */
package com.talveno.java

@IgnoreJavaCompletionCheck
@JvmName("toJava")
fun live.ditto.DittoRegister.toJava(): DittoRegister {
    // The mutable case is checked first so a mutable register keeps its mutable Java type; this
    // call resolves to the more specific DittoMutableRegister extension, not back here.
    return when (this) {
        is live.ditto.DittoMutableRegister -> this.toJava()
        else -> DelegatingJavaDittoRegister(this)
    }
}

@IgnoreJavaCompletionCheck
@JvmName("toInternal")
fun DittoRegister.toInternal(): live.ditto.DittoRegister {
    // Only wrappers made by toJava can be unwrapped; any other DittoRegister implementation throws
    // IllegalStateException.
    return when (this) {
        is DelegatingJavaDittoRegister -> implementation
        else -> throw IllegalStateException("DittoRegister can't be implemented outside of Ditto SDK!")
    }
}

@JvmName("toJava")
fun live.ditto.DittoMutableRegister.toJava(): DittoMutableRegister {
    return DelegatingJavaDittoMutableRegister(this)
}

@IgnoreJavaCompletionCheck
@JvmName("toInternal")
fun DittoMutableRegister.toInternal(): live.ditto.DittoMutableRegister {
    return when (this) {
        is DelegatingJavaDittoMutableRegister -> implementation
        else -> throw IllegalStateException("DittoMutableRegister can't be implemented outside of Ditto SDK!")
    }
}
