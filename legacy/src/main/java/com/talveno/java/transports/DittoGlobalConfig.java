package com.talveno.java.transports;

import com.talveno.java.DittoUInt;

import org.checkerframework.checker.nullness.qual.NonNull;

/** Used to configure the global transport config. */
public interface DittoGlobalConfig {

    /**
     * Peers can be partitioned from each other by configuring them into different synchronization
     * groups.
     */
    public abstract @NonNull DittoUInt getSyncGroup();

    /**
     * This value is used for routing packets through the network. Most developers won't need to
     * change this setting. Endpoints which have the same {@code routingHint} are more likely to send
     * packets to each other.
     */
    public abstract @NonNull DittoUInt getRoutingHint();

    /**
     * Modifies the settings of a {@link DittoGlobalConfig}.
     *
     * <p>Each parameter is read and set with a getter/setter pair:
     *
     * <ul>
     *   <li>{@code syncGroup DittoUInt}: Peers can be partitioned from each other by configuring
     *       them into different synchronization groups.
     *   <li>{@code routingHint DittoUInt}: This value is used for routing packets through the
     *       network.
     * </ul>
     */
    public interface Builder {
        /**
         * Peers in different sync groups are partitioned from each other, so two peers need equal
         * values here to sync.
         */
        @NonNull DittoUInt syncGroup();

        @NonNull Builder syncGroup(@NonNull DittoUInt syncGroup);

        /**
         * Endpoints that share a routing hint are more likely to send packets to each other. Most
         * setups leave it unchanged.
         */
        @NonNull DittoUInt routingHint();

        @NonNull Builder routingHint(@NonNull DittoUInt routingHint);
    }
}
