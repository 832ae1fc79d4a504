@file:JvmName("InternalDittoLogDecoratorJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoLogDecorator

/**
 * Each call wraps the internal decorator in a new Java object.
 */
public fun InternalDittoLogDecorator.toJava(): DittoLogDecorator =
    DittoLogDecorator(this)

/**
 * Returns the internal decorator the wrapper holds, so a decorator sent through toJava and back
 * stays the same object.
 */
public fun DittoLogDecorator.toInternal(): InternalDittoLogDecorator =
    this.implementation
