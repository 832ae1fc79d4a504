/*
 * Converts an internal query result for Java. The result itself is wrapped in a new object. Its
 * items and mutated document ids are converted right away into read-only collections.
 */
@file:JvmName("InternalDittoQueryResultJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoQueryResult
import com.talveno.java.serialization.DittoCborSerializable
import com.talveno.java.serialization.toJava
import java.util.Collections

public fun InternalDittoQueryResult<DittoException>.toJava(): DittoQueryResult = DittoQueryResult(this)

public fun InternalDittoQueryResult<DittoException>.mapItemsToJava(): List<DittoQueryResultItem> =
    Collections.unmodifiableList(this.items.map { it.toJava() })

/**
 * Ids are collected in a HashSet, so ids that convert to equal values appear only once, and
 * iteration order is not defined.
 */
public fun InternalDittoQueryResult<DittoException>.mapMutatedDocumentIdsToJava(): Set<DittoCborSerializable> =
    Collections.unmodifiableSet(this.mutatedDocumentIds().mapTo(HashSet<DittoCborSerializable>()) { it.toJava() })
