package testutil;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An HTTP server on 127.0.0.1 that records each request as "METHOD uri body". */
public final class LocalServer implements AutoCloseable {
    /**
     * Copy-on-write because handler threads add entries while the test thread reads them.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public volatile int status = 200;
    public volatile byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
    /** Answer without a Content-Length. */
    public volatile boolean chunked;
    private final HttpServer server;

    public LocalServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + sent);
            // For HttpServer a length of 0 selects chunked encoding; any other length must match
            // the bytes written.
            exchange.sendResponseHeaders(status, chunked ? 0 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public LocalServer() throws IOException {
        // Port 0 lets the system choose a free port; url reads it back.
        this(0);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Waits up to five seconds for the given number of requests. */
    public void awaitRequests(int count) throws InterruptedException {
        // 500 rounds of 10 ms give the five seconds. On timeout it returns without error, so
        // callers still check requests.
        for (int i = 0; i < 500 && requests.size() < count; i++) {
            Thread.sleep(10);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
