/*
 * Backend stand-in: the one HTTP server (JDK com.sun.net.httpserver) that stands in for the app's
 * backend under /api/ (BackendApi) and for YouTube under /youtube/, and serves the backend's
 * pages (/NAME.html, the plain text of data/pages/NAME.txt: the privacy policy and the terms). Its
 * state lives in memory, seeded from stubs/server/data/. Tests and LaunchApp start it in-process;
 * main() runs it alone.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    /** The port that the app's api_base_url names. */
    public static final int DEFAULT_PORT = 8765;
    /** Seed data, relative to the project's root (the working directory of Maven and main()). */
    public static final File DATA_DIR = new File("stubs/server/data");

    private final HttpServer http;
    private final ExecutorService executor;
    private final BackendApi backend;

    private StandInServer(int port) throws IOException {
        backend = new BackendApi(DATA_DIR);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", backend);
        http.createContext("/youtube/", new YoutubeApi(DATA_DIR));
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File page = new File(new File(DATA_DIR, "pages"), path.replaceFirst("^/([a-z]+)\\.html$", "$1.txt"));
                boolean found = path.matches("/[a-z]+\\.html") && page.isFile();
                byte[] body = found ? Files.readAllBytes(page.toPath()) : ("No page " + path).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(found ? 200 : 404, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
    }

    /** Starts a server on port, or on any free port when port is 0. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public BackendApi backend() {
        return backend;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(DEFAULT_PORT);
        System.out.println("Stand-in server on http://127.0.0.1:" + server.getPort() + "/ (api/, youtube/, pages); Ctrl-C stops it");
    }
}
