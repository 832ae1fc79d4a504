package com.talveno.java.serialization

import com.talveno.internal.error.InternalDittoErrorFactory
import com.talveno.internal.serialization.InternalDittoCborSerializable
import com.talveno.java.DelegatingDittoULong
import com.talveno.java.DittoException
import com.talveno.java.DittoULong
import java.math.BigInteger

/**
 * Java callers see these functions as static methods of MappingDittoCborSerializableKt, with the
 * internal value passed as the first argument.
 *
 * The when has no else branch, so a new InternalDittoCborSerializable subtype stops this from
 * compiling until it gets a wrapper here.
 */
fun InternalDittoCborSerializable.toJava(): DittoCborSerializable =
    when (this) {
        is InternalDittoCborSerializable.Utf8String -> DittoCborSerializable.Utf8String(this)
        is InternalDittoCborSerializable.ByteString -> DittoCborSerializable.ByteString(this)
        is InternalDittoCborSerializable.BooleanValue -> DittoCborSerializable.BooleanValue(this)
        is InternalDittoCborSerializable.DoubleValue -> DittoCborSerializable.DoubleValue(this)
        is InternalDittoCborSerializable.FloatValue -> DittoCborSerializable.FloatValue(this)
        is InternalDittoCborSerializable.NegativeInteger -> DittoCborSerializable.NegativeInteger(this)
        is InternalDittoCborSerializable.UnsignedInteger -> DittoCborSerializable.UnsignedInteger(this)
        is InternalDittoCborSerializable.Tagged -> DittoCborSerializable.Tagged(this)
        is InternalDittoCborSerializable.ArrayValue -> DittoCborSerializable.Array(this)
        is InternalDittoCborSerializable.Dictionary -> DittoCborSerializable.Dictionary(this)
        // NullValue is matched by equality rather than by type, and maps to the shared nullValue()
        // instead of a new wrapper.
        InternalDittoCborSerializable.NullValue -> DittoCborSerializable.nullValue()
    }

fun InternalDittoCborSerializable.Dictionary.toJava(): DittoCborSerializable.Dictionary =
    DittoCborSerializable.Dictionary(this)

fun InternalDittoCborSerializable.ArrayValue.toJava(): DittoCborSerializable.Array =
    DittoCborSerializable.Array(this)

fun InternalDittoCborSerializable.Tagged.toJava(): DittoCborSerializable.Tagged =
    DittoCborSerializable.Tagged(this)

/**
 * Returns the wrapped implementation property without any conversion.
 */
fun DittoCborSerializable.Dictionary.toInternal(): InternalDittoCborSerializable.Dictionary = implementation

/**
 * The tag is a Java long, so its bits are read as unsigned: -1 stands for the tag 2^64-1.
 */
fun buildInternalTagged(tag: Long, value: DittoCborSerializable): InternalDittoCborSerializable.Tagged =
    InternalDittoCborSerializable.Tagged(tag.toULong(), value.implementation)

/**
 * Reading the tag cannot fail, so the error factory goes unused; it is taken only to match the
 * other accessors.
 */
@Suppress("UNUSED_PARAMETER")
fun InternalDittoCborSerializable.Tagged.getTagAsDittoULong(
    errorFactory: InternalDittoErrorFactory<DittoException>,
): DittoULong = DelegatingDittoULong(tag)

// Unsigned accessors. Java has no unsigned types, so each value is widened to the next larger
// Java type that holds its whole range; 64-bit values become a DittoULong. The *OrNull forms
// return null on a type mismatch and throw nothing, so only the other two forms declare the
// exception to Java.

@Throws(DittoException::class)
fun InternalDittoCborSerializable.uByteAsUnsignedInteger(errorFactory: InternalDittoErrorFactory<DittoException>): Int =
    getUByte(errorFactory).toInt()

fun InternalDittoCborSerializable.uByteOrNullAsInteger(errorFactory: InternalDittoErrorFactory<DittoException>): Int? =
    getUByteOrNull(errorFactory)?.toInt()

@Throws(DittoException::class)
fun InternalDittoCborSerializable.nullableUByteAsInteger(errorFactory: InternalDittoErrorFactory<DittoException>): Int? =
    requireNullableUByte(errorFactory)?.toInt()

@Throws(DittoException::class)
fun InternalDittoCborSerializable.uShortAsUnsignedInteger(errorFactory: InternalDittoErrorFactory<DittoException>): Int =
    getUShort(errorFactory).toInt()

fun InternalDittoCborSerializable.uShortOrNullAsInteger(errorFactory: InternalDittoErrorFactory<DittoException>): Int? =
    getUShortOrNull(errorFactory)?.toInt()

@Throws(DittoException::class)
fun InternalDittoCborSerializable.nullableUShortAsInteger(errorFactory: InternalDittoErrorFactory<DittoException>): Int? =
    requireNullableUShort(errorFactory)?.toInt()

@Throws(DittoException::class)
fun InternalDittoCborSerializable.uIntAsUnsignedLong(errorFactory: InternalDittoErrorFactory<DittoException>): Long =
    getUInt(errorFactory).toLong()

fun InternalDittoCborSerializable.uIntOrNullAsLong(errorFactory: InternalDittoErrorFactory<DittoException>): Long? =
    getUIntOrNull(errorFactory)?.toLong()

@Throws(DittoException::class)
fun InternalDittoCborSerializable.nullableUIntAsLong(errorFactory: InternalDittoErrorFactory<DittoException>): Long? =
    requireNullableUInt(errorFactory)?.toLong()

@Throws(DittoException::class)
fun InternalDittoCborSerializable.uLongAsDittoULong(errorFactory: InternalDittoErrorFactory<DittoException>): DittoULong =
    DelegatingDittoULong(getULong(errorFactory))

fun InternalDittoCborSerializable.uLongOrNullAsDittoULong(errorFactory: InternalDittoErrorFactory<DittoException>): DittoULong? =
    getULongOrNull(errorFactory)?.let { value -> DelegatingDittoULong(value) }

@Throws(DittoException::class)
fun InternalDittoCborSerializable.nullableULongAsDittoULong(errorFactory: InternalDittoErrorFactory<DittoException>): DittoULong? =
    requireNullableULong(errorFactory)?.let { value -> DelegatingDittoULong(value) }

@Throws(DittoException::class)
fun InternalDittoCborSerializable.asBigInteger(errorFactory: InternalDittoErrorFactory<DittoException>): BigInteger =
    getBigInteger(errorFactory)

fun InternalDittoCborSerializable.asBigIntegerOrNull(errorFactory: InternalDittoErrorFactory<DittoException>): BigInteger? =
    getBigIntegerOrNull(errorFactory)

@Throws(DittoException::class)
fun InternalDittoCborSerializable.nullableBigInteger(errorFactory: InternalDittoErrorFactory<DittoException>): BigInteger? =
    requireNullableBigInteger(errorFactory)
