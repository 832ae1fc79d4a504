package com.talveno.java

import live.ditto.DittoQueryResultItem as InternalDittoQueryResultItem

/**
 * Each call wraps the internal item in a new Java delegate.
 */
public fun InternalDittoQueryResultItem.toJava(): DittoQueryResultItem = DelegatingJavaDittoQueryResultItem(this)
