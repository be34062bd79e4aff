/*
 * Sends every media_util method through a DartSide, which delivers a call on the named channel and
 * returns a Reply, and checks each answer against input files that MediaHost.prepare puts under
 * MediaHost.DIR before every test. The call helper fails a test on any error or not-implemented
 * reply and returns only the value. Each test therefore either compares that value or reads back a
 * file the plugin wrote. The @Before method builds a fresh DartSide and inputs for each test, and
 * mp4ToGif also parses its output with countGifFrames.
 */
package com.example.media_util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;

import com.prirenor.app.DartSide;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One call per job of channel "media_util", through the app as started, on MediaHost's inputs. */
@RunWith(RobolectricTestRunner.class)
public class MediaUtilPluginTest {
    /**
     * Prefix for every path a test passes or reads, so all inputs and outputs stay under
     * MediaHost.DIR.
     */
    static final String M = MediaHost.DIR + "/";
    DartSide dart;

    @Before
    public void start() throws IOException {
        dart = new DartSide();
        // Runs before each test; clip.mp4, face.jpg, ori.png and the other inputs are read from
        // MediaHost.DIR, and no test creates them itself.
        MediaHost.prepare();
    }

    Object call(String method, Object arguments) {
        DartSide.Reply reply = dart.call("media_util", method, arguments);
        // assertNull is given the error message as its failure text, so a reply with an error code
        // fails the test and shows the plugin's message.
        assertNull(reply.errorMessage, reply.errorCode);
        // A method the channel does not handle also fails here, instead of passing as a null
        // value.
        assertFalse(reply.notImplemented);
        return reply.value;
    }

    /**
     * Pairs alternating keys and values, so args("a", 1, "b", 2) gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its later
     * value.
     */
    static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void getPlatformVersion() {
        assertEquals("Android " + Build.VERSION.RELEASE, call("getPlatformVersion", null));
    }

    @Test
    public void getOrientation() {
        // The int 90 is boxed to Integer, so a reply of any other type, such as Long or String,
        // fails this equality.
        assertEquals(90, call("getOrientation", args("path", M + "nobody.jpg")));
    }

    @Test
    public void getVideoSize() {
        // Width and height come back as strings inside a map, so the expected value is built with
        // args and compared by map equality.
        assertEquals(args("width", "160", "height", "120"), call("getVideoSize", args("videoPath", M + "clip.mp4")));
    }

    @Test
    public void getMediaDuration() {
        // The duration is a string of milliseconds: 2000 for the two-second clip.
        assertEquals("2000", call("getMediaDuration", args("mediaPath", M + "clip.mp4")));
    }

    @Test
    public void getVideoThumb() {
        // The reply is the catchPath itself, and the file there must decode as an image 160 wide,
        // the clip's width.
        assertEquals(M + "thumb.png", call("getVideoThumb", args("videoPath", M + "clip.mp4", "catchPath", M + "thumb.png")));
        Bitmap thumb = BitmapFactory.decodeFile(M + "thumb.png");
        assertEquals(160, thumb.getWidth());
        // Compares one pixel against an exact ARGB value, so a thumbnail taken from another frame
        // fails.
        assertEquals(0xFF00FF40, thumb.getPixel(5, 5));
    }

    @Test
    public void isVideo() {
        assertEquals(true, call("isVideo", args("videoPath", M + "clip.mp4")));
        assertEquals(false, call("isVideo", args("videoPath", M + "ori.png")));
    }

    @Test
    public void faceCountDetect() {
        // This method takes the bare path string as its argument, not a map.
        assertEquals(1, call("faceCountDetect", M + "face.jpg"));
    }

    @Test
    public void faceDetect() {
        assertEquals(true, call("faceDetect", M + "face.jpg"));
        assertEquals(false, call("faceDetect", M + "nobody.jpg"));
    }

    @Test
    public void tryFaceDetect() {
        // The model saw the face in the plugin's half-size copy; the answer is in full-size pixels.
        assertEquals(args("left", "800", "top", "400", "right", "1200", "bottom", "900"),
                call("tryFaceDetect", M + "face.jpg"));
    }

    @Test
    public void composeGrayMask() {
        // The result is checked by reading mask.png back, not from the reply value.
        assertEquals(true, call("composeGrayMask", args("oriImagePath", M + "ori.png", "grayImagePath", M + "mask.png")));
        Bitmap result = BitmapFactory.decodeFile(M + "mask.png");
        // >>> 24 keeps only the alpha byte: a pixel near the top (y 10) must be opaque, and one
        // near the bottom (y 90) fully transparent.
        assertEquals(0xFF, result.getPixel(50, 10) >>> 24);
        assertEquals(0, result.getPixel(50, 90) >>> 24);
    }

    @Test
    public void getImageTransPercent() {
        // The reply may be any Number, so it is widened to double and compared within 1e-6.
        assertEquals(0.25, ((Number) call("getImageTransPercent", args("savePath", M + "quarter.png"))).doubleValue(), 1e-6);
    }

    @Test
    public void mp4ToGif() throws IOException {
        assertEquals(true, call("mp4ToGif", args("videoPath", M + "clip.mp4", "catchGifPath", M + "clip.gif",
                "maxSize", 20000, "targetFrameRate", 5)));
        byte[] gif = Files.readAllBytes(new File(M + "clip.gif").toPath());
        // maxSize limits the whole GIF in bytes.
        assertTrue(gif.length <= 20000);
        // 2 s at 5 frames a second, each shrunk (raw frames over 12 x maxSize) and written.
        assertEquals(10, countGifFrames(gif));
        // The logical screen width is the little-endian 16-bit value at bytes 6 and 7. A value
        // below 160 shows the frames were scaled down from the clip.
        int width = (gif[6] & 0xff) | (gif[7] & 0xff) << 8;
        assertTrue(width > 0 && width < 160);
    }

    @Test
    public void saveImage() {
        Map<?, ?> reply = (Map<?, ?>) call("saveImage", args("path", M + "ori.png"));
        assertEquals(0, reply.get("error"));
        // The saved copy goes to DCIM, under a folder named after the app's package, and keeps its
        // file name.
        assertTrue(((String) reply.get("path")).endsWith("/DCIM/" + dart.activity.getPackageName() + "/ori.png"));
        try (Cursor rows = dart.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            // Exactly one row in the images table shows the save was registered with MediaStore.
            assertEquals(1, rows.getCount());
        }
    }

    @Test
    public void saveVideo() throws IOException {
        Map<?, ?> reply = (Map<?, ?>) call("saveVideo", args("path", M + "clip.mp4"));
        assertEquals(0, reply.get("error"));
        assertTrue(((String) reply.get("path")).endsWith("/clip.mp4"));
        // The source's creation time (mvhd, at byte 36) is set before the copy.
        try (RandomAccessFile mp4 = new RandomAccessFile(M + "clip.mp4", "r")) {
            mp4.seek(36);
            // A zero here would mean the creation time was never written.
            assertTrue(mp4.readInt() != 0);
        }
    }

    /** Counts the image descriptors of a GIF by walking its blocks. */
    static int countGifFrames(byte[] d) {
        // Skips the 13-byte header and logical screen descriptor. When bit 7 of the packed byte is
        // set, it also skips the global colour table of 3 * 2^(n+1) bytes; for example, n = 7
        // gives 3 * 256 = 768.
        int i = 13 + ((d[10] & 0x80) != 0 ? 3 * (2 << (d[10] & 7)) : 0);
        int frames = 0;
        // 0x3b is the trailer byte that ends the stream.
        while (i < d.length && d[i] != 0x3b) {
            // 0x2c starts an image descriptor of 10 bytes. An optional local colour table, sized
            // as above, follows, then one LZW minimum-code-size byte, and then the data
            // sub-blocks.
            if (d[i] == 0x2c) {
                frames++;
                int packed = d[i + 9] & 0xff;
                i += 10 + ((packed & 0x80) != 0 ? 3 * (2 << (packed & 7)) : 0) + 1;
            } else {
                // Any other block here is an extension: an introducer byte and a label byte,
                // followed by sub-blocks.
                i += 2;
            }
            // Each sub-block is a length byte followed by that many bytes. A zero length ends the
            // chain, and the i++ below steps past it.
            while (d[i] != 0) {
                i += (d[i] & 0xff) + 1;
            }
            i++;
        }
        return frames;
    }
}
