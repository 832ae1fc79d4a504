/*
 * Exposes a register's value through the Java register interface, reading every property straight
 * from the wrapped register on each access instead of caching it.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

internal open class DelegatingJavaDittoRegister @PrivateConstructor constructor(internal open val implementation: live.ditto.DittoRegister) :
    DittoRegister {
    override val value: Any?
        get() = implementation.value

    override val stringOrNull: String?
        get() = implementation.string

    override val boolean: Boolean
        get() = implementation.booleanValue

    override val integerOrNull: Int?
        get() = implementation.int

    override val floatOrNull: Float?
        get() = implementation.float

    override val doubleOrNull: Double?
        get() = implementation.double

    /**
     * List and map results are converted with toJava only when present; a null from the wrapped
     * register passes through as null.
     */
    override val listOrNull: List<*>?
        get() = implementation.list?.toJava()

    override val mapOrNull: Map<String, *>?
        get() = implementation.map?.toJava()
}
