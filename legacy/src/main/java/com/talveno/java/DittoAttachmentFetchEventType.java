/*
 * Tags the three fetch event kinds that getType reports.
 */
package com.talveno.java;

public enum DittoAttachmentFetchEventType {
    COMPLETED, PROGRESS, DELETED
}
