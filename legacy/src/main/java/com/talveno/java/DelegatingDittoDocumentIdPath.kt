/*
 * Wraps a legacy document id path in a new Java-facing DittoDocumentIdPath.
 */
package com.talveno.java

import live.ditto.DittoDocumentIdPath as InternalDittoDocumentIdPath

public fun InternalDittoDocumentIdPath.toJava(): DittoDocumentIdPath = DelegatingJavaDittoDocumentIdPath(this)
