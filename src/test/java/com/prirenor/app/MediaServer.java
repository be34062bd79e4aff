/*
 * Serves repeatable test media over HTTP on the loopback interface. start() binds a free port,
 * registers one handler for every path and starts serving. Tests read url() for the address and
 * requested for what was fetched, then call close(). The handler records each path and answers
 * anything not ending in .mp4 with an empty 404. Otherwise it streams bytesOf(path), either whole
 * or in timed pieces.
 */
package com.prirenor.app;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * A small HTTP server on this machine that serves media for the launch example and the tests:
 * GET of any path ending in ".mp4" answers SIZE bytes made from the path (the same path, the same
 * bytes); with the query "slow" they come in pieces over a few seconds. Any other path is 404.
 * It keeps the paths asked for, in order. In a calls file, {@code $MEDIA} stands for its address.
 */
public final class MediaServer implements AutoCloseable {
    /**
     * 262144 bytes; served slowly, that is 64 pieces of 4096 bytes with 50 ms after each, about
     * 3.2 seconds in all.
     */
    public static final int SIZE = 256 * 1024;
    /** The paths asked for, in order. */
    public final List<String> requested = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    private MediaServer() throws IOException {
        // Port 0 lets the system pick a free port, so several servers can run at once; url() reads
        // the chosen port back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    }

    public static MediaServer start() throws IOException {
        MediaServer media = new MediaServer();
        media.server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Recorded before the suffix check, so 404 paths show up too; only the path is kept,
            // without the query.
            media.requested.add(path);
            if (!path.endsWith(".mp4")) {
                // A length of -1 sends the headers with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = bytesOf(path);
            boolean slow = "slow".equals(exchange.getRequestURI().getQuery());
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                int piece = slow ? 4096 : body.length;
                for (int i = 0; i < body.length; i += piece) {
                    out.write(body, i, Math.min(piece, body.length - i));
                    out.flush();
                    if (slow) {
                        Thread.sleep(50);
                    }
                }
            } catch (IOException | InterruptedException e) {
                // The client went away (a cancelled download).
            }
        });
        media.server.start();
        return media;
    }

    /** The bytes served for a path. */
    public static byte[] bytesOf(String path) {
        byte[] body = new byte[SIZE];
        // Seeding Random with the path's hash gives the same bytes for the same path on every
        // call, so tests can compare a cached file with bytesOf.
        new Random(path.hashCode()).nextBytes(body);
        return body;
    }

    /** The server's address, as http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
