/*
 * Wraps an internal JSON value so callers get typed readers, value equality and factories without
 * seeing internal types. Each factory first builds the internal value, then wraps it in the
 * matching public subclass. The object and array factories unwrap each element's internal value
 * into fresh collections. Each subclass keeps a second, narrower-typed reference to the same
 * internal object and returns it from its getImplementation override. The typed getters pass
 * DittoExceptionFactory.INSTANCE so failures surface as DittoException, and null is one shared
 * instance.
 */
package com.talveno.java.serialization;

import com.talveno.internal.serialization.InternalDittoJsonSerializable;
import com.talveno.java.DittoException;
import com.talveno.java.DittoExceptionFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Base class of the hierarchy of classes that represent the different JSON types.
 * The hierarchy is closed. The available types correspond to the following classes:
 *
 * - {@link StringValue}: A JSON string.
 * - {@link ObjectValue}: A JSON object.
 * - {@link ArrayValue}: A JSON array.
 * - {@link PrimitiveValue}: A JSON number or bool.
 * - {@link NullValue}: The JSON null value.
 */
public sealed abstract class DittoJsonSerializable {
    /**
     * Every query, equals, hashCode and toString delegates to this value, and the factories read
     * it directly from other instances to unwrap them.
     */
    private final @NonNull InternalDittoJsonSerializable implementation;

    /**
     * Subclasses override this with a narrower return type, and each returns the very object it
     * passed to the super constructor.
     */
    protected @NonNull InternalDittoJsonSerializable getImplementation() {
        return implementation;
    }

    protected DittoJsonSerializable(@NonNull InternalDittoJsonSerializable implementation) {
        this.implementation = implementation;
    }

    public boolean isNull() {
        return implementation.isNull();
    }

    /**
     * The internal value does the conversion and gets the factory to create a DittoException when
     * it fails.
     */
    public boolean getBoolean() throws DittoException {
        return implementation.getBoolean(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Declares no checked exception and may return null, yet still hands the factory through to
     * the internal call.
     */
    public @Nullable Boolean getBooleanOrNull() {
        return implementation.getBooleanOrNull(DittoExceptionFactory.INSTANCE);
    }

    /**
     * The numeric getters from getByte through getDouble all delegate this way, one per Java
     * width.
     */
    public byte getByte() throws DittoException {
        return implementation.getByte(DittoExceptionFactory.INSTANCE);
    }

    public short getShort() throws DittoException {
        return implementation.getShort(DittoExceptionFactory.INSTANCE);
    }

    public int getInt() throws DittoException {
        return implementation.getInt(DittoExceptionFactory.INSTANCE);
    }

    public long getLong() throws DittoException {
        return implementation.getLong(DittoExceptionFactory.INSTANCE);
    }

    public float getFloat() throws DittoException {
        return implementation.getFloat(DittoExceptionFactory.INSTANCE);
    }

    public double getDouble() throws DittoException {
        return implementation.getDouble(DittoExceptionFactory.INSTANCE);
    }

    /**
     * Final, so no subclass can change it: two wrappers are equal exactly when their internal
     * values are equal, and hashCode uses the same value to keep the contract.
     */
    @Override
    public final boolean equals(Object o) {
        // The pattern match also handles null, since instanceof is false for it and the method
        // returns false.
        if (o instanceof DittoJsonSerializable that) {
            return implementation.equals(that.implementation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    @Override
    public String toString() {
        return implementation.toString();
    }

    /**
     * Creates a new wrapper on each call, so whether it equals an earlier one depends only on the
     * internal values.
     */
    public static DittoJsonSerializable.@NonNull StringValue of(@NonNull String value) {
        return new StringValue(new InternalDittoJsonSerializable.StringValue(value));
    }

    public static DittoJsonSerializable.@NonNull ObjectValue of(@NonNull Map<@NonNull String, @NonNull DittoJsonSerializable> value) {
        // Copies into a new HashMap, so later changes to the caller's map are not seen and entry
        // order is not kept; for example {"a": of(1)} becomes {"a": internal value of 1}.
        Map<@NonNull String, @NonNull InternalDittoJsonSerializable> implementationMap = new HashMap<>();
        for (final Map.Entry<@NonNull String, @NonNull DittoJsonSerializable> entry: value.entrySet()) {
            // A null map value throws NullPointerException here, because its field is read
            // directly.
            implementationMap.put(entry.getKey(), entry.getValue().implementation);
        }
        return new ObjectValue(new InternalDittoJsonSerializable.ObjectValue(implementationMap));
    }

    public static DittoJsonSerializable.@NonNull ArrayValue of(@NonNull List<@NonNull DittoJsonSerializable> value) {
        // Same unwrapping as the map factory but keeps order; for example [of("x"), nullValue()]
        // becomes [internal StringValue x, internal NullValue.INSTANCE].
        List<@NonNull InternalDittoJsonSerializable> implementationList = new ArrayList<>();
        for (final @NonNull DittoJsonSerializable item: value) {
            implementationList.add(item.implementation);
        }
        return new ArrayValue(new InternalDittoJsonSerializable.ArrayValue(implementationList));
    }

    /**
     * The five primitive overloads share one wrapper type, and Java picks one by static argument
     * type, so of(1) uses int and of(1L) uses long, while byte and short arguments widen to int.
     */
    public static DittoJsonSerializable.@NonNull PrimitiveValue of(boolean value) {
        return new PrimitiveValue(InternalDittoJsonSerializable.PrimitiveValue.of(value));
    }

    public static DittoJsonSerializable.@NonNull PrimitiveValue of(int value) {
        return new PrimitiveValue(InternalDittoJsonSerializable.PrimitiveValue.of(value));
    }

    public static DittoJsonSerializable.@NonNull PrimitiveValue of(long value) {
        return new PrimitiveValue(InternalDittoJsonSerializable.PrimitiveValue.of(value));
    }

    public static DittoJsonSerializable.@NonNull PrimitiveValue of(float value) {
        return new PrimitiveValue(InternalDittoJsonSerializable.PrimitiveValue.of(value));
    }

    public static DittoJsonSerializable.@NonNull PrimitiveValue of(double value) {
        return new PrimitiveValue(InternalDittoJsonSerializable.PrimitiveValue.of(value));
    }

    /**
     * Returns the one shared NullValue, so repeated calls yield the same object.
     */
    public static DittoJsonSerializable.@NonNull NullValue nullValue() {
        return DittoJsonSerializable.NullValue.instance;
    }

    /**
     * The class is sealed with no permits clause, so these five nested final classes are its only
     * permitted subclasses.
     */
    public static final class StringValue extends DittoJsonSerializable {
        /**
         * Same object as the base field, held at the narrower type so the override below needs no
         * cast.
         */
        private final InternalDittoJsonSerializable.@NonNull StringValue implementation;

        /**
         * Package-private, so code outside the package gets instances only from the static
         * factories.
         */
        StringValue(final InternalDittoJsonSerializable.@NonNull StringValue implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        @Override
        protected InternalDittoJsonSerializable.@NonNull StringValue getImplementation() {
            return implementation;
        }
    }

    public static final class ObjectValue extends DittoJsonSerializable {
        private final InternalDittoJsonSerializable.@NonNull ObjectValue implementation;

        ObjectValue(final InternalDittoJsonSerializable.@NonNull ObjectValue implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        @Override
        protected InternalDittoJsonSerializable.@NonNull ObjectValue getImplementation() {
            return implementation;
        }

        /**
         * Only ObjectValue exposes an emptiness check, answered by the internal object.
         */
        public boolean isEmpty() {
            return implementation.isEmpty();
        }
    }

    public static final class ArrayValue extends DittoJsonSerializable {
        private final InternalDittoJsonSerializable.@NonNull ArrayValue implementation;

        ArrayValue(final InternalDittoJsonSerializable.@NonNull ArrayValue implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        @Override
        protected InternalDittoJsonSerializable.@NonNull ArrayValue getImplementation() {
            return implementation;
        }
    }

    public static final class PrimitiveValue extends DittoJsonSerializable {
        private final InternalDittoJsonSerializable.@NonNull PrimitiveValue implementation;

        PrimitiveValue(final InternalDittoJsonSerializable.@NonNull PrimitiveValue implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        @Override
        protected InternalDittoJsonSerializable.@NonNull PrimitiveValue getImplementation() {
            return implementation;
        }
    }

    public static final class NullValue extends DittoJsonSerializable {
        /**
         * Built once when the class initialises, wrapping the internal NullValue.INSTANCE, and
         * handed out by nullValue().
         */
        private static final DittoJsonSerializable.NullValue instance = new DittoJsonSerializable.NullValue(InternalDittoJsonSerializable.NullValue.INSTANCE);
        private final InternalDittoJsonSerializable.@NonNull NullValue implementation;

        NullValue(final InternalDittoJsonSerializable.@NonNull NullValue implementation) {
            super(implementation);
            this.implementation = implementation;
        }

        @Override
        protected InternalDittoJsonSerializable.@NonNull NullValue getImplementation() {
            return implementation;
        }
    }

}
