/*
 * Tests the CustomVideoPlayerApi channel, which manages the video cache and its preloading. Each
 * test starts a MediaServer, calls jobs by name through DartSide and unwraps the reply map:
 * success holds a result entry, failure an error with a message. setCacheDir must come first for
 * anything to be cached. The helpers inspect the cache through ExoCacheHelper.getCache for the
 * same directory and sum span file lengths. Waits idle in 20 ms steps up to a deadline.
 */
package io.flutter.plugins.videoplayer;

import static io.flutter.plugins.videoplayer.VideoPlayerApiTest.map;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.prirenor.app.DartSide;
import com.prirenor.app.MediaServer;

import io.flutter.plugins.videoplayer.cache.ExoCacheHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CustomVideoPlayerApi jobs (the cache and its preloading), on media served from this machine. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheApiTest {
    private static final String API = "dev.flutter.pigeon.CustomVideoPlayerApi";
    /** What a preload reads of each video: its first 100 KB. */
    private static final long PRELOADED = 100 << 10;
    private MediaServer media;
    private DartSide dart;
    private File cacheDir;

    @Before
    public void start() throws Exception {
        media = MediaServer.start();
        dart = new DartSide();
        cacheDir = new File(dart.activity.getCacheDir(), "videos");
    }

    @After
    public void stop() {
        media.close();
    }

    private Map<?, ?> call(String method, Object arguments) {
        return (Map<?, ?>) dart.call(API, method, arguments).value;
    }

    private Object result(String method, Object arguments) {
        Map<?, ?> reply = call(method, arguments);
        // The reply is printed if it holds no result, for example when it carries an error.
        assertTrue(String.valueOf(reply), reply.containsKey("result"));
        return reply.get("result");
    }

    private String error(String method, Object arguments) {
        // String.valueOf turns a missing message into the text null rather than throwing.
        return String.valueOf(((Map<?, ?>) call(method, arguments).get("error")).get("message"));
    }

    private void setCacheDir() {
        assertEquals(null, result("setCacheDir", map("cacheDir", cacheDir.getPath())));
    }

    private boolean isCached(String path) {
        Map<?, ?> answer = (Map<?, ?>) result("isCachedComplete", map("cacheVideoUrl", media.url() + path));
        // The answer echoes the URL it was asked about.
        assertEquals(media.url() + path, answer.get("cacheVideoUrl"));
        return (Boolean) answer.get("isCachedComplete");
    }

    private void awaitCached(String path) {
        long end = System.currentTimeMillis() + 10000;
        while (!isCached(path)) {
            // Fails once 10 s pass without the whole file cached.
            assertTrue(path + " never cached", System.currentTimeMillis() < end);
            dart.idleFor(20);
        }
    }

    /** Preloads the paths on the media server; a blank path is sent as it is. */
    private void preload(String... paths) {
        Object[] urls = new Object[paths.length];
        for (int i = 0; i < paths.length; i++) {
            urls[i] = paths[i].trim().isEmpty() ? paths[i] : media.url() + paths[i];
        }
        assertEquals(null, result("preloadVideos", map("preloadList", Arrays.asList(urls))));
    }

    /** The files of the cached spans of a path on the media server. */
    private List<File> spanFiles(String path) {
        List<File> files = new ArrayList<>();
        // getCache with the same path returns the cache the API writes into, so the test sees the
        // same spans.
        for (CacheSpan span : ExoCacheHelper.getCache(cacheDir.getPath()).getCachedSpans(media.url() + path)) {
            files.add(span.file);
        }
        return files;
    }

    /** The bytes the cache holds for a path on the media server. */
    private long cachedBytes(String path) {
        return spanFiles(path).stream().mapToLong(File::length).sum();
    }

    /** Waits until a preload has cached the first 100 KB of a path. */
    private void awaitPreloaded(String path) {
        long end = System.currentTimeMillis() + 10000;
        while (cachedBytes(path) < PRELOADED) {
            assertTrue(path + " never preloaded", System.currentTimeMillis() < end);
            dart.idleFor(20);
        }
    }

    @Test
    public void setCacheDirOpensTheCacheThatPlayersReadThrough() throws Exception {
        setCacheDir();
        dart.call("dev.flutter.pigeon.VideoPlayerApi", "create", map("uri", media.url() + "/videos/clip.mp4"));
        awaitCached("/videos/clip.mp4");
        List<File> files = spanFiles("/videos/clip.mp4");
        assertEquals(1, files.size());
        // The span must sit inside the directory given to setCacheDir and hold the whole file's
        // bytes.
        assertTrue(files.get(0).toPath().startsWith(cacheDir.toPath()));
        assertArrayEquals(MediaServer.bytesOf("/videos/clip.mp4"), Files.readAllBytes(files.get(0).toPath()));
    }

    @Test
    public void setCacheDirWithoutADirFails() {
        // map() carries no cacheDir, and the failure comes back as an error message, not a thrown
        // exception.
        assertTrue(error("setCacheDir", map()).contains("NullPointerException"));
    }

    @Test
    public void isCachedCompleteIsFalseForWhatWasNeverRead() {
        // False both before any cache exists and after one is opened.
        assertFalse(isCached("/videos/a.mp4"));
        setCacheDir();
        assertFalse(isCached("/videos/a.mp4"));
    }

    @Test
    public void preloadVideosReadsTheStartOfEachOneAfterTheOther() {
        setCacheDir();
        // The blank entry between the two paths must be skipped, since only a and b are requested
        // below.
        preload("/videos/a.mp4", " ", "/videos/b.mp4");
        awaitPreloaded("/videos/b.mp4");
        // The extra idle gives a preload the chance to read past 100 KB, if it ever did.
        dart.idleFor(200);
        assertEquals(PRELOADED, cachedBytes("/videos/a.mp4"));
        assertEquals(PRELOADED, cachedBytes("/videos/b.mp4"));
        // Only the first 100 KB is held, so b is not complete.
        assertFalse(isCached("/videos/b.mp4"));
        assertEquals(Arrays.asList("/videos/a.mp4", "/videos/b.mp4"), media.requested);
    }

    @Test
    public void preloadStopsAtAFailedUrl() {
        setCacheDir();
        preload("/videos/missing.txt", "/videos/b.mp4");
        dart.idleFor(1000);
        // ExoPlayer's cache writer asks a failed range once more, unbounded.
        assertEquals(Arrays.asList("/videos/missing.txt", "/videos/missing.txt"), media.requested);
        // The failure stops the list, so b is never requested or cached.
        assertFalse(isCached("/videos/b.mp4"));
    }

    @Test
    public void preloadVideosTakesStringsOnly() {
        setCacheDir();
        // Integers in the list end in a ClassCastException reported as an error.
        assertTrue(error("preloadVideos", map("preloadList", Arrays.asList(1, 2))).contains("ClassCastException"));
    }

    @Test
    public void deleteCacheRemovesTheFile() {
        setCacheDir();
        preload("/videos/a.mp4");
        awaitPreloaded("/videos/a.mp4");
        File file = spanFiles("/videos/a.mp4").get(0);
        assertEquals(null, result("deleteCache", map("cacheVideoUrl", media.url() + "/videos/a.mp4")));
        assertFalse(isCached("/videos/a.mp4"));
        // Deleting removes the span file from disk as well as the cache's record.
        assertFalse(file.exists());
    }

    @Test
    public void cancelAllPreloadStopsTheDownload() {
        setCacheDir();
        preload("/videos/a.mp4?slow");
        long end = System.currentTimeMillis() + 3000;
        // Waits until the server has seen a request, so the cancel hits a download already
        // running.
        while (media.requested.isEmpty()) {
            assertTrue("the download never started", System.currentTimeMillis() < end);
            dart.idleFor(20);
        }
        assertEquals(null, result("cancelAllPreload", null));
        // Four seconds of idling would let a slow download finish if the cancel had not stopped
        // it.
        dart.idleFor(4000);
        assertFalse(isCached("/videos/a.mp4?slow"));
    }

    /** With a cache dir and a source set, the cache-backed factory made once is kept. */
    @Test
    public void configFactoryKeepsItsCacheFactory() {
        ExoCacheHelper helper = new ExoCacheHelper(dart.activity, "ua", false);
        helper.setCacheDir(cacheDir.getPath());
        helper.setSourceUri(media.url() + "/videos/a.mp4");
        // Two calls with the same flag must return the same object.
        assertSame(helper.configFactory(false), helper.configFactory(false));
    }
}
