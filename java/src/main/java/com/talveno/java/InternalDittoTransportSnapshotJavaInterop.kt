/*
 * Exposes a transport snapshot's four connection lists as Java long arrays, which Java calls as
 * static getters of InternalDittoTransportSnapshotJavaInterop that take the snapshot.
 */
@file:JvmName("InternalDittoTransportSnapshotJavaInterop")

package com.talveno.java

import com.talveno.internal.InternalDittoTransportSnapshot

/**
 * Each read builds a new array, so writes to it never reach the snapshot.
 */
internal val InternalDittoTransportSnapshot.connectingLongArray: LongArray
    get() = this.connecting.toLongArray()

internal val InternalDittoTransportSnapshot.connectedLongArray: LongArray
    get() = this.connected.toLongArray()

internal val InternalDittoTransportSnapshot.disconnectingLongArray: LongArray
    get() = this.disconnecting.toLongArray()

internal val InternalDittoTransportSnapshot.disconnectedLongArray: LongArray
    get() = this.disconnected.toLongArray()
