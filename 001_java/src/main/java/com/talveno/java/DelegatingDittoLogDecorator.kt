@file:JvmName("DelegatingDittoLogDecorator")

package com.talveno.java

import live.ditto.DittoLogDecorator as InternalDittoLogDecorator

/**
 * An adapter around a Java decorator is unwrapped rather than nested. A decorator sent through
 * toInternal and back stays the same object.
 */
public fun InternalDittoLogDecorator.toJava(): DittoLogDecorator =
    if (this is DelegatingInternalDittoLogDecorator) {
        this.delegate
    } else {
        DelegatingJavaDittoLogDecorator(this)
    }

/**
 * Caller-written decorators are adapted. SDK wrappers return the internal decorator they hold.
 */
public fun DittoLogDecorator.toInternal(): InternalDittoLogDecorator =
    if (this is DelegatingJavaDittoLogDecorator) {
        this.implementation
    } else {
        DelegatingInternalDittoLogDecorator(this)
    }
