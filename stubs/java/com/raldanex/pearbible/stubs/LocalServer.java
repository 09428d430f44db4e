// Stands in for the app's update-check and download servers (the cross/check file, the Bible
// database downloads and the images the check file links to), none of which is served here.
// Plain JDK only (com.sun.net.httpserver), so it runs in the app build under Robolectric and on
// its own: java ... com.raldanex.pearbible.stubs.LocalServer [port] [folder]
package com.raldanex.pearbible.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the files under a folder (default stubs/www, relative to the working directory) on
 * 127.0.0.1 by URL path: GET /a/b.txt sends folder/a/b.txt, anything else is 404.
 *
 * <p>In .txt files the token {{BASE_URL}} is replaced by http://127.0.0.1:PORT (no trailing
 * slash) when sent, so the check file can hold absolute links to this server whatever port it got.
 */
public final class LocalServer {
    public static final String DEFAULT_ROOT = "stubs/www";
    public static final String BASE_URL_TOKEN = "{{BASE_URL}}";

    private final int requestedPort;
    private final Path root;
    private HttpServer server;
    private ExecutorService executor;

    /** port 0 picks any free port; see {@link #port()} once started. */
    public LocalServer(int port, Path root) {
        this.requestedPort = port;
        this.root = root.toAbsolutePath().normalize();
    }

    public LocalServer(int port) {
        this(port, Paths.get(DEFAULT_ROOT));
    }

    public synchronized LocalServer start() throws IOException {
        if (server != null) {
            return this;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        s.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "LocalServer");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.start();
        server = s;
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** The bound port, or -1 when not running. */
    public synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Path root() {
        return root;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            boolean head = "HEAD".equalsIgnoreCase(method);
            if (!head && !"GET".equalsIgnoreCase(method)) {
                send(exchange, 405, "text/plain", "method not allowed\n".getBytes(StandardCharsets.UTF_8), false);
                return;
            }
            Path file = resolve(exchange.getRequestURI());
            if (file == null || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8), head);
                return;
            }
            byte[] body = Files.readAllBytes(file);
            String name = file.getFileName().toString().toLowerCase();
            if (name.endsWith(".txt")) {
                String text = new String(body, StandardCharsets.UTF_8);
                body = text.replace(BASE_URL_TOKEN, baseUrl()).getBytes(StandardCharsets.UTF_8);
            }
            send(exchange, 200, contentType(name), body, head);
        } finally {
            exchange.close();
        }
    }

    /** Maps the URL path into the root folder; null if it would leave the folder. */
    private Path resolve(URI uri) {
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.isEmpty()) {
            return null;
        }
        Path file = root.resolve(path).normalize();
        return file.startsWith(root) ? file : null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body, boolean head) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        // A fixed length, so clients see a positive Content-Length (DbDownloadTask needs one).
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".html") || name.endsWith(".htm")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    /** Arguments: [port (default 0 = any free)] [folder (default stubs/www)]. Runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path root = Paths.get(args.length > 1 ? args[1] : DEFAULT_ROOT);
        LocalServer server = new LocalServer(port, root).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Serving " + server.root() + " at " + server.baseUrl() + "/");
    }
}
