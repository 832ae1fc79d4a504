// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal.serialization

import com.talveno.internal.InternalDittoAttachmentToken
import com.talveno.internal.serialization.InternalDittoCborSerializable as ICS

// An attachment token inside a document is the dictionary
// {"_type": "attachment", "id": id, "len": length, "meta": metadata}.

private val TYPE = ICS.Utf8String("_type")
private val ATTACHMENT = ICS.Utf8String("attachment")
private val ID = ICS.Utf8String("id")
private val LEN = ICS.Utf8String("len")
private val META = ICS.Utf8String("meta")

internal fun InternalDittoAttachmentToken.toCbor(): ICS.Dictionary = ICS.Dictionary(
    linkedMapOf(TYPE to ATTACHMENT, ID to ICS.Utf8String(id), LEN to ICS.UnsignedInteger(length), META to metadata)
)

/** The token [value] describes, or null when it is not a token dictionary. */
internal fun attachmentTokenFromCbor(value: ICS): InternalDittoAttachmentToken? {
    if (value !is ICS.Dictionary || value[TYPE] != ATTACHMENT) return null
    val id = value[ID] as? ICS.Utf8String ?: return null
    val length = value[LEN] as? ICS.UnsignedInteger ?: return null
    val metadata = value.value[META] ?: ICS.Dictionary(emptyMap())
    return InternalDittoAttachmentToken(id.value, length.value, metadata as? ICS.Dictionary ?: return null)
}
