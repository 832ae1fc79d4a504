/*
 * Maps the internal peer operating system enum onto the public Java enum, constant for constant;
 * only the internal-to-Java direction appears in this file.
 */
package com.talveno.java

import com.talveno.internal.InternalDittoPeerOs

fun InternalDittoPeerOs.toJava() = when (this) {
    InternalDittoPeerOs.GENERIC -> DittoPeerOs.GENERIC
    InternalDittoPeerOs.IOS -> DittoPeerOs.IOS
    InternalDittoPeerOs.TVOS -> DittoPeerOs.TVOS
    InternalDittoPeerOs.ANDROID -> DittoPeerOs.ANDROID
    InternalDittoPeerOs.LINUX -> DittoPeerOs.LINUX
    InternalDittoPeerOs.WINDOWS -> DittoPeerOs.WINDOWS
    InternalDittoPeerOs.MACOS -> DittoPeerOs.MACOS
}
