// Stand-in for the game's update service (m.update-service.example, see app.update.UpdateChecker), which
// no one serves: the update list and the icons, pictures, posters and packages it names.
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Serves the files of one folder over HTTP on a loopback port, each under its name: a request for
 * any path, direct or as a proxy (an absolute URL naming another host), gets the file named by the
 * path's last segment, or 404. In a served .json file the text {host} becomes this server's
 * host:port, so a list can name the server's own files.
 */
public final class UpdateServer implements HttpHandler {
    private final HttpServer server;
    private final File folder;

    public UpdateServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.createContext("/", this);
    }

    /** Serves on background threads; port 0 takes a free port. */
    public static UpdateServer start(int port, File folder) throws IOException {
        UpdateServer s = new UpdateServer(port, folder);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        UpdateServer s = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Update service stand-in on " + s.getHost() + " port " + s.getPort());
    }

    public String getHost() {
        return InetAddress.getLoopbackAddress().getHostName();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void close() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        if (file.getName().endsWith(".json")) {
            body = new String(body, StandardCharsets.UTF_8).replace("{host}", getHost() + ":" + getPort()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
