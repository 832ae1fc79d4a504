package com.talveno.java.transports;

import com.talveno.internal.transports.InternalDittoGlobalConfig;
import com.talveno.java.DittoUInt;

import org.checkerframework.checker.nullness.qual.NonNull;

/**
 * Configuration options for the entire Ditto Instance.
 */
public final class DittoGlobalConfig {
    /**
     * Both values are DittoUInt, so they range from 0 to 4294967295 and are never negative.
     */
    private final InternalDittoGlobalConfig implementation;

    DittoGlobalConfig(final @NonNull InternalDittoGlobalConfig implementation) {
        this.implementation = implementation;
    }

    /**
     * Return the integer value of the logical sync group of this application.
     *
     * @return the sync group of the current instance
     */
    public @NonNull DittoUInt getSyncGroup() {
        // Conversion from the internal value lives in DittoGlobalConfig_JavaInteropKt.
        return DittoGlobalConfig_JavaInteropKt.getSyncGroup(implementation);
    }

    /**
     * Get a global routing hint for the current instance.
     *
     * @return the routing hint associated with the current instance
     */
    public @NonNull DittoUInt getRoutingHint() {
        return DittoGlobalConfig_JavaInteropKt.getRoutingHint(implementation);
    }

    @Override
    public int hashCode() {
        return implementation.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DittoGlobalConfig global) {
            return implementation.equals(global.implementation);
        }
        return false;
    }

    @Override
    public String toString() {
        return implementation.toString();
    }

    public static final class Builder {
        private final InternalDittoGlobalConfig.Builder implementation;

        private Builder(final InternalDittoGlobalConfig.@NonNull Builder implementation) {
            this.implementation = implementation;
        }

        static DittoGlobalConfig.@NonNull Builder of(final InternalDittoGlobalConfig.@NonNull Builder implementation) {
            return new Builder(implementation);
        }

        /**
         * Package-private access to the wrapped internal builder. The interop setters receive this
         * wrapper, not the internal builder.
         */
        InternalDittoGlobalConfig.Builder getImplementation() {
            return implementation;
        }

        /**
         * Return the integer value of the logical sync group of this application.
         *
         * @return the sync group of the current instance
         *
         * @see #syncGroup(DittoUInt)
         */
        public @NonNull DittoUInt syncGroup() {
            return DittoGlobalConfig_JavaInteropKt.getSyncGroup(implementation);
        }

        /**
         * Set the integer value of the logical sync group of this application.
         *
         * @see #syncGroup()
         */
        public DittoGlobalConfig.@NonNull Builder syncGroup(final @NonNull DittoUInt syncGroup) {
            // Passes this wrapper, not the internal builder, to the interop helper that writes the
            // value.
            DittoGlobalConfig_JavaInteropKt.setSyncGroup(this, syncGroup);
            return this;
        }

        /**
         * Get a global routing hint for the current instance.
         *
         * @see #routingHint(DittoUInt)
         */
        public @NonNull DittoUInt routingHint() {
            return DittoGlobalConfig_JavaInteropKt.getRoutingHint(implementation);
        }

        /**
         * Set a routing hint for the current instance.
         *
         * @see #routingHint()
         */
        public DittoGlobalConfig.@NonNull Builder routingHint(final @NonNull DittoUInt routingHint) {
            // Passes this wrapper, like syncGroup(DittoUInt), so both settings go through the same
            // helper.
            DittoGlobalConfig_JavaInteropKt.setRoutingHint(this, routingHint);
            return this;
        }
    }

}
