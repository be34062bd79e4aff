/*
 * Drives the ali_oss method channel the way the app calls it and checks each answer against a
 * local object store. The store is started fresh for every test in a temporary folder, with one
 * bucket named media. Each test builds its arguments with args and sends them through dart.call.
 * It then compares the reply map, the stored object's bytes and the events that dart.received
 * collected. tearDown must stop the store, because setUp starts a new one each time.
 */
package com.example.ali_oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aliyun.oss.server.LocalOss;
import com.prirenor.app.DartSide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ali_oss channel as the app joins it, against the local object store. */
@RunWith(RobolectricTestRunner.class)
public class AliOssPluginTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LocalOss oss;
    private DartSide dart;

    @Before
    public void setUp() throws IOException {
        // createBucket returns the store itself, so oss is the started store with media already
        // made; any other bucket name, such as nobucket below, does not exist.
        oss = LocalOss.start(0, tmp.newFolder("store")).createBucket("media");
        dart = new DartSide();
    }

    @After
    public void tearDown() {
        oss.stop();
    }

    private File newFile(String name, int size) throws IOException {
        File file = new File(tmp.getRoot(), name);
        byte[] data = new byte[size];
        // Seeding Random with the size gives every file of one size the same bytes, so each run
        // repeats exactly.
        new Random(size).nextBytes(data);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    private Map<String, Object> args(String bucket, String key, String path, boolean resumable) {
        Map<String, Object> credentials = new HashMap<>();
        credentials.put("AccessKeyId", "id");
        credentials.put("AccessKeySecret", "secret");
        credentials.put("SecurityToken", "token");
        Map<String, Object> args = new HashMap<>();
        args.put("endpoint", oss.endpoint());
        args.put("bucket", bucket);
        // The object key goes in under both filekey and key, so one map can be sent to every
        // method called in this class.
        args.put("filekey", key);
        args.put("key", key);
        args.put("filepath", path);
        // Any fixed taskId would do; the tests check that 7 comes back both in the reply and in
        // the progress event.
        args.put("taskId", 7);
        args.put("isResumable", resumable);
        args.put("uploadCompleteCheck", true);
        args.put("credentials", credentials);
        return args;
    }

    private Map<?, ?> put(String bucket, String key, File file, boolean resumable) {
        // The reply value is cast to a map; a failing upload still answers a map, carrying error
        // and msg instead of eTag.
        return (Map<?, ?>) dart.call("ali_oss", "putObject", args(bucket, key, file.getPath(), resumable)).value;
    }

    @Test
    public void putObjectStoresTheFileWithProgressAndCompleted() throws IOException {
        File file = newFile("small.bin", 2000);
        Map<?, ?> reply = put("media", "a/small.bin", file, false);
        assertEquals(7, reply.get("taskId"));
        assertEquals(32, ((String) reply.get("eTag")).length());
        assertFalse(((String) reply.get("requestId")).isEmpty());
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(oss.object("media", "a/small.bin").toPath()));
        // A 2000-byte file yields exactly one progress event, at currentSize 2000, followed by
        // completed carrying the same map as the reply.
        assertEquals("[ali_oss uploadProccess {totalSize=2000, taskId=7, currentSize=2000}, ali_oss completed "
                + DartSide.show(reply) + "]", dart.received.toString());
    }

    @Test
    public void uploadStillAnswersAfterTheScreenLeft() throws IOException {
        // The engine is detached from the activity first, which shows the upload still replies and
        // stores the object with no screen attached.
        dart.activity.getFlutterEngine().detachFromActivity();
        Map<?, ?> reply = put("media", "left.bin", newFile("left.bin", 10), false);
        assertEquals(7, reply.get("taskId"));
        assertTrue(oss.object("media", "left.bin").exists());
    }

    @Test
    public void doesObjectExistAnswersFromTheStore() throws IOException {
        Files.write(oss.object("media", "there.txt").toPath(), new byte[]{1});
        // doesObjectExist answers a Boolean, true only for the file written into the store's media
        // folder just above.
        assertEquals(true, dart.call("ali_oss", "doesObjectExist", args("media", "there.txt", null, false)).value);
        assertEquals(false, dart.call("ali_oss", "doesObjectExist", args("media", "other.txt", null, false)).value);
    }

    @Test
    public void resumableOnlyWhenAskedAndOver100KiB() throws IOException {
        File big = newFile("big.bin", 250 * 1024);
        // 250 KiB is over 100 KiB and resumable is asked for, so the upload goes in parts; the -3
        // suffix on the eTag marks an object made of three parts.
        assertTrue(((String) put("media", "big.bin", big, true).get("eTag")).endsWith("-3\""));
        assertArrayEquals(Files.readAllBytes(big.toPath()), Files.readAllBytes(oss.object("media", "big.bin").toPath()));
        // The same file without resumable is a single put, with a plain 32-character eTag.
        assertEquals(32, ((String) put("media", "big2.bin", big, false).get("eTag")).length());
        File exact = newFile("exact.bin", 100 * 1024);
        // Exactly 100 KiB with resumable still goes as one put, so the limit is strictly greater
        // than 100 KiB.
        assertEquals(32, ((String) put("media", "exact.bin", exact, true).get("eTag")).length());
    }

    @Test
    public void missingFileIsAClientError() {
        Map<?, ?> reply = put("media", "none.txt", new File(tmp.getRoot(), "none.txt"), false);
        // A file that cannot be read gives error -1 with an empty requestId, since no request
        // reached the store; completed is still sent.
        assertEquals(-1, reply.get("error"));
        assertTrue(((String) reply.get("msg")).contains("none.txt"));
        assertEquals("", reply.get("requestId"));
        assertFalse(oss.object("media", "none.txt").exists());
        assertTrue(dart.received.toString().contains("ali_oss completed"));
    }

    @Test
    public void unknownBucketIsAServiceErrorWithItsRequestId() throws IOException {
        Map<?, ?> reply = put("nobucket", "x.bin", newFile("x.bin", 10), false);
        // A refusal from the store gives error -2; reason holds the store's XML error body, and
        // its RequestId matches the reply's requestId.
        assertEquals(-2, reply.get("error"));
        assertTrue(((String) reply.get("reason")).contains("<Code>NoSuchBucket</Code>"));
        assertTrue(((String) reply.get("reason")).contains("<RequestId>" + reply.get("requestId") + "</RequestId>"));
    }

    @Test
    public void recordDirThatCannotBeMadeStillAnswers() throws IOException {
        File cache = dart.activity.getApplicationContext().getCacheDir();
        // With a plain file where the cache directory was, nothing can be made under it, so a 150
        // KiB resumable upload fails as error -1 "upload fail" and stores nothing.
        Files.delete(cache.toPath());
        assertTrue(cache.createNewFile());
        Map<?, ?> reply = put("media", "big.bin", newFile("big.bin", 150 * 1024), true);
        assertEquals(-1, reply.get("error"));
        assertEquals("upload fail", reply.get("msg"));
        assertFalse(oss.object("media", "big.bin").exists());
    }
}
