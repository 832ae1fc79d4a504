/*
 * Covers presence on an isolated small-peers-only instance, which sees no remote peers. Observers
 * receive a new graph whenever local peer metadata or the device name changes, and stop receiving
 * them once cancelled. Metadata can be set as an object or as a JSON string, and input that is not
 * a JSON object is refused without changing the stored value. The tests also check that the
 * connection request handler is kept and can be cleared. Small peer info metadata is checked for
 * round trips and for its refusals on shape, nesting depth and size.
 */
package com.talveno.java;

import com.talveno.java.serialization.DittoJsonSerializable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static com.talveno.java.DittoTestSupport.next;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DittoPresenceTest {

    @TempDir
    Path directory;

    private Ditto ditto;

    @BeforeEach
    void create() {
        ditto = DittoTestSupport.smallPeersOnly(directory);
    }

    @AfterEach
    void close() {
        ditto.close();
    }


    @Test
    void observersSeeMetadataAndDeviceNameUntilCancelled() throws Exception {
        DittoPresence presence = ditto.getPresence();
        BlockingQueue<DittoPresenceGraph> graphs = new LinkedBlockingQueue<>();
        // The observer delivers the current graph straight away; the returned cancellable ends
        // later deliveries.
        DittoAsyncCancellable cancellable = presence.observe(graphs::add);
        DittoPresenceGraph first = next(graphs);
        assertTrue(first.getRemotePeers().isEmpty());
        assertEquals(ditto.getDeviceName(), first.getLocalPeer().getDeviceName());

        DittoJsonSerializable.ObjectValue kitchen = DittoJsonSerializable.of(Map.of("room", DittoJsonSerializable.of("kitchen")));
        // Each metadata change pushes a new graph, whose local peer carries an equal ObjectValue,
        // and the serialized graph also shows it.
        presence.setPeerMetadata(kitchen);
        assertEquals(kitchen, next(graphs).getLocalPeer().getPeerMetadata());
        assertTrue(presence.getGraph().serializeToJson().contains("kitchen"));

        // Renaming the device also triggers a new graph.
        ditto.setDeviceName("hall");
        assertEquals("hall", next(graphs).getLocalPeer().getDeviceName());

        // After cancel, setting metadata from a string pushes nothing within 300 ms, yet the value
        // is still stored; spaces are stripped before comparing the returned JSON.
        cancellable.cancel();
        presence.setPeerMetadataJsonString("{\"room\":\"attic\"}");
        assertNull(graphs.poll(300, TimeUnit.MILLISECONDS));
        assertEquals("{\"room\":\"attic\"}", presence.getPeerMetadataJsonString().replace(" ", ""));
    }

    @Test
    void refusesMetadataThatIsNotAJsonObject() {
        DittoPresence presence = ditto.getPresence();
        // A valid value is set first, so the final check proves both refusals left it unchanged.
        presence.setPeerMetadataJsonString("{\"room\":\"kitchen\"}");
        // An array (valid JSON, but not an object) and a truncated object are both refused with
        // FailedToDecodeJson.
        for (String json : new String[]{"[1, 2]", "{\"room\":"}) {
            // The Java setter declares no exception, so the refusal arrives as a plain Exception type.
            Exception refused = assertThrows(Exception.class, () -> presence.setPeerMetadataJsonString(json));
            assertInstanceOf(DittoException.PresenceExceptionReason.FailedToDecodeJson.class,
                    ((DittoException.PresenceException) refused).getReason());
        }
        assertEquals(DittoJsonSerializable.of(Map.of("room", DittoJsonSerializable.of("kitchen"))), presence.getPeerMetadata());
    }

    @Test
    void keepsTheConnectionRequestHandlerUntilCleared() {
        DittoPresence.ConnectionRequestHandler handler =
                request -> CompletableFuture.completedFuture(DittoConnectionRequestAuthorization.ALLOW);
        // The getter returns the very handler instance that was set, and setting null clears it.
        ditto.getPresence().setConnectionRequestHandler(handler);
        assertSame(handler, ditto.getPresence().getConnectionRequestHandler());
        ditto.getPresence().setConnectionRequestHandler(null);
        assertNull(ditto.getPresence().getConnectionRequestHandler());
    }

    @Test
    void smallPeerInfoMetadataRoundTripsAndRefusesBadJson() throws Exception {
        DittoSmallPeerInfo info = ditto.getSmallPeerInfo();
        info.setEnabled(true);
        assertTrue(info.isEnabled());
        info.setMetadata(Map.of("floor", 3, "name", "lobby"));
        assertEquals("lobby", info.getMetadata().get("name"));
        info.setMetadataJsonString("{\"floor\":4}");
        // JSON numbers come back as some Number type, so the value is compared through intValue.
        assertEquals(4, ((Number) info.getMetadata().get("floor")).intValue());

        DittoException.SmallPeerInfoException notObject =
                assertThrows(DittoException.SmallPeerInfoException.class, () -> info.setMetadataJsonString("[4]"));
        assertInstanceOf(DittoException.SmallPeerInfoExceptionReason.NotADictionary.class, notObject.getReason());
        // Text or a second object after a valid object is also refused as NotADictionary, so the
        // whole string must be a single object.
        for (String trailing : List.of("{\"a\":1} trailing", "{\"a\":1}{\"b\":2}")) {
            DittoException.SmallPeerInfoException refused =
                    assertThrows(DittoException.SmallPeerInfoException.class, () -> info.setMetadataJsonString(trailing));
            assertInstanceOf(DittoException.SmallPeerInfoExceptionReason.NotADictionary.class, refused.getReason());
        }

        // One hundred nested objects around the value 1, such as {"a":{"a":...1}}, are refused as
        // DepthLimitExceeded.
        String deep = "{\"a\":".repeat(100) + "1" + "}".repeat(100);
        DittoException.SmallPeerInfoException tooDeep =
                assertThrows(DittoException.SmallPeerInfoException.class, () -> info.setMetadataJsonString(deep));
        assertInstanceOf(DittoException.SmallPeerInfoExceptionReason.DepthLimitExceeded.class, tooDeep.getReason());

        // A string value of 200,000 characters makes the document too large and is refused as
        // SizeLimitExceeded.
        String big = "{\"text\":\"" + "x".repeat(200_000) + "\"}";
        DittoException.SmallPeerInfoException tooBig =
                assertThrows(DittoException.SmallPeerInfoException.class, () -> info.setMetadataJsonString(big));
        assertInstanceOf(DittoException.SmallPeerInfoExceptionReason.SizeLimitExceeded.class, tooBig.getReason());
        // After every refusal, the metadata last set successfully ({"floor":4}) is still in place.
        assertEquals(4, ((Number) info.getMetadata().get("floor")).intValue());
    }
}
