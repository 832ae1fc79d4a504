/*
 * Converts between the internal JSON value tree and the public DittoJsonSerializable wrappers:
 * toJava wraps each internal variant in the matching public class, and toInternal hands back the
 * wrapper's implementation.
 */
package com.talveno.java.serialization

import com.talveno.internal.serialization.InternalDittoJsonSerializable

@JvmSynthetic
fun InternalDittoJsonSerializable.toJava(): DittoJsonSerializable =
    when (this) {
        is InternalDittoJsonSerializable.ArrayValue ->
            DittoJsonSerializable.ArrayValue(this)
        is InternalDittoJsonSerializable.ObjectValue ->
            DittoJsonSerializable.ObjectValue(this)
        is InternalDittoJsonSerializable.PrimitiveValue ->
            DittoJsonSerializable.PrimitiveValue(this)
        is InternalDittoJsonSerializable.StringValue ->
            DittoJsonSerializable.StringValue(this)
        // NullValue is an object, so it is matched by equality and maps to the nullValue() factory
        // rather than a new wrapper.
        InternalDittoJsonSerializable.NullValue ->
            DittoJsonSerializable.nullValue()
    }

fun InternalDittoJsonSerializable.ObjectValue.toJava(): DittoJsonSerializable.ObjectValue =
    DittoJsonSerializable.ObjectValue(this)

@JvmSynthetic
fun DittoJsonSerializable.toInternal(): InternalDittoJsonSerializable = implementation

fun DittoJsonSerializable.ObjectValue.toInternal(): InternalDittoJsonSerializable.ObjectValue =
    implementation
