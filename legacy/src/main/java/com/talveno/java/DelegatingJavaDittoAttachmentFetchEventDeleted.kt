/*
 * Stands for a deleted attachment fetch event on the Java side. Every answer is fixed: the type is
 * DELETED, asDeleted returns this object, and asCompleted and asProgress both return null, so a
 * null check on the cast identifies the event kind.
 */
package com.talveno.java

import com.talveno.java.util.PrivateConstructor

/** Delegating Ditto Attachment Fetch Event Deleted implementation. */
internal class DelegatingJavaDittoAttachmentFetchEventDeleted
@PrivateConstructor
internal constructor(
  private val implementation: live.ditto.DittoAttachmentFetchEvent.Deleted
) : DittoAttachmentFetchEvent.Deleted {

  /** See [DittoAttachmentFetchEvent.Deleted.getType]. */
  override fun getType(): DittoAttachmentFetchEventType = DittoAttachmentFetchEventType.DELETED

  /** See [DittoAttachmentFetchEvent.asCompleted]. */
  override fun asCompleted(): DittoAttachmentFetchEvent.Completed? = null

  /** See [DittoAttachmentFetchEvent.asProgress]. */
  override fun asProgress(): DittoAttachmentFetchEvent.Progress? = null

  /** See [DittoAttachmentFetchEvent.asDeleted]. */
  override fun asDeleted(): DittoAttachmentFetchEvent.Deleted = this
}
