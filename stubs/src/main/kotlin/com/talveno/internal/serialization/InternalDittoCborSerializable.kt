// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.serialization

import com.fasterxml.jackson.core.io.JsonStringEncoder
import com.talveno.internal.error.InternalDittoErrorReason
import java.math.BigInteger
import com.talveno.internal.error.InternalDittoErrorFactory as EF

private val LONG_MAX_U: ULong = Long.MAX_VALUE.toULong()
private val MINUS_ONE: BigInteger = BigInteger.ONE.negate()

internal fun bigOf(value: ULong): BigInteger = BigInteger(value.toString())

/** The number a bignum (RFC 8949 3.4.3) stands for: tag 2 is n, tag 3 is -1 - n, n a big-endian byte string; else null. */
internal fun bignumOf(tagged: InternalDittoCborSerializable.Tagged): BigInteger? {
    val bytes = (tagged.value as? InternalDittoCborSerializable.ByteString)?.value ?: return null
    return when (tagged.tag) {
        2uL -> BigInteger(1, bytes)
        3uL -> MINUS_ONE - BigInteger(1, bytes)
        else -> null
    }
}

/**
 * One CBOR data item. The getters read it as a given type: the plain form throws an
 * InvalidCbor validation error on a wrong type, `*OrNull` returns null instead, and
 * `requireNullable*` returns null for [NullValue] and throws on other wrong types.
 */
sealed class InternalDittoCborSerializable {

    companion object

    class Utf8String(val value: String) : InternalDittoCborSerializable() {
        override fun equals(other: Any?) = other is Utf8String && value == other.value
        override fun hashCode() = value.hashCode()
    }

    class ByteString(val value: ByteArray) : InternalDittoCborSerializable() {
        override fun equals(other: Any?) = other is ByteString && value.contentEquals(other.value)
        override fun hashCode() = value.contentHashCode()
    }

    class BooleanValue(val value: Boolean) : InternalDittoCborSerializable() {
        override fun equals(other: Any?) = other is BooleanValue && value == other.value
        override fun hashCode() = value.hashCode()
    }

    class DoubleValue(val value: Double) : InternalDittoCborSerializable() {
        override fun equals(other: Any?) = other is DoubleValue && value.equals(other.value)
        override fun hashCode() = value.hashCode()
    }

    class FloatValue(val value: Float) : InternalDittoCborSerializable() {
        override fun equals(other: Any?) = other is FloatValue && value.equals(other.value)
        override fun hashCode() = value.hashCode()
    }

    object NullValue : InternalDittoCborSerializable()

    /** CBOR major type 0: the number [value]. */
    class UnsignedInteger(val value: ULong) : InternalDittoCborSerializable() {
        override fun equals(other: Any?) = other is UnsignedInteger && value == other.value
        override fun hashCode() = value.hashCode()
    }

    /** CBOR major type 1: the number -1 - [value]. */
    class NegativeInteger(val value: ULong) : InternalDittoCborSerializable() {
        override fun equals(other: Any?) = other is NegativeInteger && value == other.value
        override fun hashCode() = value.hashCode().inv()
    }

    class Tagged(val tag: ULong, val value: InternalDittoCborSerializable) : InternalDittoCborSerializable() {
        override fun equals(other: Any?) = other is Tagged && tag == other.tag && value == other.value
        override fun hashCode() = 31 * tag.hashCode() + value.hashCode()
    }

    /** The list is used as given, not copied. */
    class ArrayValue(val items: List<InternalDittoCborSerializable>) :
        InternalDittoCborSerializable(), List<InternalDittoCborSerializable> by items {
        override operator fun get(index: Int): InternalDittoCborSerializable = items[index]
        override fun equals(other: Any?) = other is ArrayValue && items == other.items
        override fun hashCode() = items.hashCode()
    }

    /** The map is used as given, not copied. A lookup of an absent key gives [NullValue]. */
    class Dictionary(val value: Map<InternalDittoCborSerializable, InternalDittoCborSerializable>) :
        InternalDittoCborSerializable(), Map<InternalDittoCborSerializable, InternalDittoCborSerializable> by value {
        override operator fun get(key: InternalDittoCborSerializable): InternalDittoCborSerializable = value[key] ?: NullValue
        override fun equals(other: Any?) = other is Dictionary && value == other.value
        override fun hashCode() = value.hashCode()
    }

    val isNull: Boolean get() = this === NullValue

    /** The item at [index] of an array; throws IllegalStateException when this is not an array. */
    open operator fun get(index: Int): InternalDittoCborSerializable =
        throw IllegalStateException("Not an array: ${describe()}")

    /** The value under the text key [key] of a dictionary, [NullValue] when absent; throws IllegalStateException when this is not a dictionary. */
    operator fun get(key: String): InternalDittoCborSerializable =
        (this as? Dictionary ?: throw IllegalStateException("Not a dictionary: ${describe()}"))[Utf8String(key)]

    // ---- the values as Kotlin types, null on a wrong type or out of range ----

    private fun asBoolean(): Boolean? = (this as? BooleanValue)?.value

    private fun asLong(): Long? = when (this) {
        is UnsignedInteger -> if (value <= LONG_MAX_U) value.toLong() else null
        is NegativeInteger -> if (value <= LONG_MAX_U) -1L - value.toLong() else null
        else -> null
    }

    private fun asULong(): ULong? = (this as? UnsignedInteger)?.value

    private fun asBigInteger(): BigInteger? = when (this) {
        is UnsignedInteger -> bigOf(value)
        is NegativeInteger -> MINUS_ONE - bigOf(value)
        is Tagged -> bignumOf(this)
        else -> null
    }

    private fun asDouble(): Double? = when (this) {
        is DoubleValue -> value
        is FloatValue -> value.toDouble()
        else -> null
    }

    /** A float, or a double that a float holds exactly. */
    private fun asFloat(): Float? = when (this) {
        is FloatValue -> value
        is DoubleValue -> value.toFloat().takeIf { it.toDouble() == value || value.isNaN() }
        else -> null
    }

    private fun describe(): String = toString().let { if (it.length > 80) it.take(77) + "..." else it }

    private fun <E : Throwable, T : Any> need(errorFactory: EF<E>, what: String, value: T?): T =
        value ?: throw errorFactory.createError(
            InternalDittoErrorReason.ValidationErrorReason.InvalidCbor("expected $what, got ${describe()}")
        )

    private fun <E : Throwable, T : Any> needOrNull(errorFactory: EF<E>, what: String, value: T?): T? =
        if (isNull) null else need(errorFactory, what, value)

    // ---- getters ----

    fun <E : Throwable> getBoolean(errorFactory: EF<E>): Boolean = need(errorFactory, "a boolean", asBoolean())
    fun <E : Throwable> getBooleanOrNull(errorFactory: EF<E>): Boolean? = asBoolean()
    fun <E : Throwable> requireNullableBoolean(errorFactory: EF<E>): Boolean? = needOrNull(errorFactory, "a boolean", asBoolean())

    private fun asByte(): Byte? = asLong()?.takeIf { it in Byte.MIN_VALUE..Byte.MAX_VALUE }?.toByte()
    fun <E : Throwable> getByte(errorFactory: EF<E>): Byte = need(errorFactory, "an 8-bit integer", asByte())
    fun <E : Throwable> getByteOrNull(errorFactory: EF<E>): Byte? = asByte()
    fun <E : Throwable> requireNullableByte(errorFactory: EF<E>): Byte? = needOrNull(errorFactory, "an 8-bit integer", asByte())

    private fun asShort(): Short? = asLong()?.takeIf { it in Short.MIN_VALUE..Short.MAX_VALUE }?.toShort()
    fun <E : Throwable> getShort(errorFactory: EF<E>): Short = need(errorFactory, "a 16-bit integer", asShort())
    fun <E : Throwable> getShortOrNull(errorFactory: EF<E>): Short? = asShort()
    fun <E : Throwable> requireNullableShort(errorFactory: EF<E>): Short? = needOrNull(errorFactory, "a 16-bit integer", asShort())

    private fun asInt(): Int? = asLong()?.takeIf { it in Int.MIN_VALUE..Int.MAX_VALUE }?.toInt()
    fun <E : Throwable> getInt(errorFactory: EF<E>): Int = need(errorFactory, "a 32-bit integer", asInt())
    fun <E : Throwable> getIntOrNull(errorFactory: EF<E>): Int? = asInt()
    fun <E : Throwable> requireNullableInt(errorFactory: EF<E>): Int? = needOrNull(errorFactory, "a 32-bit integer", asInt())

    fun <E : Throwable> getLong(errorFactory: EF<E>): Long = need(errorFactory, "a 64-bit integer", asLong())
    fun <E : Throwable> getLongOrNull(errorFactory: EF<E>): Long? = asLong()
    fun <E : Throwable> requireNullableLong(errorFactory: EF<E>): Long? = needOrNull(errorFactory, "a 64-bit integer", asLong())

    private fun asUByte(): UByte? = asULong()?.takeIf { it <= UByte.MAX_VALUE.toULong() }?.toUByte()
    fun <E : Throwable> getUByte(errorFactory: EF<E>): UByte = need(errorFactory, "an unsigned 8-bit integer", asUByte())
    fun <E : Throwable> getUByteOrNull(errorFactory: EF<E>): UByte? = asUByte()
    fun <E : Throwable> requireNullableUByte(errorFactory: EF<E>): UByte? = needOrNull(errorFactory, "an unsigned 8-bit integer", asUByte())

    private fun asUShort(): UShort? = asULong()?.takeIf { it <= UShort.MAX_VALUE.toULong() }?.toUShort()
    fun <E : Throwable> getUShort(errorFactory: EF<E>): UShort = need(errorFactory, "an unsigned 16-bit integer", asUShort())
    fun <E : Throwable> getUShortOrNull(errorFactory: EF<E>): UShort? = asUShort()
    fun <E : Throwable> requireNullableUShort(errorFactory: EF<E>): UShort? = needOrNull(errorFactory, "an unsigned 16-bit integer", asUShort())

    private fun asUInt(): UInt? = asULong()?.takeIf { it <= UInt.MAX_VALUE.toULong() }?.toUInt()
    fun <E : Throwable> getUInt(errorFactory: EF<E>): UInt = need(errorFactory, "an unsigned 32-bit integer", asUInt())
    fun <E : Throwable> getUIntOrNull(errorFactory: EF<E>): UInt? = asUInt()
    fun <E : Throwable> requireNullableUInt(errorFactory: EF<E>): UInt? = needOrNull(errorFactory, "an unsigned 32-bit integer", asUInt())

    fun <E : Throwable> getULong(errorFactory: EF<E>): ULong = need(errorFactory, "an unsigned 64-bit integer", asULong())
    fun <E : Throwable> getULongOrNull(errorFactory: EF<E>): ULong? = asULong()
    fun <E : Throwable> requireNullableULong(errorFactory: EF<E>): ULong? = needOrNull(errorFactory, "an unsigned 64-bit integer", asULong())

    fun <E : Throwable> getBigInteger(errorFactory: EF<E>): BigInteger = need(errorFactory, "an integer", asBigInteger())
    fun <E : Throwable> getBigIntegerOrNull(errorFactory: EF<E>): BigInteger? = asBigInteger()
    fun <E : Throwable> requireNullableBigInteger(errorFactory: EF<E>): BigInteger? = needOrNull(errorFactory, "an integer", asBigInteger())

    fun <E : Throwable> getFloat(errorFactory: EF<E>): Float = need(errorFactory, "a float", asFloat())
    fun <E : Throwable> getFloatOrNull(errorFactory: EF<E>): Float? = asFloat()
    fun <E : Throwable> requireNullableFloat(errorFactory: EF<E>): Float? = needOrNull(errorFactory, "a float", asFloat())

    fun <E : Throwable> getDouble(errorFactory: EF<E>): Double = need(errorFactory, "a float or double", asDouble())
    fun <E : Throwable> getDoubleOrNull(errorFactory: EF<E>): Double? = asDouble()
    fun <E : Throwable> requireNullableDouble(errorFactory: EF<E>): Double? = needOrNull(errorFactory, "a float or double", asDouble())

    fun <E : Throwable> getString(errorFactory: EF<E>): String = need(errorFactory, "a text string", (this as? Utf8String)?.value)
    fun <E : Throwable> getStringOrNull(errorFactory: EF<E>): String? = (this as? Utf8String)?.value
    fun <E : Throwable> requireNullableString(errorFactory: EF<E>): String? =
        needOrNull(errorFactory, "a text string", (this as? Utf8String)?.value)

    fun <E : Throwable> getDictionary(errorFactory: EF<E>): Dictionary = need(errorFactory, "a dictionary", this as? Dictionary)
    fun <E : Throwable> getDictionaryOrNull(errorFactory: EF<E>): Dictionary? = this as? Dictionary
    fun <E : Throwable> requireNullableDictionary(errorFactory: EF<E>): Dictionary? =
        needOrNull(errorFactory, "a dictionary", this as? Dictionary)

    fun <E : Throwable> getList(errorFactory: EF<E>): ArrayValue = need(errorFactory, "an array", this as? ArrayValue)
    fun <E : Throwable> getListOrNull(errorFactory: EF<E>): ArrayValue? = this as? ArrayValue
    fun <E : Throwable> requireNullableList(errorFactory: EF<E>): ArrayValue? = needOrNull(errorFactory, "an array", this as? ArrayValue)

    fun <E : Throwable> getTagged(errorFactory: EF<E>): Tagged = need(errorFactory, "a tagged value", this as? Tagged)
    fun <E : Throwable> getTaggedOrNull(errorFactory: EF<E>): Tagged? = this as? Tagged
    fun <E : Throwable> requireNullableTagged(errorFactory: EF<E>): Tagged? = needOrNull(errorFactory, "a tagged value", this as? Tagged)

    /** CBOR diagnostic notation (RFC 8949 section 8). */
    final override fun toString(): String = when (this) {
        is Utf8String -> "\"" + String(JsonStringEncoder.getInstance().quoteAsString(value)) + "\""
        is ByteString -> value.joinToString("", "h'", "'") { "%02x".format(it) }
        is BooleanValue -> value.toString()
        is DoubleValue -> value.toString()
        is FloatValue -> value.toString()
        NullValue -> "null"
        is UnsignedInteger -> value.toString()
        is NegativeInteger -> (MINUS_ONE - bigOf(value)).toString()
        is Tagged -> "$tag($value)"
        is ArrayValue -> items.joinToString(", ", "[", "]")
        is Dictionary -> value.entries.joinToString(", ", "{", "}") { "${it.key}: ${it.value}" }
    }
}
