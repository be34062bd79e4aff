package com.example.ali_oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prirenor.app.DartSide;
import com.prirenor.app.LocalOss;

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

@RunWith(RobolectricTestRunner.class)
public class AliOssPluginTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LocalOss oss;
    private DartSide dart;

    @Before
    public void setUp() throws IOException {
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
        new Random(size).nextBytes(data);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    private Map<String, Object> putArgs(String bucket, String key, String path, int taskId, boolean resumable) {
        Map<String, Object> credentials = new HashMap<>();
        credentials.put("AccessKeyId", "id");
        credentials.put("AccessKeySecret", "secret");
        credentials.put("SecurityToken", "token");
        Map<String, Object> args = new HashMap<>();
        args.put("endpoint", oss.endpoint());
        args.put("bucket", bucket);
        args.put("filekey", key);
        args.put("filepath", path);
        args.put("taskId", taskId);
        args.put("isResumable", resumable);
        args.put("uploadCompleteCheck", true);
        args.put("credentials", credentials);
        return args;
    }

    @Test
    public void putObjectStoresTheFileAndReportsProgress() throws IOException {
        File file = newFile("small.bin", 2000);
        DartSide.Reply reply = dart.call("ali_oss", "putObject", putArgs("media", "a/small.bin", file.getPath(), 1, true));
        Map<?, ?> value = (Map<?, ?>) reply.value;
        System.out.println(reply + " " + dart.received);
        assertNotNull(value.get("eTag"));
        assertEquals(1, value.get("taskId"));
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(oss.object("media", "a/small.bin").toPath()));
        assertTrue(dart.received.toString().contains("uploadProccess"));
        assertTrue(dart.received.toString().contains("completed"));
    }

    @Test
    public void resumablePutObjectUploadsInParts() throws IOException {
        File file = newFile("big.bin", 250 * 1024);
        DartSide.Reply reply = dart.call("ali_oss", "putObject", putArgs("media", "big.bin", file.getPath(), 2, true));
        System.out.println(reply + " " + dart.received);
        Map<?, ?> value = (Map<?, ?>) reply.value;
        assertTrue(((String) value.get("eTag")).endsWith("-3"));
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(oss.object("media", "big.bin").toPath()));
    }
}
