/*
 * Tests sync and transports. On a server instance, it covers starting and stopping sync and
 * keeping track of subscriptions, including their closing. On a small-peers-only instance, it
 * checks that a licence token is refused and that sync stays off without activation. It also
 * covers updating or replacing the transport config, the condition callback and transport
 * diagnostics. Each test builds and closes its own instance in a finally block.
 */
package com.talveno.java;

import com.talveno.java.serialization.DittoCborSerializable;
import com.talveno.java.transports.DittoAdvertisementPower;
import com.talveno.java.transports.DittoTransportConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DittoSyncTest {

    @TempDir
    Path directory;

    @Test
    void serverConnectStartsAndKeepsSubscriptions() throws Exception {
        Ditto ditto = DittoTestSupport.server(directory);
        try {
            DittoSync sync = ditto.getSync();
            // The server instance is already activated, so start succeeds and sync becomes active.
            assertTrue(ditto.isActivated());
            sync.start();
            assertTrue(sync.isActive());

            // Subscriptions with and without arguments are both kept in getSubscriptions until
            // closed, and the arguments read back from the subscription.
            DittoSyncSubscription all = sync.registerSubscription("SELECT * FROM cars");
            DittoSyncSubscription red = sync.registerSubscription("SELECT * FROM cars WHERE color = :color",
                    DittoCborSerializable.buildDictionary().put("color", "red").build());
            assertEquals(Set.of(all, red), sync.getSubscriptions());
            assertEquals("red", red.getArguments().get("color").asString());

            all.close();
            assertTrue(all.isClosed());
            assertEquals(Set.of(red), sync.getSubscriptions());
            // Statement text that is not valid makes registerSubscription throw straight away, and
            // the exception is a StoreException.
            DittoException invalid = assertThrows(DittoException.class, () -> sync.registerSubscription("SUBSCRIBE cars"));
            assertInstanceOf(DittoException.StoreException.class, invalid);

            sync.stop();
            assertFalse(sync.isActive());
            // Closing the instance closes the remaining subscription; the finally block then
            // closes it again, so a repeated close must not throw.
            ditto.close();
            assertTrue(red.isClosed());
        } finally {
            ditto.close();
        }
    }

    @Test
    void licenceStaysInForce() {
        Ditto ditto = DittoTestSupport.smallPeersOnly(directory);
        try {
            // Any token is refused with LicenseTokenVerificationFailed, the instance stays
            // unactivated, and start then fails with NotActivatedError, leaving sync inactive.
            DittoException token = assertThrows(DittoException.class, () -> ditto.setOfflineOnlyLicenseToken("any-token"));
            assertInstanceOf(DittoException.ActivationExceptionReason.LicenseTokenVerificationFailed.class,
                    ((DittoException.ActivationException) token).getReason());

            assertFalse(ditto.isActivated());
            DittoException start = assertThrows(DittoException.class, () -> ditto.getSync().start());
            assertInstanceOf(DittoException.ActivationExceptionReason.NotActivatedError.class,
                    ((DittoException.ActivationException) start).getReason());
            assertFalse(ditto.getSync().isActive());
        } finally {
            ditto.close();
        }
    }

    @Test
    void transportConfigRoundTrips() {
        Ditto ditto = DittoTestSupport.smallPeersOnly(directory);
        try {
            // The lambda edits a config builder; the changes become visible through
            // getTransportConfig after updateTransportConfig returns.
            ditto.updateTransportConfig(config -> {
                config.peerToPeer().lan().isMdnsEnabled(false);
                config.peerToPeer().bluetoothLe().advertisementPower(DittoAdvertisementPower.LOW);
                // The set calls replace the lists and the add calls extend them, so both hosts and
                // both URLs are present, read back as sets.
                config.connect().setTcpServers(List.of("one.localhost:4040")).addTcpServers("two.localhost:4040");
                config.connect().setWebsocketUrls(List.of("wss://one.localhost")).addWebsocketUrls("wss://two.localhost")
                        .retryIntervalMs(250);
                // 4,000,000,000 exceeds the int maximum of 2,147,483,647, so the sync group is
                // given as an unsigned value and read back through toLong.
                config.global().syncGroup(DittoUInt.fromLong(4_000_000_000L));
                assertEquals(4_000_000_000L, config.global().syncGroup().toLong());
            });
            DittoTransportConfig updated = ditto.getTransportConfig();
            assertFalse(updated.getPeerToPeer().getLan().isMdnsEnabled());
            // Turning off mDNS leaves LAN itself enabled.
            assertTrue(updated.getPeerToPeer().getLan().isEnabled());
            assertEquals(DittoAdvertisementPower.LOW, updated.getPeerToPeer().getBluetoothLe().getAdvertisementPower());
            assertEquals(Set.of("one.localhost:4040", "two.localhost:4040"), updated.getConnect().getTcpServers());
            assertEquals(Set.of("wss://one.localhost", "wss://two.localhost"), updated.getConnect().getWebsocketUrls());
            assertEquals(250, updated.getConnect().getRetryIntervalMs());
            assertEquals(4_000_000_000L, updated.getGlobal().getSyncGroup().toLong());

            // setTransportConfig replaces the whole config with one that only enables HTTP
            // listening, and it reads back equal.
            DittoTransportConfig replaced = new DittoTransportConfig.Builder()
                    .listen(listen -> listen.http().isEnabled(true))
                    .build();
            ditto.setTransportConfig(replaced);
            assertEquals(replaced, ditto.getTransportConfig());
        } finally {
            ditto.close();
        }
    }

    @Test
    void conditionsReachTheCallbackAndDiagnosticsListTransports() throws Exception {
        Ditto ditto = DittoTestSupport.server(directory);
        try {
            // Wi-Fi Aware is disabled before start.
            ditto.updateTransportConfig(config -> config.peerToPeer().wifiAware().isEnabled(false));
            BlockingQueue<DittoConditionSource> sources = new LinkedBlockingQueue<>();
            // Only OK conditions are queued, together with their source.
            DittoTransportConditionChangedCallback callback = (condition, source) -> {
                if (condition == DittoTransportCondition.OK) {
                    sources.add(source);
                }
            };
            ditto.setCallback(callback);
            assertSame(callback, ditto.getCallback());

            ditto.getSync().start();
            // The first OK must come from BLUETOOTH within 10 s, and a second OK from any source
            // must follow.
            assertEquals(DittoConditionSource.BLUETOOTH, sources.poll(10, TimeUnit.SECONDS));
            assertNotNull(sources.poll(10, TimeUnit.SECONDS));

            List<String> types = Arrays.stream(ditto.getTransportDiagnostics().getTransports())
                    .map(DittoTransportSnapshot::getConnectionType)
                    .toList();
            // Diagnostics list exactly two transports, and none of them has a connected peer.
            assertEquals(2, types.size());
            for (DittoTransportSnapshot snapshot : ditto.getTransportDiagnostics().getTransports()) {
                assertEquals(0, snapshot.getConnected().length);
            }
        } finally {
            ditto.close();
        }
    }
}
