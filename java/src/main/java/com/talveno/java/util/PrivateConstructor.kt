package com.talveno.java.util

/**
 * Marks a constructor that only the SDK itself calls, even where the language forces it to be
 * visible more widely. It has no effect at run time.
 */
@Target(AnnotationTarget.CONSTRUCTOR)
annotation class PrivateConstructor
