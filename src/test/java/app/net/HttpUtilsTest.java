/*
 * Runs HttpUtils' GET and POST against an HTTP server started on the loopback address for each
 * test and stopped after it. The server echoes the method, URI and body of each request, so every
 * assertion sees exactly what HttpUtils sent. The path /fail answers 500, which exercises the
 * error path of a POST.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The analytics upload's HTTP calls against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, so tests never clash over a fixed one.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Echoes method, URI and body; /fail answers 500.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The request body is read fully before the reply is sent; the echo needs it.
                in.transferTo(body);
            }
            // A GET has an empty body, so its echo ends in a space, for example "GET /seq?uid=1 ".
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + body.toString(StandardCharsets.UTF_8.name())).getBytes(StandardCharsets.UTF_8);
            // The length is known before the body is written, so the reply is sent with a fixed
            // Content-Length rather than in chunks.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200,
                    answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The port is read back from the started server, since it was chosen at bind time.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void getAndPostReachTheServer() {
        assertEquals("GET /seq?uid=1 ", HttpUtils.getString(base + "/seq?uid=1"));
        assertEquals("POST /events {\"e\":[1]}", HttpUtils.postString(base + "/events", "{\"e\":[1]}"));
    }

    @Test
    public void postAnsweredWithAnErrorGivesNull() {
        // A 500 answer gives null rather than the echoed body.
        assertNull(HttpUtils.postString(base + "/fail", "{}"));
    }
}
