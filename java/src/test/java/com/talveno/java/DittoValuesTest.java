/*
 * Checks the SDK's value layer: a nested CBOR dictionary written to and read back from a store,
 * typed accessors that throw or give null on mismatched or out-of-range values, unsigned wrappers
 * that share bits with Java's signed primitives, and how internal error reasons map to public
 * exception types. Only the first test opens a Ditto, and it closes it in finally even when an
 * assertion fails.
 */
package com.talveno.java;

import com.talveno.internal.error.InternalDittoErrorReason;
import com.talveno.internal.error.InternalDittoErrorFactoryKt;
import com.talveno.java.serialization.DittoCborSerializable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.math.BigInteger;
import java.nio.file.Path;

import static com.talveno.java.DittoTestSupport.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DittoValuesTest {

    @TempDir
    Path directory;

    /**
     * Shifting 1 left by 64 gives 2^64, and minus one gives 18446744073709551615, the largest
     * unsigned 64-bit value, which no signed long can hold.
     */
    private static final BigInteger U64_MAX = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);

    @Test
    void nestedDictionaryRoundTripsThroughTheStore() throws DittoException {
        // The dictionary mixes the kinds the round trip must keep: non-ASCII text, a double, a
        // negative integer, bytes, an unsigned 64-bit value, a tagged value, an array, and a
        // nested dictionary with an explicit null.
        DittoCborSerializable.Dictionary document = DittoCborSerializable.buildDictionary()
                .put("_id", "doc")
                .put("title", "Ünïcode")
                .put("ratio", 0.25)
                .put("negative", -42L)
                .put("bytes", new byte[]{1, 2, 3})
                .put("big", DittoCborSerializable.of(U64_MAX))
                .put("tagged", DittoCborSerializable.tagged(1, DittoCborSerializable.of(1700000000L)))
                .put("tags", DittoCborSerializable.buildArray().add("a").add(7).build())
                .put("inner", DittoCborSerializable.buildDictionary().put("ok", true).put("none", DittoCborSerializable.nullValue()).build())
                .build();
        Ditto ditto = DittoTestSupport.smallPeersOnly(directory);
        try {
            // The document is bound as the named parameter d by the outer dictionary rather than
            // written into the query text.
            await(ditto.getStore().execute("INSERT INTO docs DOCUMENTS (:d)",
                    DittoCborSerializable.buildDictionary().put("d", document).build()));
            // get(0) relies on the fresh directory holding only this one document.
            DittoQueryResultItem item = await(ditto.getStore().execute("SELECT * FROM docs")).getItems().get(0);

            DittoCborSerializable.Dictionary back = item.getValue();
            // Whole-structure equality fails first if any type or value is lost, such as the
            // unsigned value coming back negative.
            assertEquals(document, back);
            assertEquals(-42L, back.get("negative").asLong());
            assertEquals(U64_MAX, back.get("big").asBigInteger());
            assertEquals(1, back.get("tagged").asTagged().getTag().toLongData());
            assertEquals(7, back.get("tags").get(1).asInt());
            assertTrue(back.get("inner").get("none").isNull());
            assertTrue(item.getCborData().length > 20);
            String json = item.getJsonString();
            // The title must appear as literal characters, not escapes; passing json as the
            // message prints it on failure.
            assertTrue(json.contains("\"title\":\"Ünïcode\"") && json.contains("\"ok\":true"), json);
        } finally {
            ditto.close();
        }
    }

    @Test
    void accessorsOfTheWrongTypeFailOrGiveNull() throws DittoException {
        DittoCborSerializable text = DittoCborSerializable.of("seven");
        // asIntOrNull turns a type mismatch into null, but asNullableInt only accepts a real null,
        // so a string still throws.
        assertThrows(DittoException.class, text::asInt);
        assertNull(text.asIntOrNull());
        assertThrows(DittoException.class, text::asNullableInt);
        assertNull(DittoCborSerializable.nullValue().asNullableString());
        // 300 is above an unsigned byte's 255 and -1 below zero, while 70000 exceeds a short's
        // 32767 yet fits an unsigned int.
        assertThrows(DittoException.class, () -> DittoCborSerializable.of(300).asUnsignedByte());
        assertThrows(DittoException.class, () -> DittoCborSerializable.of(-1).asUnsignedInt());
        assertNull(DittoCborSerializable.of(70000).asShortOrNull());
        assertEquals(70000, DittoCborSerializable.of(70000).asUnsignedInt());
        DittoCborSerializable dictionary = DittoCborSerializable.buildDictionary().put("present", 1).build();
        // A missing key reads as a null value rather than throwing.
        assertTrue(dictionary.get(DittoCborSerializable.of("absent")).isNull());
    }

    @Test
    void unsignedNumbersKeepTheirMeaningAtTheEdges() throws DittoException {
        // 4294967295 is 2^32-1, all 32 bits set, so it reads as int -1; Integer.MIN_VALUE sets
        // only the top bit and reads back as 2^31 = 2147483648.
        assertEquals(-1, DittoUInt.fromLong(4294967295L).toIntData());
        assertEquals(4294967295L, DittoUInt.fromIntData(-1).toLong());
        assertEquals(2147483648L, DittoUInt.fromIntData(Integer.MIN_VALUE).toLong());
        // The 64-bit case matches: U64_MAX is long -1, and Long.MIN_VALUE reads back as 2^63.
        assertEquals(-1L, DittoULong.fromBigInteger(U64_MAX).toLongData());
        assertEquals(U64_MAX, DittoULong.fromLongData(-1L).toBigInteger());
        assertEquals(BigInteger.ONE.shiftLeft(63), DittoULong.fromLongData(Long.MIN_VALUE).toBigInteger());
        assertEquals(-1L, DittoCborSerializable.of(U64_MAX).asUnsignedLong().toLongData());
        assertEquals(255, DittoCborSerializable.of(255).asUnsignedByte());
    }

    @Test
    void internalReasonsReachTheCallerAsTheirException() {
        // createError maps the internal reason to the public subclass with the matching reason and
        // keeps the message.
        DittoException io = DittoExceptionFactory.INSTANCE.createError(
                new InternalDittoErrorReason.IoErrorReason.IoNotFound("no such file"));
        assertInstanceOf(DittoException.IoExceptionReason.IoNotFound.class, ((DittoException.IoException) io).getReason());
        assertEquals("no such file", io.getMessage());

        DittoException validation = DittoExceptionFactory.INSTANCE.createError(
                InternalDittoErrorReason.ValidationErrorReason.NotAMap.INSTANCE);
        assertInstanceOf(DittoException.ValidationExceptionReason.NotAMap.class,
                ((DittoException.ValidationException) validation).getReason());

        IllegalStateException unexpected = new IllegalStateException("boom");
        // A foreign throwable becomes an UnknownException with it as cause, while an existing
        // DittoException passes through as the same instance.
        DittoException unknown = InternalDittoErrorFactoryKt.toDittoErrorOrUnknown(DittoExceptionFactory.INSTANCE, unexpected);
        assertInstanceOf(DittoException.UnknownException.class, unknown);
        assertSame(unexpected, unknown.getCause());
        assertSame(io, InternalDittoErrorFactoryKt.toDittoErrorOrUnknown(DittoExceptionFactory.INSTANCE, io));

        // Any RuntimeException passes, so the test does not fix which type the panic surfaces as.
        assertThrows(RuntimeException.class, DittoExperimental::triggerTestPanic);
    }
}
