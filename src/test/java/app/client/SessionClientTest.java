/*
 * Runs SessionClient and ClientConnection against a local ScoreServer that is started on a free
 * port before each test and closed after it, with a Robolectric activity supplying the device id.
 * Each login writes its own ANDROID_ID, so every name acts as a separate player, and then
 * connects. Results come back through ConnectCallback and ListCallback on other threads and are
 * collected in atomics. await polls those atomics and idles the main looper, so that work the
 * connection threads post to the main thread actually runs. The tests cover ranked uploads, a
 * refused connect, reconnects, a refused profile, the thread pools of dropped connections and the
 * profile message's string encoding.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import message.current.MessageDecoder;
import message.current.ProfileMessage;
import message.legacy.Message;
import net.melroro.ClientConnection;
import net.melroro.ConnectionListener;
import score.ScoreEntry;
import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class SessionClientTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private ScoreServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, which the tests read back with getPort.
        server = ScoreServer.start(0);
        // A newer Android refuses the IMEI, so each player is known by its ANDROID_ID.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void twoPlayersUploadTheirScoresOnALevelAndEachGetsItsRank() {
        // Each login is awaited before the next one starts, so both sessions are logged in before
        // any score is sent.
        SessionClient ann = login("ann", server.getPort());
        await(ann::isLoggedIn);
        SessionClient bob = login("bob", server.getPort());
        await(bob::isLoggedIn);

        // Both scores are for level 3. Ann's 500 is below Bob's 800, so Ann should rank 2nd and
        // Bob 1st.
        send(ann, false, new ScoreEntry(3, 500));
        send(bob, false, new ScoreEntry(3, 800));

        // A query entry carries only the level number; the reply entry comes back with the stored
        // score and rank filled in.
        ScoreEntry annRank = send(ann, true, new ScoreEntry(3));
        ScoreEntry bobRank = send(bob, true, new ScoreEntry(3));
        assertEquals(3, annRank.getLevel());
        assertEquals(500, annRank.getScore());
        assertEquals(2, annRank.getRank());
        assertEquals(800, bobRank.getScore());
        assertEquals(1, bobRank.getRank());
        ann.disconnect();
        bob.disconnect();
    }

    @Test
    public void aConnectWhereNothingListensFailsTheRequest() throws Exception {
        int port;
        // A server socket is bound to a free port and closed straight away, leaving a port where
        // nothing should be listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        SessionClient client = login("ann", port);
        // The refused connect is logged as the connection's exception.
        await(() -> !ShadowLog.getLogsForTag(ClientConnection.class.getName()).isEmpty());
        // The rank query is checked right after the call with no wait, so onFailure has to run
        // during sendRankQueries itself; a null here means the callback was never called.
        AtomicReference<Boolean> failed = new AtomicReference<>();
        client.sendRankQueries(list(new ScoreEntry(3)), callback(failed, new AtomicReference<>()));
        assertEquals(Boolean.TRUE, failed.get());
        assertFalse(client.isLoggedIn());
        client.disconnect();
    }

    @Test
    public void aPlayerWhoConnectsAgainIsLoggedInAfreshOnOneGameConnection() {
        // connected counts onConnected calls; the failure counter is not checked in this test.
        AtomicInteger connected = new AtomicInteger();
        SessionClient ann = login("ann", server.getPort(), connected, new AtomicInteger());
        await(() -> connected.get() == 1);
        // After disconnect, connect reuses the listener the client kept from the first login, so
        // the same counter moves on to 2.
        ann.disconnect();
        assertFalse(ann.isLoggedIn());
        ann.connect(server.getHost(), server.getPort(), ann.listener);
        await(() -> connected.get() == 2);

        // Connected again while logged in, the earlier game connection stops.
        ClientConnection earlier = ann.gameConnection;
        // A second connect without disconnecting first. Once the new login reports onConnected,
        // the earlier game connection must have stopped.
        ann.connect(server.getHost(), server.getPort(), ann.listener);
        await(() -> connected.get() == 3);
        assertFalse(earlier.isConnected());
        ann.disconnect();
    }

    @Test
    public void aRefusedProfileFailsTheLoginAndStopsTheGameConnection() {
        // With profiles refused, the login should call onFailed once and stop its own game
        // connection.
        server.refuseProfiles();
        AtomicInteger connected = new AtomicInteger();
        AtomicInteger failed = new AtomicInteger();
        SessionClient ann = login("ann", server.getPort(), connected, failed);
        // Waits until both hold together: the failure has been reported and the connection has
        // stopped.
        await(() -> failed.get() == 1 && !ann.gameConnection.isConnected());
        assertFalse(ann.isLoggedIn());
        // Stopped from its own I/O thread, the connection would log that its pool cannot be released.
        assertTrue(ShadowLog.getLogsForTag(ClientConnection.class.getName()).isEmpty());
        ann.disconnect();
    }

    @Test
    public void aConnectionThatDropsReconnectsWithoutKeepingTheDroppedOnesThreads() throws Exception {
        // Bound to the loopback address, with a backlog of 50, on a free port.
        try (ServerSocket dropping = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Drops the first three connections a moment after taking them, then keeps the fourth.
            Thread serve = new Thread(() -> {
                try {
                    for (int i = 0; i < 4; i++) {
                        Socket taken = dropping.accept();
                        // The first three accepted sockets are closed after 200 ms and the fourth
                        // is kept, so four onOpen calls mean the client reconnected after every
                        // drop.
                        if (i < 3) {
                            Thread.sleep(200);
                            taken.close();
                        }
                    }
                } catch (Exception closed) {
                }
            });
            // Daemon, so a serve thread still blocked in accept cannot keep the JVM alive; closing
            // the socket at the end of the try also ends a pending accept with an exception, which
            // the empty catch absorbs.
            serve.setDaemon(true);
            serve.start();
            // Pool threads counted before the connection starts; the bound checked below is
            // measured from this baseline.
            long threads = ioThreads();
            AtomicInteger opens = new AtomicInteger();
            // The listener only counts onOpen calls, one for each connect that succeeds.
            ClientConnection connection = new ClientConnection(dropping.getInetAddress().getHostAddress(), dropping.getLocalPort(), true,
                    new MessageDecoder(), new ConnectionListener() {
                        @Override
                        public void onOpen(Channel channel) {
                            opens.incrementAndGet();
                        }

                        @Override
                        public void onMessage(Channel channel, Message msg) {
                        }
                    });
            connection.start();
            await(() -> opens.get() == 4 && connection.isConnected());
            // The boss and worker of the connection that stays, and room for two that another pool
            // in this JVM may start meanwhile; the three dropped pools, if kept, would add six more.
            assertTrue(ioThreads() <= threads + 4);
            // Stopped inside the try, so the connection closes before the server socket does.
            connection.stop();
        }
    }

    @Test
    public void aProfileWithAccentedStringsReadsBackWhole() {
        // A growable buffer, so writeTo can write strings of any encoded length.
        ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
        // The accented letters take more bytes than characters in a multibyte encoding such as
        // UTF-8, so a length written in characters instead of bytes would leave bytes behind or
        // fail the read.
        new ProfileMessage("Zoë", "Brontë", "zoe@example.com", 30, "Köln").writeTo(buffer);
        ProfileMessage read = new ProfileMessage();
        read.readFrom(buffer);
        assertTrue(read.isOk());
        // No readable bytes left means readFrom consumed exactly what writeTo wrote.
        assertEquals(0, buffer.readableBytes());
    }

    private SessionClient login(String deviceId, int port) {
        return login(deviceId, port, new AtomicInteger(), new AtomicInteger());
    }

    /** Logs in as the device, counting the session's onConnected and onFailed calls. */
    private SessionClient login(String deviceId, int port, AtomicInteger connected, AtomicInteger failed) {
        // Writes the given name as this device's ANDROID_ID, so each name stands for a separate
        // player.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        SessionClient client = new SessionClient(activity, activity.getPackageName(), "8", "key");
        // Always uses the server's host, even with another port, as in the refused-connect test,
        // where nothing listens on that port.
        client.connect(server.getHost(), port, new ConnectCallback() {
            @Override
            public void onConnected(String country, String phone) {
                connected.incrementAndGet();
            }

            @Override
            public void onFailed() {
                failed.incrementAndGet();
            }
        });
        return client;
    }

    /** An upload (sendUpdate) or a rank query (sendRankQueries) of one entry; returns the entry answered. */
    private ScoreEntry send(SessionClient client, boolean query, ScoreEntry entry) {
        // failed stays null until onFailure and reply stays null until onSuccess, so the first of
        // them to become non-null ends the wait.
        AtomicReference<Boolean> failed = new AtomicReference<>();
        AtomicReference<ArrayList> reply = new AtomicReference<>();
        if (query) {
            client.sendRankQueries(list(entry), callback(failed, reply));
        } else {
            client.sendUpdate(entry, callback(failed, reply));
        }
        await(() -> reply.get() != null || failed.get() != null);
        // Fails the test if the request failed; otherwise the first entry of the reply list is the
        // answered entry.
        assertNull(failed.get());
        return (ScoreEntry) reply.get().get(0);
    }

    private static ListCallback callback(AtomicReference<Boolean> failed, AtomicReference<ArrayList> reply) {
        return new ListCallback() {
            @Override
            public void onFailure() {
                failed.set(true);
            }

            @Override
            public void onSuccess(ArrayList list) {
                reply.set(list);
            }
        };
    }

    /**
     * Raw ArrayList, matching the raw type that ListCallback.onSuccess receives.
     */
    private static ArrayList list(ScoreEntry entry) {
        ArrayList list = new ArrayList();
        list.add(entry);
        return list;
    }

    /** Live threads of the connections' pools: named New I/O while they work, pool- while idle. */
    private static long ioThreads() {
        // Counts by thread name across the whole JVM, so threads of other pools with these
        // prefixes are counted too, which is why the dropped-connection test allows some slack.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("New I/O") || t.getName().startsWith("pool-")).count();
    }

    /** Waits for the connection threads, running what they post to the main thread. */
    private static void await(BooleanSupplier done) {
        // Five-second limit. Each pass runs the work posted to the main looper, then sleeps 10 ms
        // before checking again.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
