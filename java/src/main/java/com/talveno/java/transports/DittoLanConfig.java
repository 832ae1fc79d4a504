package com.talveno.java.transports;

import com.talveno.internal.transports.InternalDittoLanConfig;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Configuration options for LAN based peer-to-peer discovery.
 */
public final class DittoLanConfig {
    /**
     * Three separate flags; this wrapper reads each one through without combining them.
     */
    private final InternalDittoLanConfig implementation;

    DittoLanConfig(final @NonNull InternalDittoLanConfig implementation) {
        this.implementation = implementation;
    }

    /**
     * Returns whether LAN based peer-to-peer discovery is enabled.
     *
     * @return `true` if LAN based peer-to-peer discovery is enabled, `false` otherwise.
     */
    public boolean isEnabled() {
        // The overall switch. How it interacts with the mDNS and multicast flags is not decided in
        // this class.
        return implementation.getEnabled();
    }

    /**
     * Returns whether mDNS is enabled.
     *
     * @return `true` if mDNS is enabled, `false` otherwise.
     */
    public boolean isMdnsEnabled() {
        return implementation.getMdnsEnabled();
    }

    /**
     * Returns whether multicast based host discovery is enabled.
     *
     * @return `true` if multicast based host discovery is enabled, `false` otherwise.
     */
    public boolean isMulticastEnabled() {
        return implementation.getMulticastEnabled();
    }

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DittoLanConfig lan) {
            return implementation.equals(lan.implementation);
        }
        return false;
    }

    @Override
    public String toString() {
        return implementation.toString();
    }

    /**
     * Mutable wrapper over the internal builder: setters write through and return this for
     * chaining.
     */
    public static final class Builder {
        private final InternalDittoLanConfig.Builder implementation;

        private Builder(final InternalDittoLanConfig.@NonNull Builder implementation) {
            this.implementation = implementation;
        }

        /**
         * Package-private, so builders are only made inside this package.
         */
        static DittoLanConfig.@NonNull Builder of(final InternalDittoLanConfig.@NonNull Builder implementation) {
            return new Builder(implementation);
        }

        /**
         * Returns whether LAN based peer-to-peer discovery is enabled.
         *
         * @see DittoLanConfig#isEnabled()
         */
        public boolean isEnabled() {
            return implementation.getEnabled();
        }

        /**
         * Set whether LAN based peer-to-peer discovery is enabled.
         *
         * @see DittoLanConfig#isEnabled()
         */
        public DittoLanConfig.@NonNull Builder isEnabled(final boolean enabled) {
            // Overload of isEnabled(); the boolean parameter makes it the setter.
            implementation.setEnabled(enabled);
            return this;
        }

        /**
         * Returns whether mDNS is enabled.
         *
         * @see DittoLanConfig#isMdnsEnabled()
         */
        public boolean isMdnsEnabled() {
            return implementation.getMdnsEnabled();
        }

        /**
         * Set whether mDNS is enabled.
         *
         * @see DittoLanConfig#isMdnsEnabled()
         */
        public DittoLanConfig.@NonNull Builder isMdnsEnabled(final boolean mdnsEnabled) {
            // Changes only the mDNS flag; isEnabled and the multicast flag stay as they were.
            implementation.setMdnsEnabled(mdnsEnabled);
            return this;
        }

        /**
         * Returns whether multicast based host discovery is enabled.
         *
         * @see DittoLanConfig#isMulticastEnabled()
         */
        public boolean isMulticastEnabled() {
            return implementation.getMulticastEnabled();
        }

        /**
         * Set whether multicast based host discovery is enabled.
         *
         * @see DittoLanConfig#isMulticastEnabled()
         */
        public DittoLanConfig.@NonNull Builder isMulticastEnabled(final boolean multicastEnabled) {
            // Changes only the multicast flag; the other two flags stay as they were.
            implementation.setMulticastEnabled(multicastEnabled);
            return this;
        }
    }

}
