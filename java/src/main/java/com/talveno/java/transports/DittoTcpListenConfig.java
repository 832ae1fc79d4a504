/*
 * Public view of the TCP listen settings, backed by an internal config object: whether listening
 * is enabled, the interface address and the port. A builder reads and writes the same three fields
 * on an internal builder, with getter and setter overloads sharing one name.
 */
package com.talveno.java.transports;

import com.talveno.internal.transports.InternalDittoTcpListenConfig;

import org.checkerframework.checker.nullness.qual.NonNull;

public final class DittoTcpListenConfig {
    private final InternalDittoTcpListenConfig implementation;

    /**
     * Package-private so only this package, through the listen view, creates instances.
     */
    DittoTcpListenConfig(final @NonNull InternalDittoTcpListenConfig implementation) {
        this.implementation = implementation;
    }

    public boolean isEnabled() {
        return implementation.getEnabled();
    }

    public @NonNull String getInterfaceIp() {
        return implementation.getInterfaceIp();
    }

    /**
     * Returned as stored internally; no range check is applied in this class.
     */
    public int getPort() {
        return implementation.getPort();
    }

    @Override
    public int hashCode() {
        // Delegates to the internal object, matching equals below.
        return implementation.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        // A null argument fails instanceof and returns false.
        if (obj instanceof DittoTcpListenConfig) {
            final DittoTcpListenConfig tcp = (DittoTcpListenConfig) obj;
            return implementation.equals(tcp.implementation);
        }
        return false;
    }

    @Override
    public String toString() {
        return implementation.toString();
    }

    public static final class Builder {
        private final InternalDittoTcpListenConfig.Builder implementation;

        private Builder(final InternalDittoTcpListenConfig.@NonNull Builder implementation) {
            this.implementation = implementation;
        }

        static @NonNull Builder of(final InternalDittoTcpListenConfig.@NonNull Builder implementation) {
            return new Builder(implementation);
        }

        /**
         * The no-argument form reads the current flag, and the boolean overload below writes it
         * through to the internal builder.
         */
        public boolean isEnabled() {
            return implementation.getEnabled();
        }

        public @NonNull Builder isEnabled(final boolean enabled) {
            implementation.setEnabled(enabled);
            return this;
        }

        public @NonNull String interfaceIp() {
            return implementation.getInterfaceIp();
        }

        /**
         * Passes the string straight to the internal builder and returns this for chaining.
         */
        public @NonNull Builder interfaceIp(final @NonNull String interfaceIp) {
            implementation.setInterfaceIp(interfaceIp);
            return this;
        }

        public int port() {
            return implementation.getPort();
        }

        /**
         * No validation happens here; the int goes straight to the internal builder, and this
         * builder is returned for chaining.
         */
        public @NonNull Builder port(final int port) {
            implementation.setPort(port);
            return this;
        }
    }
}
