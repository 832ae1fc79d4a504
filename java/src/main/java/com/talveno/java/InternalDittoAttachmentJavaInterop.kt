package com.talveno.java

import com.talveno.internal.InternalDittoAttachment
import java.io.FileInputStream

/**
 * An object rather than a file facade, because MappingData.kt names it from Kotlin as well as
 * Java. The toJava direction is the top-level extension in DelegatingDittoAttachment.kt.
 */
object InternalDittoAttachmentJavaInterop {
    /**
     * Wrapped in DelegatingDittoULong, since Java has no unsigned long.
     */
    @JvmStatic
    fun getLength(attachment: InternalDittoAttachment<DittoException>): DittoULong =
        DelegatingDittoULong(attachment.length)

    /**
     * Opens a new stream on the attachment's file on every call; the caller closes it.
     */
    @JvmStatic
    fun getJavaFileInputStream(attachment: InternalDittoAttachment<DittoException>): FileInputStream =
        FileInputStream(attachment.file)

    @JvmStatic
    fun toInternal(attachment: DittoAttachment): InternalDittoAttachment<DittoException> =
        attachment.toInternal()
}
