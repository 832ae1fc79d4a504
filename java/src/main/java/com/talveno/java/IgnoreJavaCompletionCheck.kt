package com.talveno.java

/**
 * Marks a Kotlin-facing function that has no Java counterpart on purpose, so the check that every
 * public function is reachable from Java skips it. It has no effect at run time.
 */
@Target(AnnotationTarget.FUNCTION)
annotation class IgnoreJavaCompletionCheck
