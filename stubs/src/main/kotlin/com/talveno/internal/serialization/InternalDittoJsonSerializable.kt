// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.serialization

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.talveno.internal.error.InternalDittoErrorReason
import java.io.StringWriter
import java.math.BigInteger
import com.talveno.internal.error.InternalDittoErrorFactory as EF
import com.talveno.internal.serialization.InternalDittoJsonSerializable as IJS

/**
 * One JSON value. A wrong type in a getter throws an InvalidJson validation error. Integers
 * are held as Long (BigInteger beyond it); toString() is the JSON text.
 */
sealed class InternalDittoJsonSerializable {

    companion object

    class StringValue(val value: String) : IJS() {
        override fun equals(other: Any?) = other is StringValue && value == other.value
        override fun hashCode() = value.hashCode()
    }

    class ObjectValue(val value: Map<String, IJS>) : IJS() {
        fun isEmpty(): Boolean = value.isEmpty()
        override fun equals(other: Any?) = other is ObjectValue && value == other.value
        override fun hashCode() = value.hashCode()
    }

    class ArrayValue(val value: List<IJS>) : IJS() {
        override fun equals(other: Any?) = other is ArrayValue && value == other.value
        override fun hashCode() = value.hashCode()
    }

    /** A Boolean or a number (Long, BigInteger, Float or Double). */
    class PrimitiveValue internal constructor(val value: Any) : IJS() {
        override fun equals(other: Any?) = other is PrimitiveValue && value == other.value
        override fun hashCode() = value.hashCode()

        companion object {
            @JvmStatic fun of(value: Boolean): PrimitiveValue = PrimitiveValue(value)
            @JvmStatic fun of(value: Int): PrimitiveValue = PrimitiveValue(value.toLong())
            @JvmStatic fun of(value: Long): PrimitiveValue = PrimitiveValue(value)
            @JvmStatic fun of(value: Float): PrimitiveValue = PrimitiveValue(value)
            @JvmStatic fun of(value: Double): PrimitiveValue = PrimitiveValue(value)
        }
    }

    object NullValue : IJS()

    val isNull: Boolean get() = this === NullValue

    private fun number(): Number? = (this as? PrimitiveValue)?.value as? Number

    /** A whole number in the Long range (a float or double counts when it is whole). */
    private fun asLong(): Long? = when (val n = number()) {
        is Long -> n
        is BigInteger -> if (n.bitLength() < 64) n.toLong() else null
        is Double, is Float -> n.toDouble().let { d ->
            if (d.isFinite() && d == Math.floor(d) && d >= Long.MIN_VALUE.toDouble() && d < Long.MAX_VALUE.toDouble()) d.toLong() else null
        }
        else -> null
    }

    private fun <E : Throwable, T : Any> need(errorFactory: EF<E>, what: String, value: T?): T =
        value ?: throw errorFactory.createError(
            InternalDittoErrorReason.ValidationErrorReason.InvalidJson("expected $what, got ${toString().take(80)}")
        )

    private fun <T : Any> Long.within(min: Long, max: Long, convert: (Long) -> T): T? =
        if (this in min..max) convert(this) else null

    fun <E : Throwable> getBoolean(errorFactory: EF<E>): Boolean = need(errorFactory, "a boolean", getBooleanOrNull(errorFactory))
    fun <E : Throwable> getBooleanOrNull(errorFactory: EF<E>): Boolean? = (this as? PrimitiveValue)?.value as? Boolean
    fun <E : Throwable> getByte(errorFactory: EF<E>): Byte =
        need(errorFactory, "an 8-bit integer", asLong()?.within(Byte.MIN_VALUE.toLong(), Byte.MAX_VALUE.toLong()) { it.toByte() })
    fun <E : Throwable> getShort(errorFactory: EF<E>): Short =
        need(errorFactory, "a 16-bit integer", asLong()?.within(Short.MIN_VALUE.toLong(), Short.MAX_VALUE.toLong()) { it.toShort() })
    fun <E : Throwable> getInt(errorFactory: EF<E>): Int =
        need(errorFactory, "a 32-bit integer", asLong()?.within(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()) { it.toInt() })
    fun <E : Throwable> getLong(errorFactory: EF<E>): Long = need(errorFactory, "a 64-bit integer", asLong())
    fun <E : Throwable> getFloat(errorFactory: EF<E>): Float = need(errorFactory, "a number", number()?.toFloat())
    fun <E : Throwable> getDouble(errorFactory: EF<E>): Double = need(errorFactory, "a number", number()?.toDouble())

    /** The JSON text. */
    final override fun toString(): String = jsonString()
}

private val mapper = ObjectMapper().enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS)

/** Parses JSON text; throws IllegalArgumentException when it is not one well-formed JSON value. */
fun IJS.Companion.parse(json: String): IJS {
    val tree = try {
        mapper.readTree(json)
    } catch (e: Exception) {
        throw IllegalArgumentException("Invalid JSON: ${e.message}", e)
    }
    require(tree != null && !tree.isMissingNode) { "Invalid JSON: no value" }
    return fromNode(tree)
}

private fun fromNode(node: JsonNode): IJS = when {
    node.isObject -> IJS.ObjectValue(node.fields().asSequence().associateTo(LinkedHashMap()) { it.key to fromNode(it.value) })
    node.isArray -> IJS.ArrayValue(node.map { fromNode(it) })
    node.isTextual -> IJS.StringValue(node.textValue())
    node.isBoolean -> IJS.PrimitiveValue.of(node.booleanValue())
    node.isIntegralNumber -> if (node.canConvertToLong()) IJS.PrimitiveValue.of(node.longValue()) else IJS.PrimitiveValue(node.bigIntegerValue())
    node.isNumber -> IJS.PrimitiveValue.of(node.doubleValue())
    node.isNull -> IJS.NullValue
    else -> throw IllegalArgumentException("Unsupported JSON node ${node.nodeType}")
}

/** The JSON text of this value. */
fun IJS.jsonString(): String {
    val writer = StringWriter()
    mapper.factory.createGenerator(writer).use { writeJson(it, this) }
    return writer.toString()
}

private fun writeJson(gen: JsonGenerator, value: IJS) {
    when (value) {
        is IJS.StringValue -> gen.writeString(value.value)
        is IJS.ObjectValue -> {
            gen.writeStartObject()
            value.value.forEach { (k, v) -> gen.writeFieldName(k); writeJson(gen, v) }
            gen.writeEndObject()
        }
        is IJS.ArrayValue -> { gen.writeStartArray(); value.value.forEach { writeJson(gen, it) }; gen.writeEndArray() }
        is IJS.PrimitiveValue -> when (val v = value.value) {
            is Boolean -> gen.writeBoolean(v)
            is Long -> gen.writeNumber(v)
            is BigInteger -> gen.writeNumber(v)
            is Float -> gen.writeNumber(v)
            is Double -> gen.writeNumber(v)
        }
        IJS.NullValue -> gen.writeNull()
    }
}
