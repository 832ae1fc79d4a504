// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.serialization

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonGenerator
import com.talveno.internal.InternalDittoAttachment
import com.talveno.internal.InternalDittoAttachmentToken
import java.io.ByteArrayOutputStream
import java.io.StringWriter
import java.math.BigInteger
import com.talveno.internal.serialization.InternalDittoCborSerializable as ICS

// CBOR bytes (RFC 8949). Written here rather than with Jackson's CBOR module, which writes
// only text or integer map keys and takes tags as Int.

/** The CBOR encoding of this value (shortest integer and length heads, definite lengths). */
fun ICS.cborData(): ByteArray = ByteArrayOutputStream().also { writeCbor(it, this) }.toByteArray()

/** The initial byte (major type, additional info) then [width] big-endian bytes of [argument]. */
private fun writeHead(out: ByteArrayOutputStream, major: Int, info: Int, argument: ULong, width: Int) {
    out.write((major shl 5) or info)
    for (i in width - 1 downTo 0) out.write((argument shr (8 * i)).toInt() and 0xFF)
}

/** A head with the shortest argument encoding. */
private fun writeHead(out: ByteArrayOutputStream, major: Int, argument: ULong) = when {
    argument < 24uL -> writeHead(out, major, argument.toInt(), 0uL, 0)
    argument <= 0xFFuL -> writeHead(out, major, 24, argument, 1)
    argument <= 0xFFFFuL -> writeHead(out, major, 25, argument, 2)
    argument <= 0xFFFFFFFFuL -> writeHead(out, major, 26, argument, 4)
    else -> writeHead(out, major, 27, argument, 8)
}

private fun writeCbor(out: ByteArrayOutputStream, value: ICS) {
    when (value) {
        is ICS.UnsignedInteger -> writeHead(out, 0, value.value)
        is ICS.NegativeInteger -> writeHead(out, 1, value.value)
        is ICS.ByteString -> { writeHead(out, 2, value.value.size.toULong()); out.write(value.value) }
        is ICS.Utf8String -> value.value.toByteArray().let { writeHead(out, 3, it.size.toULong()); out.write(it) }
        is ICS.ArrayValue -> { writeHead(out, 4, value.size.toULong()); value.forEach { writeCbor(out, it) } }
        is ICS.Dictionary -> {
            writeHead(out, 5, value.size.toULong())
            value.forEach { (k, v) -> writeCbor(out, k); writeCbor(out, v) }
        }
        is ICS.Tagged -> { writeHead(out, 6, value.tag); writeCbor(out, value.value) }
        is ICS.BooleanValue -> out.write(if (value.value) 0xF5 else 0xF4)
        ICS.NullValue -> out.write(0xF6)
        is ICS.FloatValue -> writeHead(out, 7, 26, value.value.toRawBits().toUInt().toULong(), 4)
        is ICS.DoubleValue -> writeHead(out, 7, 27, value.value.toRawBits().toULong(), 8)
    }
}

// ---- JSON text and plain Kotlin values ----

private val jsonFactory = JsonFactory()

/** JSON text: byte strings as base64, bignums as numbers, other tagged values as their value, non-text keys as their JSON text. */
fun ICS.jsonString(): String {
    val writer = StringWriter()
    jsonFactory.createGenerator(writer).use { writeJson(it, this) }
    return writer.toString()
}

private fun keyText(key: ICS): String = if (key is ICS.Utf8String) key.value else key.jsonString()

private fun writeJson(gen: JsonGenerator, value: ICS) {
    when (value) {
        is ICS.Utf8String -> gen.writeString(value.value)
        is ICS.ByteString -> gen.writeBinary(value.value)
        is ICS.BooleanValue -> gen.writeBoolean(value.value)
        is ICS.DoubleValue -> gen.writeNumber(value.value)
        is ICS.FloatValue -> gen.writeNumber(value.value)
        ICS.NullValue -> gen.writeNull()
        is ICS.UnsignedInteger, is ICS.NegativeInteger -> gen.writeNumber(integerOf(value))
        is ICS.Tagged -> bignumOf(value)?.let { gen.writeNumber(it) } ?: writeJson(gen, value.value)
        is ICS.ArrayValue -> { gen.writeStartArray(); value.forEach { writeJson(gen, it) }; gen.writeEndArray() }
        is ICS.Dictionary -> {
            gen.writeStartObject()
            value.forEach { (k, v) -> gen.writeFieldName(keyText(k)); writeJson(gen, v) }
            gen.writeEndObject()
        }
    }
}

private val LONG_MAX_U: ULong = Long.MAX_VALUE.toULong()

private fun integerOf(value: ICS): BigInteger = when (value) {
    is ICS.UnsignedInteger -> bigOf(value.value)
    is ICS.NegativeInteger -> BigInteger.ONE.negate() - bigOf(value.value)
    else -> throw IllegalArgumentException("Not an integer: $value")
}

/**
 * This string, boolean or number as plain Kotlin: String, Boolean, Double, Float or Long (BigInteger beyond the Long range).
 */
fun ICS.toPlain(): Any? = when (this) {
    is ICS.Utf8String -> value
    is ICS.BooleanValue -> value
    is ICS.DoubleValue -> value
    is ICS.FloatValue -> value
    is ICS.UnsignedInteger -> if (value <= LONG_MAX_U) value.toLong() else bigOf(value)
    is ICS.NegativeInteger -> if (value <= LONG_MAX_U) -1L - value.toLong() else integerOf(this)
    else -> throw IllegalArgumentException("Not a string, boolean or number: $this")
}

private val TWO_64: BigInteger = BigInteger.ONE.shiftLeft(64)

private fun integerToCbor(value: BigInteger): ICS = when {
    value.signum() >= 0 && value < TWO_64 -> ICS.UnsignedInteger(value.toString().toULong())
    value.signum() < 0 && value >= TWO_64.negate() -> ICS.NegativeInteger((BigInteger.ONE.negate() - value).toString().toULong())
    value.signum() >= 0 -> ICS.Tagged(2uL, ICS.ByteString(value.toByteArray().dropWhile { it == 0.toByte() }.toByteArray()))
    else -> ICS.Tagged(3uL, ICS.ByteString((BigInteger.ONE.negate() - value).toByteArray().dropWhile { it == 0.toByte() }.toByteArray()))
}

/**
 * The inverse of [toPlain]: also takes null, ByteArray, Int, Short, Byte, unsigned numbers, BigDecimal (as a double), arrays,
 * any Iterable or Map (keys by toString() unless already ICS), attachment tokens and attachments (as their
 * token dictionary) and ICS values as they are. Throws IllegalArgumentException on anything else.
 */
fun ICS.Companion.fromPlain(value: Any?): ICS = when (value) {
    null -> ICS.NullValue
    is ICS -> value
    is String -> ICS.Utf8String(value)
    is Char -> ICS.Utf8String(value.toString())
    is Boolean -> ICS.BooleanValue(value)
    is ByteArray -> ICS.ByteString(value)
    is Double -> ICS.DoubleValue(value)
    is Float -> ICS.FloatValue(value)
    is Long, is Int, is Short, is Byte -> SerializationHelpers.longToCbor((value as Number).toLong())
    is BigInteger -> integerToCbor(value)
    is java.math.BigDecimal -> ICS.DoubleValue(value.toDouble())
    is ULong -> ICS.UnsignedInteger(value)
    is UInt -> ICS.UnsignedInteger(value.toULong())
    is UShort -> ICS.UnsignedInteger(value.toULong())
    is UByte -> ICS.UnsignedInteger(value.toULong())
    is InternalDittoAttachmentToken -> value.toCbor()
    is InternalDittoAttachment<*> -> value.token.toCbor()
    is Map<*, *> -> ICS.Dictionary(
        value.entries.associateTo(LinkedHashMap()) { (k, v) ->
            (if (k is ICS) k else ICS.Utf8String(k.toString())) to fromPlain(v)
        }
    )
    is Iterable<*> -> ICS.ArrayValue(value.map { fromPlain(it) })
    is Array<*> -> ICS.ArrayValue(value.map { fromPlain(it) })
    else -> throw IllegalArgumentException("Cannot convert ${value::class.java.name} to CBOR")
}
