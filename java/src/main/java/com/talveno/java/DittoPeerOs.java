/*
 * Operating systems a remote peer may report; DittoPeer.getOs maps to these.
 */
package com.talveno.java;

public enum DittoPeerOs {
    GENERIC,
    IOS,
    TVOS,
    ANDROID,
    LINUX,
    WINDOWS,
    MACOS
}
