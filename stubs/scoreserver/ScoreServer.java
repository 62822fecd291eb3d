// Stand-in for the game's own online score server (login and game stages of app.client.SessionClient),
// which no one serves any more; written from the client's frames and messages.
package scoreserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Both stages on one loopback port. Frames are a 2-byte length and a payload of type, active flag
 * and fields; strings are a length byte and bytes. A login (type 2) is answered with this server's
 * own host and port as the game server; a profile (16) names the device, whose first string is its
 * id, and is accepted, or refused after refuseProfiles(). Uploads (17) keep each score per device
 * and level; rank queries (18) answer the kept score and its rank among all devices on that level
 * (1 for the best), or rank -1 when none is kept.
 */
public final class ScoreServer implements Runnable {
    private final ServerSocket socket;
    /** Device id, then level, to score. */
    private final Map<String, Map<Integer, Integer>> scores = new HashMap<>();
    private volatile boolean refuseProfiles;

    public ScoreServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Serves on a background thread; port 0 takes a free port. */
    public static ScoreServer start(int port) throws IOException {
        ScoreServer server = new ScoreServer(port);
        Thread thread = new Thread(server, "Score server");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ScoreServer server = new ScoreServer(Integer.parseInt(args[0]));
        System.out.println("Score server on " + server.getHost() + " port " + server.getPort());
        server.run();
    }

    public String getHost() {
        return socket.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** Refuses every profile from now on (status 1), as the score server refuses one it does not know. */
    public void refuseProfiles() {
        refuseProfiles = true;
    }

    public void close() throws IOException {
        socket.close();
    }

    /** Accepts connections until closed. */
    @Override
    public void run() {
        try {
            while (true) {
                Socket client = socket.accept();
                Thread thread = new Thread(() -> serve(client), "Score server connection");
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException closed) {
            // closed
        }
    }

    private void serve(Socket client) {
        String device = null;
        try (Socket open = client) {
            DataInputStream in = new DataInputStream(open.getInputStream());
            DataOutputStream out = new DataOutputStream(open.getOutputStream());
            while (true) {
                byte[] frame = new byte[in.readUnsignedShort()];
                in.readFully(frame);
                DataInputStream msg = new DataInputStream(new ByteArrayInputStream(frame));
                byte type = msg.readByte();
                msg.readByte();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream reply = new DataOutputStream(bytes);
                reply.writeByte(type);
                reply.writeByte(1);
                if (type == 2) {
                    // device id, app id, app key, version code, region; then host, port and status 0 (accepted)
                    writeString(reply, null);
                    writeString(reply, null);
                    writeString(reply, null);
                    reply.writeInt(0);
                    writeString(reply, null);
                    writeString(reply, getHost());
                    reply.writeInt(getPort());
                    reply.writeByte(0);
                } else if (type == 16) {
                    device = readString(msg);
                    // device id, app id, app key, version code, city, country, phone; status 0 accepts, 1 refuses
                    for (int i = 0; i < 3; i++) {
                        writeString(reply, null);
                    }
                    reply.writeInt(0);
                    for (int i = 0; i < 3; i++) {
                        writeString(reply, null);
                    }
                    reply.writeByte(refuseProfiles ? 1 : 0);
                } else if (type == 17 || type == 18) {
                    int count = msg.readInt();
                    reply.writeInt(count);
                    for (int i = 0; i < count; i++) {
                        int level = msg.readInt();
                        int score = msg.readInt();
                        msg.readInt();
                        byte playable = msg.readByte();
                        synchronized (scores) {
                            Map<Integer, Integer> own = scores.computeIfAbsent(device, d -> new HashMap<>());
                            if (type == 17) {
                                own.put(level, score);
                            }
                            Integer kept = own.get(level);
                            reply.writeInt(level);
                            reply.writeInt(kept == null ? 0 : kept);
                            reply.writeInt(kept == null ? -1 : rank(level, kept));
                            reply.writeByte(playable);
                        }
                    }
                } else {
                    continue;
                }
                out.writeShort(bytes.size());
                bytes.writeTo(out);
                out.flush();
            }
        } catch (IOException closed) {
            // the client went away
        }
    }

    /** 1 plus the number of devices with a higher score on the level. */
    private int rank(int level, int score) {
        int rank = 1;
        for (Map<Integer, Integer> other : scores.values()) {
            Integer theirs = other.get(level);
            if (theirs != null && theirs > score) {
                rank++;
            }
        }
        return rank;
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] data = new byte[Math.max(in.readByte(), 0)];
        in.readFully(data);
        return data.length > 0 ? new String(data) : null;
    }

    private static void writeString(DataOutputStream out, String text) throws IOException {
        byte[] data = text == null ? new byte[0] : text.getBytes();
        out.writeByte(data.length);
        out.write(data);
    }
}
