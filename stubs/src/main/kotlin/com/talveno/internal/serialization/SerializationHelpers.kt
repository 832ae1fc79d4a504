// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.serialization

import com.talveno.internal.InternalDittoAttachment
import com.talveno.internal.InternalDittoAttachmentToken
import com.talveno.internal.error.InternalDittoErrorReason
import com.talveno.internal.serialization.InternalDittoCborSerializable as ICS
import com.talveno.internal.error.InternalDittoErrorFactory as EF

/** Builds CBOR values from Java values; static from Java. */
object SerializationHelpers {

    /** The attachment token [value] holds; throws AttachmentTokenInvalid when it holds none. */
    @JvmStatic
    fun <E : Throwable> attachment(value: ICS, errorFactory: EF<E>): InternalDittoAttachmentToken =
        attachmentTokenFromCbor(value) ?: throw errorFactory.createError(
            InternalDittoErrorReason.StoreErrorReason.AttachmentTokenInvalid("Not an attachment token: $value")
        )

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun <E : Throwable> attachmentOrNull(value: ICS, errorFactory: EF<E>): InternalDittoAttachmentToken? =
        attachmentTokenFromCbor(value)

    /** The token dictionary of [attachment], as stored in a document. */
    @JvmStatic
    fun <E : Throwable> toInternalDittoCborSerializable(attachment: InternalDittoAttachment<E>): ICS = attachment.token.toCbor()

    @JvmStatic
    fun byteArrayToCbor(value: ByteArray): ICS.ByteString = ICS.ByteString(value)

    @JvmStatic
    fun booleanToCbor(value: Boolean): ICS.BooleanValue = ICS.BooleanValue(value)

    @JvmStatic
    fun doubleToCbor(value: Double): ICS.DoubleValue = ICS.DoubleValue(value)

    @JvmStatic
    fun floatToCbor(value: Float): ICS.FloatValue = ICS.FloatValue(value)

    @JvmStatic
    fun byteToCbor(value: Byte): ICS = longToCbor(value.toLong())

    @JvmStatic
    fun shortToCbor(value: Short): ICS = longToCbor(value.toLong())

    @JvmStatic
    fun intToCbor(value: Int): ICS = longToCbor(value.toLong())

    /** UnsignedInteger for 0 and up, else NegativeInteger(-1 - value). */
    @JvmStatic
    fun longToCbor(value: Long): ICS =
        if (value >= 0) ICS.UnsignedInteger(value.toULong()) else ICS.NegativeInteger(value.inv().toULong())

    @JvmStatic
    fun stringToCbor(value: String): ICS = ICS.Utf8String(value)

    @JvmStatic
    fun map_Serializable_Serializable_toCbor(map: Map<ICS, ICS>): ICS.Dictionary = ICS.Dictionary(map)
}
