package com.talveno.java.serialization;

import com.talveno.internal.InternalDittoAttachmentToken;
import com.talveno.internal.serialization.InternalDittoCborSerializable;
import com.talveno.internal.serialization.SerializationHelpers;
import com.talveno.java.DelegatingDittoULong;
import com.talveno.java.DelegatingDittoULongKt;
import com.talveno.java.DittoAttachment;
import com.talveno.java.DittoAttachmentToken;
import com.talveno.java.DittoException;
import com.talveno.java.DittoExceptionFactory;
import com.talveno.java.DittoULong;
import com.talveno.java.InternalDittoAttachmentJavaInterop;
import com.talveno.java.InternalDittoAttachmentTokenJavaInterop;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;
import org.jetbrains.annotations.NotNull;

/**
 * Represents a Ditto value that can be serialized to CBOR format.
 *
 * This type includes primitive numeric types and strings as well as the types representable
 * by a Ditto JSON document: Dictionary (or a map/object in JSON), Array (or a list/an
 * array in JSON), special symbols like boolean and null (represented in JSON by "true", "false",
 * and "null").
 */
public abstract sealed class DittoCborSerializable {
    /**
     * The internal value every call forwards to. Each subtype passes the same object here and also
     * keeps it in its own field of the narrower type, so both fields always refer to one object.
     */
    private final @NonNull InternalDittoCborSerializable implementation;

    /**
     * Subtypes override this with a narrower return type. An override must return the object given
     * to the constructor, or equality, hashing and the accessors would disagree.
     */
    protected @NonNull InternalDittoCborSerializable getImplementation() {
        return this.implementation;
    }

    protected DittoCborSerializable(@NonNull InternalDittoCborSerializable implementation) {
        this.implementation = implementation;
    }

    /**
     * Checks if the serializable represents [NullValue].
     */
    public boolean isNull() {
        return this.implementation.isNull();
    }


    /**
     * Throws an exception if the serializable is not of type [DittoAttachmentToken].
     */
    public @NonNull DittoAttachmentToken asAttachmentToken() throws DittoException {
        // The token is read through the serialization helper and only then converted to the public
        // type. A mismatch fails inside the helper, with an exception built by
        // DittoExceptionFactory.
        return InternalDittoAttachmentTokenJavaInterop.toJava(
                SerializationHelpers.attachment(this.implementation, DittoExceptionFactory.INSTANCE)
        );
    }

    /**
     * Returns null if the serializable doesn't represent a [DittoAttachmentToken].
     */
    public @Nullable DittoAttachmentToken asAttachmentTokenOrNull() {
        @Nullable InternalDittoAttachmentToken result = SerializationHelpers
                .attachmentOrNull(this.implementation, DittoExceptionFactory.INSTANCE);
        // Null means there is no token; it is returned as-is instead of being passed to the
        // converter.
        if (result == null) return null;
        return InternalDittoAttachmentTokenJavaInterop.toJava(result);
    }

    // <editor-fold desc="Conversions of primitives">

    /**
     * Throws an exception if the serializable is not a Boolean value.
     */
    public boolean asBoolean() throws DittoException {
        return this.implementation.getBoolean(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the serializable is not a Boolean value.
     */
    public @Nullable Boolean asBooleanOrNull() {
        return this.implementation.getBooleanOrNull(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if value is [NullValue] or throws an exception if the serializable is not a Boolean value.
     */
    public @Nullable Boolean asNullableBoolean() throws DittoException {
        return this.implementation.requireNullableBoolean(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Throws an exception if the serializable is not an integer (byte to int)
     * of 8 bits allowed by the type.
     *
     * Please note that CBOR property values which represent unsigned types
     * are converted to the smallest Java integer that contains the input type
     * to preserve the range. Use [asUnsignedByte]
     * to obtain the unsigned value itself.
     */
    public byte asByte() throws DittoException {
        return this.implementation.getByte(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the serializable is not an integer (byte to int)
     * of 8 bits allowed by the type.
     *
     * Please note that CBOR property values which represent unsigned types
     * are converted to the smallest Java integer that contains the input type
     * to preserve the range. Use [asUnsignedByteOrNull]
     * to obtain the unsigned value itself.
     */
    public @Nullable Byte asByteOrNull() {
        return this.implementation.getByteOrNull(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the value is [NullValue] and throws an exception if the
     * serializable is not an integer (byte to int) of 8 bits allowed by the type.
     *
     * Please note that CBOR property values which represent unsigned types
     * are converted to the smallest Java integer that contains the input type
     * to preserve the range. Use [asNullableUnsignedByte]
     * to obtain the unsigned value itself.
     */
    public @Nullable Byte asNullableByte() throws DittoException {
        return this.implementation.requireNullableByte(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Throws an exception if the serializable is not an unsigned integer of 8 bits
     * or if the number is out of range of a byte.
     */
    public int asUnsignedByte() throws DittoException {
        // Returns a wider type so the whole unsigned range fits. An unsigned 8-bit 200 comes back
        // as int 200, where a byte would read -56.
        return MappingDittoCborSerializableKt.uByteAsUnsignedInteger(implementation, DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the serializable is not an unsigned integer of 8 bits
     * or if the number is out of range of a byte.
     */
    public @Nullable Integer asUnsignedByteOrNull() {
        return MappingDittoCborSerializableKt.uByteOrNullAsInteger(implementation, DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the value is [NullValue] and throws an exception
     * if the serializable is not an unsigned integer of 8 bits
     * or if the number is out of range of a byte.
     */
    public @Nullable Integer asNullableUnsignedByte() throws DittoException {
        return MappingDittoCborSerializableKt.nullableUByteAsInteger(implementation, DittoExceptionFactory.INSTANCE);
    }

    /**
     * Throws an exception if the serializable is not a short integer (short to int)
     * of 16 bits allowed by the type.
     *
     * Please note that CBOR property values which represent unsigned types
     * are converted to the smallest Java integer that contains the input type
     * to preserve the range. Use [asUnsignedShort]
     * to obtain the unsigned value itself.
     */
    public short asShort() throws DittoException {
        return this.implementation.getShort(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the serializable is not a short integer (short to int)
     * of 16 bits allowed by the type.
     *
     * Please note that CBOR property values which represent unsigned types
     * are converted to the smallest Java integer that contains the input type
     * to preserve the range. Use [asUnsignedShortOrNull]
     * to obtain the unsigned value itself.
     */
    public @Nullable Short asShortOrNull() {
        return this.implementation.getShortOrNull(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the value is [NullValue] and throws an exception if the
     * serializable is not a short integer (short to int) of 16 bits allowed by the type.
     *
     * Please note that CBOR property values which represent unsigned types
     * are converted to the smallest Java integer that contains the input type
     * to preserve the range. Use [asNullableUnsignedShort]
     * to obtain the unsigned value itself.
     */
    public @Nullable Short asNullableShort() throws DittoException {
        return this.implementation.requireNullableShort(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Throws an exception if the serializable is not an unsigned integer of 16 bits
     * or if the number is out of range of a short.
     */
    public int asUnsignedShort() throws DittoException {
        // Widened to int for the same reason: an unsigned 65535 stays 65535 instead of becoming
        // the short -1.
        return MappingDittoCborSerializableKt.uShortAsUnsignedInteger(implementation, DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the serializable is not an unsigned integer of 16 bits
     * or if the number is out of range of a short.
     */
    public @Nullable Integer asUnsignedShortOrNull() {
        return MappingDittoCborSerializableKt.uShortOrNullAsInteger(implementation, DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the value is [NullValue] and throws an exception
     * if the serializable is not an unsigned integer of 16 bits
     * or if the number is out of range of a short.
     */
    public @Nullable Integer asNullableUnsignedShort() throws DittoException {
        return MappingDittoCborSerializableKt.nullableUShortAsInteger(implementation, DittoExceptionFactory.INSTANCE);
    }

    /**
     * Throws an exception if the serializable is not an integer of 32 bits allowed by the type.
     *
     * Please note that CBOR property values which represent unsigned types
     * are converted to the smallest Java integer that contains the input type
     * to preserve the range. Use [asUnsignedInt]
     * to obtain the unsigned value itself.
     */
    public int asInt() throws DittoException {
        return this.implementation.getInt(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the serializable is not an integer of 32 bits allowed by the type.
     *
     * Please note that CBOR property values which represent unsigned types
     * are converted to the smallest Java integer that contains the input type
     * to preserve the range. Use [asUnsignedIntOrNull]
     * to obtain the unsigned value itself.
     */
    public @Nullable Integer asIntOrNull() {
        return this.implementation.getIntOrNull(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the value is [NullValue] and throws an exception if the
     * serializable is not an integer of 32 bits allowed by the type.
     *
     * Please note that CBOR property values which represent unsigned types
     * are converted to the smallest Java integer that contains the input type
     * to preserve the range. Use [asNullableUnsignedInt]
     * to obtain the unsigned value itself.
     */
    public @Nullable Integer asNullableInt() throws DittoException {
        return this.implementation.requireNullableInt(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Throws an exception if the serializable is not an unsigned integer of 32 bits
     * or if the number is out of range of an int.
     */
    public long asUnsignedInt() throws DittoException {
        // Widened to long so an unsigned 4294967295 stays positive instead of becoming the int -1.
        return MappingDittoCborSerializableKt.uIntAsUnsignedLong(implementation, DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the serializable is not an unsigned integer of 32 bits
     * or if the number is out of range of an int.
     */
    public @Nullable Long asUnsignedIntOrNull() {
        return MappingDittoCborSerializableKt.uIntOrNullAsLong(implementation, DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the value is [NullValue] and throws an exception
     * if the serializable is not an unsigned integer of 32 bits
     * or if the number is out of range of an int.
     */
    public @Nullable Long asNullableUnsignedInt() throws DittoException {
        return MappingDittoCborSerializableKt.nullableUIntAsLong(implementation, DittoExceptionFactory.INSTANCE);
    }

    /**
     * Throws an exception if the serializable is not a long integer of 64 bits allowed by the type.
     *
     * Please note that CBOR property values which represent unsigned types
     * are converted to the smallest Java integer that contains the input type
     * to preserve the range. Use [asUnsignedLong]
     * to obtain the unsigned value itself.
     */
    public long asLong() throws DittoException {
        return this.implementation.getLong(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the serializable is not a long integer of 64 bits allowed by the type.
     *
     * Please note that CBOR property values which represent unsigned types
     * are converted to the smallest Java integer that contains the input type
     * to preserve the range. Use [asUnsignedLongOrNull]
     * to obtain the unsigned value itself.
     */
    public @Nullable Long asLongOrNull() {
        return this.implementation.getLongOrNull(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the value is [NullValue] and throws an exception if the
     * serializable is not an integer of 64 bits allowed by the type.
     *
     * Please note that CBOR property values which represent unsigned types
     * are converted to the smallest Java integer that contains the input type
     * to preserve the range. Use [asNullableUnsignedLong]
     * to obtain the unsigned value itself.
     */
    public @Nullable Long asNullableLong() throws DittoException {
        return this.implementation.requireNullableLong(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Throws an exception if the serializable is not an unsigned integer of 64 bits
     * or if the number is out of range of a long.
     */
    public @NonNull DittoULong asUnsignedLong() throws DittoException {
        // No primitive is wider than long, so the unsigned 64-bit value comes back as a
        // DittoULong.
        return MappingDittoCborSerializableKt.uLongAsDittoULong(
                this.implementation, DittoExceptionFactory.INSTANCE
        );
    }

    /**
     * Returns null if the serializable is not an unsigned integer of 64 bits
     * or if the number is out of range of a long.
     */
    public @Nullable DittoULong asUnsignedLongOrNull() {
        return MappingDittoCborSerializableKt.uLongOrNullAsDittoULong(
                this.implementation, DittoExceptionFactory.INSTANCE
        );
    }

    /**
     * Returns null if the value is [NullValue] and throws an exception
     * if the serializable is not an unsigned integer of 64 bits
     * or if the number is out of range of a long.
     */
    public @Nullable DittoULong asNullableUnsignedLong() throws DittoException {
        return MappingDittoCborSerializableKt.nullableULongAsDittoULong(
                this.implementation, DittoExceptionFactory.INSTANCE
        );
    }

    /**
     * Throws an exception if the serializable is not an integer that can be represented
     * by this type for unsigned integers.
     */
    public @NonNull BigInteger asBigInteger() throws DittoException {
        return MappingDittoCborSerializableKt.asBigInteger(this.implementation, DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the serializable is not an integer that can be represented
     * by this type for unsigned integers.
     */
    public @Nullable BigInteger asBigIntegerOrNull() {
        return MappingDittoCborSerializableKt.asBigIntegerOrNull(
                this.implementation, DittoExceptionFactory.INSTANCE
        );
    }

    /**
     * Returns null if the value is [NullValue] and throws an exception
     * if the serializable is not an integer that can be represented
     * by this type for unsigned integers.
     */
    public @Nullable BigInteger asNullableBigInteger() throws DittoException {
        return MappingDittoCborSerializableKt.nullableBigInteger(
                this.implementation, DittoExceptionFactory.INSTANCE
        );
    }

    /**
     * Throws an exception if the serializable is not a float.
     */
    public float asFloat() throws DittoException {
        return this.implementation.getFloat(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the serializable is not a float.
     */
    public @Nullable Float asFloatOrNull() {
        return this.implementation.getFloatOrNull(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the value is [NullValue] and throws an exception
     * if the serializable is not a float.
     */
    public @Nullable Float asNullableFloat() throws DittoException {
        return this.implementation.requireNullableFloat(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Throws an exception if the serializable is not a float or a double.
     */
    public double asDouble() throws DittoException {
        return this.implementation.getDouble(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the serializable is not a float or a double.
     */
    public @Nullable Double asDoubleOrNull() {
        return this.implementation.getDoubleOrNull(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the value is [NullValue] and throws an exception
     * if the serializable is not a float or double.
     */
    public @Nullable Double asNullableDouble() throws DittoException {
        return this.implementation.requireNullableDouble(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Throws an exception if the serializable is not a string.
     */
    public @NonNull String asString() throws DittoException {
        return this.implementation.getString(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the serializable is not a string.
     */
    public @Nullable String asStringOrNull() {
        return this.implementation.getStringOrNull(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Returns null if the value is [NullValue] and throws an exception
     * if the serializable is not a string.
     */
    public @Nullable String asNullableString() throws DittoException {
        return this.implementation.requireNullableString(DittoExceptionFactory.INSTANCE);
    }

    // </editor-fold>

    // <editor-fold desc="Conversions to complex values">

    /**
     * Throws an exception if the serializable is not a dictionary.
     */
    public DittoCborSerializable.@NonNull Dictionary asDictionary() throws DittoException {
        return MappingDittoCborSerializableKt.toJava(this.implementation.getDictionary(DittoExceptionFactory.INSTANCE));
    }

    /**
     * Returns null if the serializable is not a dictionary.
     */
    public DittoCborSerializable.@Nullable Dictionary asDictionaryOrNull() {
        InternalDittoCborSerializable.@Nullable Dictionary result = this.implementation.getDictionaryOrNull(DittoExceptionFactory.INSTANCE);
        // A null lookup result is returned directly, so toJava is only ever called on an actual
        // dictionary.
        return result != null ? MappingDittoCborSerializableKt.toJava(result) : null;
    }

    /**
     * Throws an exception if the serializable is not a dictionary or [NullValue].
     */
    public DittoCborSerializable.@Nullable Dictionary asNullableDictionary() throws DittoException {
        // A null result, which stands for NullValue, passes through unwrapped; any dictionary is
        // wrapped by toJava.
        InternalDittoCborSerializable.@Nullable Dictionary result = this.implementation.requireNullableDictionary(DittoExceptionFactory.INSTANCE);
        return result != null ? MappingDittoCborSerializableKt.toJava(result) : null;
    }

    /**
     * Throws an exception if the serializable is not a list.
     */
    public DittoCborSerializable.@NonNull Array asList() throws DittoException {
        return MappingDittoCborSerializableKt.toJava(this.implementation.getList(DittoExceptionFactory.INSTANCE));
    }

    /**
     * Returns null if the serializable is not a list.
     */
    public DittoCborSerializable.@Nullable Array asListOrNull() {
        InternalDittoCborSerializable.@Nullable ArrayValue result = this.implementation.getListOrNull(DittoExceptionFactory.INSTANCE);
        // Null is returned without conversion; only a real array is wrapped.
        return result != null ? MappingDittoCborSerializableKt.toJava(result) : null;
    }

    /**
     * Throws an exception if the serializable is not a list or [NullValue].
     */
    public DittoCborSerializable.@Nullable Array asNullableList() throws DittoException {
        InternalDittoCborSerializable.@Nullable ArrayValue result = this.implementation.requireNullableList(DittoExceptionFactory.INSTANCE);
        return result != null ? MappingDittoCborSerializableKt.toJava(result) : null;
    }

    /**
     * Throws an exception if the serializable is not a tagged value.
     */
    public DittoCborSerializable.@NonNull Tagged asTagged() throws DittoException {
        return MappingDittoCborSerializableKt.toJava(this.implementation.getTagged(DittoExceptionFactory.INSTANCE));
    }

    /**
     * Returns null if the serializable is not a tagged value.
     */
    public DittoCborSerializable.@Nullable Tagged asTaggedOrNull() {
        InternalDittoCborSerializable.@Nullable Tagged result = this.implementation.getTaggedOrNull(DittoExceptionFactory.INSTANCE);
        // Null is returned without conversion; only a real tagged value is wrapped.
        return result != null ? MappingDittoCborSerializableKt.toJava(result) : null;
    }

    /**
     * Throws an exception if the serializable is not a tagged value or [NullValue].
     */
    public DittoCborSerializable.@Nullable Tagged asNullableTagged() throws DittoException {
        InternalDittoCborSerializable.@Nullable Tagged result = this.implementation.requireNullableTagged(DittoExceptionFactory.INSTANCE);
        return result != null ? MappingDittoCborSerializableKt.toJava(result) : null;
    }

    // </editor-fold>

    /**
     * Returns the serializable value at the specified [index].
     * This is a shortcut for casting [DittoCborSerializable] to [DittoCborSerializable.Array].
     */
    public @NonNull DittoCborSerializable get(int index) {
        // No type check happens here. Whether this receiver can be indexed is decided entirely by
        // the implementation, and the result is rewrapped through toJava.
        return MappingDittoCborSerializableKt.toJava(this.implementation.get(index));
    }

    /**
     * Returns the serializable value at the specified [key].
     * This is a shortcut for casting [DittoCborSerializable] to [DittoCborSerializable.Dictionary].
     */
    public @NonNull DittoCborSerializable get(@NonNull String key) {
        // As with the index lookup, the string goes to the implementation unchanged and only the
        // result is rewrapped.
        return MappingDittoCborSerializableKt.toJava(this.implementation.get(key));
    }

    /**
     * Returns the serializable value associated with the [key].
     * This is a shortcut for casting [DittoCborSerializable] to [DittoCborSerializable.Dictionary].
     */
    public @NonNull DittoCborSerializable get(@NonNull DittoCborSerializable key) {
        // Unlike the index and string overloads, this one first asks for the dictionary view
        // through the exception factory. A receiver that is not a dictionary therefore fails at
        // that step, before any key is looked up. The key is matched by its internal value.
        return MappingDittoCborSerializableKt.toJava(this.implementation.getDictionary(DittoExceptionFactory.INSTANCE).get(key.implementation));
    }

    @Override
    public String toString() {
        // The text comes entirely from the internal value.
        return this.implementation.toString();
    }

    @Override
    public final boolean equals(Object o) {
        // Equality depends only on the internal values, so two wrappers are equal whenever their
        // implementations are, whichever wrapper objects hold them. Being final, no subtype can
        // change this.
        if (o instanceof DittoCborSerializable that) {
            return this.implementation.equals(that.implementation);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // This must keep hashing the same object that equals compares, or wrappers used as map
        // keys would break the equals/hashCode contract.
        return this.implementation.hashCode();
    }

    public static DittoCborSerializable.@NonNull Utf8String of(@NonNull String value) {
        return new DittoCborSerializable.Utf8String(new InternalDittoCborSerializable.Utf8String(value));
    }

    public static DittoCborSerializable.@NonNull ByteString of(byte @NonNull [] value) {
        return new DittoCborSerializable.ByteString(SerializationHelpers.byteArrayToCbor(value));
    }

    public static DittoCborSerializable.@NonNull BooleanValue of(boolean value) {
        return new DittoCborSerializable.BooleanValue(SerializationHelpers.booleanToCbor(value));
    }

    public static DittoCborSerializable.@NonNull DoubleValue of(double value) {
        return new DittoCborSerializable.DoubleValue(SerializationHelpers.doubleToCbor(value));
    }

    public static DittoCborSerializable.@NonNull FloatValue of(float value) {
        return new DittoCborSerializable.FloatValue(SerializationHelpers.floatToCbor(value));
    }

    /**
     * The return type stays general because toJava picks the wrapper subtype from whatever value
     * the helper produced. The string, byte array, boolean and floating-point factories above
     * build their subtype directly instead.
     */
    public static @NonNull DittoCborSerializable of(byte value) {
        return MappingDittoCborSerializableKt.toJava(SerializationHelpers.byteToCbor(value));
    }

    public static @NonNull DittoCborSerializable of(short value) {
        return MappingDittoCborSerializableKt.toJava(SerializationHelpers.shortToCbor(value));
    }

    public static @NonNull DittoCborSerializable of(int value) {
        return MappingDittoCborSerializableKt.toJava(SerializationHelpers.intToCbor(value));
    }

    public static @NonNull DittoCborSerializable of(long value) {
        return MappingDittoCborSerializableKt.toJava(SerializationHelpers.longToCbor(value));
    }

    /**
     * The value first becomes a DelegatingDittoULong, so this factory accepts only the range that
     * conversion accepts. The result comes from dittoULongToCbor, not from toJava.
     */
    public static @NonNull DittoCborSerializable of(@NonNull BigInteger value) {
        return DelegatingDittoULongKt.dittoULongToCbor(DelegatingDittoULong.fromBigInteger(value));
    }

    public static DittoCborSerializable.@NonNull Tagged tagged(long tag, DittoCborSerializable value) {
        // The tag and the value are combined into the internal form by buildInternalTagged, and
        // the result is wrapped directly as Tagged.
        return new DittoCborSerializable.Tagged(MappingDittoCborSerializableKt.buildInternalTagged(tag, value));
    }

    public static DittoCborSerializable.@NonNull NullValue nullValue() {
        // Always returns the same shared object.
        return NullValue.INSTANCE;
    }

    public static DittoCborSerializable.Array.@NonNull Builder buildArray() {
        return new DittoCborSerializable.Array.Builder();
    }

    public static DittoCborSerializable.Dictionary.@NonNull Builder buildDictionary() {
        return new DittoCborSerializable.Dictionary.Builder();
    }

    /* Subtypes of DittoCborSerializable */

    public static final class Utf8String extends DittoCborSerializable {
        private final InternalDittoCborSerializable.@NonNull Utf8String implementation;

        /**
         * Package-private, so wrappers are created only inside this package. The argument fills
         * both the base field and the narrowed field.
         */
        Utf8String(InternalDittoCborSerializable.@NonNull Utf8String implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        @Override
        protected InternalDittoCborSerializable.@NonNull Utf8String getImplementation() {
            return this.implementation;
        }
    }

    public static final class ByteString extends DittoCborSerializable {
        private final InternalDittoCborSerializable.@NonNull ByteString implementation;

        ByteString(InternalDittoCborSerializable.@NonNull ByteString implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        @Override
        protected InternalDittoCborSerializable.@NonNull ByteString getImplementation() {
            return this.implementation;
        }
    }

    public static final class BooleanValue extends DittoCborSerializable {
        private final InternalDittoCborSerializable.@NonNull BooleanValue implementation;

        BooleanValue(InternalDittoCborSerializable.@NonNull BooleanValue implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        @Override
        protected InternalDittoCborSerializable.@NonNull BooleanValue getImplementation() {
            return this.implementation;
        }
    }

    public static final class DoubleValue extends DittoCborSerializable {
        private final InternalDittoCborSerializable.@NonNull DoubleValue implementation;

        DoubleValue(InternalDittoCborSerializable.@NonNull DoubleValue implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        @Override
        protected InternalDittoCborSerializable.@NonNull DoubleValue getImplementation() {
            return this.implementation;
        }
    }

    public static final class FloatValue extends DittoCborSerializable {
        private final InternalDittoCborSerializable.@NonNull FloatValue implementation;

        FloatValue(InternalDittoCborSerializable.@NonNull FloatValue implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        @Override
        protected InternalDittoCborSerializable.@NonNull FloatValue getImplementation() {
            return this.implementation;
        }
    }

    public static final class NullValue extends DittoCborSerializable {
        /**
         * Shared instance returned by nullValue(). The constructor stays package-visible, so other
         * NullValue objects can exist; test with isNull() or equals, never with ==.
         */
        private static final @NonNull NullValue INSTANCE = new NullValue(InternalDittoCborSerializable.NullValue.INSTANCE);

        private final InternalDittoCborSerializable.@NonNull NullValue implementation;

        NullValue(InternalDittoCborSerializable.@NonNull NullValue implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        @Override
        protected InternalDittoCborSerializable.@NonNull NullValue getImplementation() {
            return this.implementation;
        }
    }

    public static final class NegativeInteger extends DittoCborSerializable {
        private final InternalDittoCborSerializable.@NonNull NegativeInteger implementation;

        NegativeInteger(InternalDittoCborSerializable.@NonNull NegativeInteger implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        @Override
        protected InternalDittoCborSerializable.@NonNull NegativeInteger getImplementation() {
            return this.implementation;
        }
    }

    public static final class UnsignedInteger extends DittoCborSerializable {
        private final InternalDittoCborSerializable.@NonNull UnsignedInteger implementation;

        UnsignedInteger(InternalDittoCborSerializable.@NonNull UnsignedInteger implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        @Override
        protected InternalDittoCborSerializable.@NonNull UnsignedInteger getImplementation() {
            return this.implementation;
        }
    }

    public static final class Tagged extends DittoCborSerializable {
        private final InternalDittoCborSerializable.@NonNull Tagged implementation;

        Tagged(InternalDittoCborSerializable.@NonNull Tagged implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        /**
         * The tag of the serializable value.
         */
        public DittoULong getTag() {
            // Tags come back as DittoULong, which covers the full unsigned 64-bit range CBOR
            // allows for tag numbers.
            return MappingDittoCborSerializableKt.getTagAsDittoULong(
                    this.implementation, DittoExceptionFactory.INSTANCE
            );
        }

        /**
         * The value of the tagged value.
         */
        public DittoCborSerializable getValue() {
            // The inner value is rewrapped through toJava, so its subtype follows whatever the
            // internal value is.
            return MappingDittoCborSerializableKt.toJava(this.implementation.getValue());
        }

        @Override
        protected InternalDittoCborSerializable.@NonNull Tagged getImplementation() {
            return this.implementation;
        }
    }

    /**
     * Represents [com.talveno.internal.serialization.InternalDittoCborSerializable.ArrayValue] of [DittoCborSerializable] values in Java.
     */
    public static final class Array extends DittoCborSerializable implements Iterable<DittoCborSerializable> {
        private final InternalDittoCborSerializable.@NonNull ArrayValue implementation;

        Array(InternalDittoCborSerializable.@NonNull ArrayValue implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        /**
         * Number of items in the array.
         */
        public int size() {
            return this.implementation.size();
        }

        @Override
        protected InternalDittoCborSerializable.@NonNull ArrayValue getImplementation() {
            return this.implementation;
        }

        @Override
        public @NotNull Iterator<DittoCborSerializable> iterator() {
            // Elements are converted lazily, with one toJava call per next(), over the
            // implementation's own iterator.
            return new MappingIterator<>(this.implementation.iterator(), MappingDittoCborSerializableKt::toJava);
        }

        /**
         * Adapts an iterator by applying the mapper to each element as it is read. hasNext and
         * end-of-iteration behaviour come straight from the source.
         */
        private static class MappingIterator<S, T> implements Iterator<T> {
            private final Iterator<S> source;
            private final Function<S, T> mapper;

            public MappingIterator(Iterator<S> source, Function<S, T> mapper) {
                this.source = source;
                this.mapper = mapper;
            }

            @Override
            public boolean hasNext() {
                return this.source.hasNext();
            }

            @Override
            public T next() {
                return this.mapper.apply(this.source.next());
            }

            @Override
            public void remove() {
                // Always throws, so the array cannot be changed through its iterator.
                throw new IllegalStateException("DittoCborSerializable.Array is immutable.");
            }
        }

        public static final class Builder {
            /**
             * Internal values, kept in the order they were added.
             */
            private final @NonNull List<InternalDittoCborSerializable> items = new ArrayList<>();

            /**
             * Add a [DittoCborSerializable] item to the list of items.
             */
            public @NonNull Builder add(@NonNull DittoCborSerializable item) {
                // Stores the item's internal value, not the wrapper.
                this.items.add(item.implementation);
                return this;
            }

            /**
             * Add a [String] value to the list of items.
             */
            public @NonNull Builder add(@NonNull String item) {
                this.items.add(SerializationHelpers.stringToCbor(item));
                return this;
            }

            /**
             * Add a [byte] array to the list of items.
             */
            public @NonNull Builder add(byte @NonNull [] item) {
                this.items.add(SerializationHelpers.byteArrayToCbor(item));
                return this;
            }

            /**
             * Add an [Int] item to the list of items.
             */
            public @NonNull Builder add(int item) {
                // A byte, short or char argument widens to this overload.
                this.items.add(SerializationHelpers.intToCbor(item));
                return this;
            }

            /**
             * Add multiple [Int] values to the list of items.
             */
            @SuppressWarnings("UnusedReturnValue")
            public @NonNull Builder add(int... items) {
                // Items are appended in argument order. An empty call adds nothing and still
                // returns the builder.
                for (int item : items) {
                    this.add(item);
                }
                return this;
            }

            /**
             * Add a [Long] item to the list of items.
             */
            @SuppressWarnings("UnusedReturnValue")
            public @NonNull Builder add(long item) {
                // An int argument picks the int overload, not this one.
                this.items.add(SerializationHelpers.longToCbor(item));
                return this;
            }

            /**
             * Add multiple [Long] values to the list of items.
             */
            @SuppressWarnings("UnusedReturnValue")
            public @NonNull Builder add(long... items) {
                for (long item : items) {
                    this.add(item);
                }
                return this;
            }

            /**
             * Add a [Float] item to the list of items.
             */
            public @NonNull Builder add(float item) {
                this.items.add(SerializationHelpers.floatToCbor(item));
                return this;
            }

            /**
             * Add multiple [Float] values to the list of items.
             */
            public @NonNull Builder add(float... items) {
                for (float item : items) {
                    this.add(item);
                }
                return this;
            }

            /**
             * Add a [Double] item to the list of items.
             */
            public @NonNull Builder add(double item) {
                this.items.add(SerializationHelpers.doubleToCbor(item));
                return this;
            }

            /**
             * Add multiple [Double] values to the list of items.
             */
            public @NonNull Builder add(double... items) {
                for (double item : items) {
                    this.add(item);
                }
                return this;
            }

            /**
             * Build the array.
             */
            public DittoCborSerializable.@NonNull Array build() {
                // build() hands over this list itself, not a copy made here. Calling add after
                // build therefore changes the list the built array was given.
                return new DittoCborSerializable.Array(new InternalDittoCborSerializable.ArrayValue(this.items));
            }
        }
    }

    /**
     * Represents [com.talveno.internal.serialization.InternalDittoCborSerializable.Dictionary] for Java clients.
     */
    public static final class Dictionary extends DittoCborSerializable {
        private final InternalDittoCborSerializable.@NonNull Dictionary implementation;

        Dictionary(InternalDittoCborSerializable.@NonNull Dictionary implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        @Override
        protected InternalDittoCborSerializable.@NonNull Dictionary getImplementation() {
            return this.implementation;
        }

        /**
         * The number of entries in the dictionary.
         */
        public int size() {
            return this.implementation.size();
        }

        /**
         * True if the dictionary is empty.
         */
        public boolean isEmpty() {
            return this.implementation.isEmpty();
        }

        /**
         * True if the dictionary contains the [key] as a key of an entry.
         */
        public boolean containsKey(@NonNull DittoCborSerializable key) {
            return this.implementation.containsKey(key.implementation);
        }

        /**
         * True if the dictionary contains the [value] as a value of an entry.
         */
        public boolean containsValue(@NonNull DittoCborSerializable value) {
            return this.implementation.containsValue(value.implementation);
        }

        /**
         * Builder for a [Dictionary].
         */
        public static final class Builder {
            /**
             * Keys are matched by the internal values' equals and hashCode, so a later put with an
             * equal key replaces the earlier entry. A HashMap keeps no insertion order, so the map
             * handed over in build() iterates in hash order, not in put order.
             */
            private final @NonNull Map<InternalDittoCborSerializable, InternalDittoCborSerializable> data = new HashMap<>();

            /**
             * Adds an entry with the [key] and the [value] to the dictionary.
             * If the [key] is already present in the dictionary, then the new entry
             * replaces the existing one.
             */
            public @NonNull Builder put(
                    @NonNull DittoCborSerializable key,
                    @NonNull DittoCborSerializable value
            ) {
                // Both sides are stored as internal values, and the key's internal value decides
                // whether an existing entry is replaced.
                this.data.put(key.implementation, value.implementation);
                return this;
            }

            /**
             * Adds an entry with the [key] and the [attachment] to the dictionary.
             * If the [key] is already present in the dictionary, then the new entry
             * replaces the existing one.
             */
            public @NonNull Builder put(
                    @NonNull DittoCborSerializable key,
                    @NonNull DittoAttachment attachment
            ) {
                // The attachment is first converted to its internal form and then to a
                // serializable value before it is stored.
                this.data.put(
                        key.implementation,
                        SerializationHelpers.toInternalDittoCborSerializable(
                                InternalDittoAttachmentJavaInterop.toInternal(attachment)
                        )
                );
                return this;
            }

            /**
             * Adds an entry with the [key] and the [attachment] to the dictionary.
             * If the [key] is already present in the dictionary, then the new entry
             * replaces the existing one.
             */
            public @NonNull Builder put(@NonNull String key, @NonNull DittoAttachment attachment) {
                // Same attachment conversion as above; the string key is encoded with
                // stringToCbor.
                this.data.put(
                        SerializationHelpers.stringToCbor(key),
                        SerializationHelpers.toInternalDittoCborSerializable(
                                InternalDittoAttachmentJavaInterop.toInternal(attachment)
                        )
                );
                return this;
            }

            /**
             * Adds an entry with the [key] and the [value] to the dictionary.
             * If the [key] is already present in the dictionary, then the new entry
             * replaces the existing one.
             */
            public @NonNull Builder put(@NonNull String key, @NonNull DittoCborSerializable value) {
                this.data.put(SerializationHelpers.stringToCbor(key), value.implementation);
                return this;
            }

            /**
             * Adds an entry with the [key] and the [value] to the dictionary.
             * If the [key] is already present in the dictionary, then the new entry
             * replaces the existing one.
             */
            public @NonNull Builder put(@NonNull String key, @NonNull String value) {
                this.data.put(
                        SerializationHelpers.stringToCbor(key),
                        SerializationHelpers.stringToCbor(value)
                );
                return this;
            }

            /**
             * Adds an entry with the [key] and the [value] to the dictionary.
             * If the [key] is already present in the dictionary, then the new entry
             * replaces the existing one.
             */
            public @NonNull Builder put(@NonNull String key, int value) {
                // A byte, short or char value widens to this overload.
                this.data.put(
                        SerializationHelpers.stringToCbor(key),
                        SerializationHelpers.intToCbor(value)
                );
                return this;
            }

            /**
             * Adds an entry with the [key] and the [value] to the dictionary.
             * If the [key] is already present in the dictionary, then the new entry
             * replaces the existing one.
             */
            public @NonNull Builder put(@NonNull String key, long value) {
                this.data.put(
                        SerializationHelpers.stringToCbor(key),
                        SerializationHelpers.longToCbor(value)
                );
                return this;
            }

            /**
             * Adds an entry with the [key] and the [value] to the dictionary.
             * If the [key] is already present in the dictionary, then the new entry
             * replaces the existing one.
             */
            public @NonNull Builder put(@NonNull String key, float value) {
                this.data.put(
                        SerializationHelpers.stringToCbor(key),
                        SerializationHelpers.floatToCbor(value)
                );
                return this;
            }

            /**
             * Adds an entry with the [key] and the [value] to the dictionary.
             * If the [key] is already present in the dictionary, then the new entry
             * replaces the existing one.
             */
            public @NonNull Builder put(@NonNull String key, double value) {
                this.data.put(
                        SerializationHelpers.stringToCbor(key),
                        SerializationHelpers.doubleToCbor(value)
                );
                return this;
            }

            /**
             * Adds an entry with the [key] and the [value] to the dictionary.
             * If the [key] is already present in the dictionary, then the new entry
             * replaces the existing one.
             */
            public @NonNull Builder put(@NonNull String key, boolean value) {
                this.data.put(
                        SerializationHelpers.stringToCbor(key),
                        SerializationHelpers.booleanToCbor(value)
                );
                return this;
            }

            /**
             * Adds an entry with the [key] and the [value] to the dictionary.
             * If the [key] is already present in the dictionary, then the new entry
             * replaces the existing one.
             */
            public @NonNull Builder put(@NonNull String key, byte @NonNull [] value) {
                this.data.put(
                        SerializationHelpers.stringToCbor(key),
                        SerializationHelpers.byteArrayToCbor(value)
                );
                return this;
            }

            /**
             * Adds all entries from the [other] dictionary to the dictionary.
             * If the keys of the [other] are already present in this dictionary, then
             * the entries from [other] replace the existing ones.
             */
            public @NonNull Builder putAll(DittoCborSerializable.@NonNull Dictionary other) {
                // Entries are copied in the iteration order of other, and other is only read. An
                // entry from other replaces any entry here with an equal key.
                for (Map.Entry<InternalDittoCborSerializable, InternalDittoCborSerializable> entry : other.implementation.getEntries()) {
                    this.data.put(entry.getKey(), entry.getValue());
                }
                return this;
            }

            /**
             * Builds the dictionary.
             */
            public DittoCborSerializable.@NonNull Dictionary build() {
                // Passes the builder's own map, not a copy made here. Calling put after build
                // therefore changes the map the dictionary was given.
                return new DittoCborSerializable.Dictionary(
                        SerializationHelpers.map_Serializable_Serializable_toCbor(this.data)
                );
            }
        }
    }
}
