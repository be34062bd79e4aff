// Stand-in for the Aliyun Object Storage Service (OSS), a server that runs and tests cannot reach.
package com.aliyun.oss.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An object store on 127.0.0.1 that answers the REST calls the OSS Android SDK makes for the app (PutObject,
 * HeadObject, InitiateMultipartUpload, UploadPart, ListParts, CompleteMultipartUpload), with the
 * endpoint http://127.0.0.1:PORT (path-style). Each bucket is a folder under root and each object
 * a file in it; only buckets made with {@link #createBucket} exist. ETag, request id and CRC64
 * (x-oss-hash-crc64ecma) are computed from the stored bytes. Signatures are not checked.
 */
public final class LocalOss {
    private static final long CRC64_POLY = 0xC96C5795D7870F42L;
    private static final long[] CRC64_TABLE = new long[256];
    private static final Pattern PART = Pattern.compile(
            "<PartNumber>\\s*(\\d+)\\s*</PartNumber>\\s*<ETag>\\s*([^<]*)</ETag>");

    static {
        for (int n = 0; n < 256; n++) {
            long c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? (c >>> 1) ^ CRC64_POLY : c >>> 1;
            }
            CRC64_TABLE[n] = c;
        }
    }

    public final File root;
    public final int port;
    private final ServerSocket server;
    private final AtomicLong uploads = new AtomicLong();

    private LocalOss(File root, ServerSocket server) {
        this.root = root;
        this.server = server;
        this.port = server.getLocalPort();
    }

    /** Starts the store on 127.0.0.1 (port 0: any free port) with objects under root. */
    public static LocalOss start(int port, File root) throws IOException {
        root.mkdirs();
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        LocalOss oss = new LocalOss(root, server);
        Thread accept = new Thread(oss::serve, "local-oss");
        accept.setDaemon(true);
        accept.start();
        return oss;
    }

    private void serve() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread worker = new Thread(() -> connection(socket), "local-oss-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One HTTP/1.1 connection: requests in turn, each answered with the header names OSS uses. */
    private void connection(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
                Exchange exchange = new Exchange();
                String[] request = line.split(" ");
                exchange.method = request[0];
                exchange.uri = URI.create(request[1]);
                for (String header; !(header = readLine(in)).isEmpty(); ) {
                    int colon = header.indexOf(':');
                    exchange.requestHeaders.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT),
                            header.substring(colon + 1).trim());
                }
                exchange.body = readBody(in, exchange.requestHeaders);
                handle(exchange);
                out.write(exchange.response());
                out.flush();
            }
        } catch (IOException ignored) {
            // the client closed the connection
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            readLine(in);
            return body.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
    }

    /** A request and its answer. */
    private static final class Exchange {
        String method;
        URI uri;
        final Map<String, String> requestHeaders = new HashMap<>();
        byte[] body;
        int status = 200;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] responseBody = new byte[0];

        byte[] response() throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Every status other than 200 is sent with the reason phrase Error, where OSS sends
            // the standard phrase, such as Not Found.
            StringBuilder head = new StringBuilder("HTTP/1.1 " + status + " " + (status == 200 ? "OK" : "Error") + "\r\n");
            headers.put("Date", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME.format(
                    java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)));
            headers.put("Server", "LocalOss");
            if (!"HEAD".equals(method) || !headers.containsKey("Content-Length")) {
                headers.put("Content-Length", String.valueOf("HEAD".equals(method) ? 0 : responseBody.length));
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(method)) {
                out.write(responseBody);
            }
            return out.toByteArray();
        }
    }

    public String endpoint() {
        return "http://127.0.0.1:" + port;
    }

    public LocalOss createBucket(String bucket) {
        new File(root, bucket).mkdirs();
        return this;
    }

    public File object(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** CRC-64/ECMA-182 as OSS computes it (reflected, initial and final value all ones). */
    private static long crc64(long crc, byte[] data, int length) {
        crc = ~crc;
        for (int i = 0; i < length; i++) {
            crc = CRC64_TABLE[(int) ((crc ^ data[i]) & 0xff)] ^ (crc >>> 8);
        }
        return ~crc;
    }

    private void handle(Exchange exchange) throws IOException {
        String requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(Locale.ROOT);
        exchange.headers.put("x-oss-request-id", requestId);
        String path = exchange.uri.getPath();
        Map<String, String> query = query(exchange.uri.getRawQuery());
        String[] parts = path.substring(1).split("/", 2);
        String bucket = parts[0];
        String key = parts.length > 1 ? parts[1] : "";
        String method = exchange.method;
        if (bucket.isEmpty() || !new File(root, bucket).isDirectory()) {
            error(exchange, 404, "NoSuchBucket", "The specified bucket does not exist.", requestId);
        } else if (key.isEmpty()) {
            error(exchange, 400, "InvalidObjectName", "The object name is empty.", requestId);
        } else if ("PUT".equals(method) && query.containsKey("uploadId")) {
            uploadPart(exchange, bucket, key, query, requestId);
        } else if ("PUT".equals(method)) {
            byte[] data = exchange.body;
            File file = object(bucket, key);
            file.getParentFile().mkdirs();
            write(file, data);
            sendStored(exchange, "\"" + md5(data) + "\"", data);
        } else if ("HEAD".equals(method)) {
            File file = object(bucket, key);
            if (!file.isFile()) {
                exchange.status = 404;
            } else {
                byte[] data = read(file);
                exchange.headers.put("ETag", "\"" + md5(data) + "\"");
                exchange.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(0, data, data.length)));
                exchange.headers.put("Content-Length", String.valueOf(data.length));
            }
        } else if ("POST".equals(method) && query.containsKey("uploads")) {
            String uploadId = Long.toHexString(System.nanoTime()) + uploads.incrementAndGet();
            uploadDir(bucket, uploadId).mkdirs();
            sendXml(exchange, 200, "<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key
                    + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
        } else if ("POST".equals(method) && query.containsKey("uploadId")) {
            completeUpload(exchange, bucket, key, query.get("uploadId"), requestId);
        } else if ("GET".equals(method) && query.containsKey("uploadId")) {
            listParts(exchange, bucket, key, query.get("uploadId"), requestId);
        } else {
            // A GET or DELETE of an object ends here with 405, where OSS would serve or remove the
            // object.
            error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed.", requestId);
        }
    }

    private File uploadDir(String bucket, String uploadId) {
        return new File(new File(root, ".uploads"), bucket + "/" + uploadId);
    }

    private void uploadPart(Exchange exchange, String bucket, String key, Map<String, String> query,
                            String requestId) throws IOException {
        File dir = uploadDir(bucket, query.get("uploadId"));
        if (!dir.isDirectory()) {
            error(exchange, 404, "NoSuchUpload", "The specified upload does not exist.", requestId);
            return;
        }
        byte[] data = exchange.body;
        write(new File(dir, query.get("partNumber")), data);
        sendStored(exchange, "\"" + md5(data) + "\"", data);
    }

    private void listParts(Exchange exchange, String bucket, String key, String uploadId, String requestId)
            throws IOException {
        File dir = uploadDir(bucket, uploadId);
        if (!dir.isDirectory()) {
            error(exchange, 404, "NoSuchUpload", "The specified upload does not exist.", requestId);
            return;
        }
        StringBuilder xml = new StringBuilder("<ListPartsResult><Bucket>" + bucket + "</Bucket><Key>" + key
                + "</Key><UploadId>" + uploadId + "</UploadId><IsTruncated>false</IsTruncated>");
        // Parts are listed from 1 up to the first gap, all in one page; OSS lists every uploaded
        // part and pages long lists.
        for (int n = 1; new File(dir, String.valueOf(n)).isFile(); n++) {
            byte[] data = read(new File(dir, String.valueOf(n)));
            xml.append("<Part><PartNumber>").append(n).append("</PartNumber><ETag>\"").append(md5(data))
                    .append("\"</ETag><Size>").append(data.length).append("</Size></Part>");
        }
        sendXml(exchange, 200, xml.append("</ListPartsResult>").toString());
    }

    private void completeUpload(Exchange exchange, String bucket, String key, String uploadId, String requestId)
            throws IOException {
        File dir = uploadDir(bucket, uploadId);
        if (!dir.isDirectory()) {
            error(exchange, 404, "NoSuchUpload", "The specified upload does not exist.", requestId);
            return;
        }
        String body = new String(exchange.body, StandardCharsets.UTF_8);
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        ByteArrayOutputStream etags = new ByteArrayOutputStream();
        int count = 0;
        // Part order and size are not checked here; OSS rejects parts that are not in ascending
        // order and parts, other than the last, under 100 KB.
        for (Matcher m = PART.matcher(body); m.find(); count++) {
            File part = new File(dir, m.group(1));
            byte[] data = part.isFile() ? read(part) : null;
            if (data == null || !md5(data).equalsIgnoreCase(m.group(2).replace("&quot;", "").replace("\"", "").trim())) {
                error(exchange, 400, "InvalidPart", "One or more of the specified parts could not be found.", requestId);
                return;
            }
            whole.write(data);
            etags.write(hex(md5Bytes(data)).getBytes(StandardCharsets.US_ASCII));
        }
        byte[] data = whole.toByteArray();
        File file = object(bucket, key);
        file.getParentFile().mkdirs();
        write(file, data);
        for (File part : dir.listFiles()) {
            part.delete();
        }
        dir.delete();
        String etag = "\"" + md5(etags.toByteArray()) + "-" + count + "\"";
        exchange.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(0, data, data.length)));
        sendXml(exchange, 200, "<CompleteMultipartUploadResult><Location>" + endpoint() + "/" + bucket + "/" + key
                + "</Location><Bucket>" + bucket + "</Bucket><Key>" + key + "</Key><ETag>" + etag
                + "</ETag></CompleteMultipartUploadResult>");
    }

    private static void sendStored(Exchange exchange, String etag, byte[] data) throws IOException {
        exchange.headers.put("ETag", etag);
        exchange.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(0, data, data.length)));
    }

    private static void error(Exchange exchange, int status, String code, String message, String requestId)
            throws IOException {
        sendXml(exchange, status, "<Error><Code>" + code + "</Code><Message>" + message + "</Message><RequestId>"
                + requestId + "</RequestId><HostId>127.0.0.1</HostId></Error>");
    }

    private static void sendXml(Exchange exchange, int status, String xml) throws IOException {
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8);
        exchange.headers.put("Content-Type", "application/xml");
        exchange.status = status;
        exchange.responseBody = body;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return in.readAllBytes();
        }
    }

    private static void write(File file, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static byte[] md5Bytes(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] data) {
        return hex(md5Bytes(data)).toUpperCase(Locale.ROOT);
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
