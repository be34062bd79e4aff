/*
 * Sends the video player's API calls through DartSide on the pigeon channels and checks each
 * reply, with media served by a local MediaServer. Before every test a server starts and a new
 * DartSide is made, and after it the server is closed. Every call goes through call, which returns
 * the reply map. result demands a "result" key and error pulls out the error message. create,
 * position and playUntilRunning are built on these, so each test makes players by url on the local
 * server and reads their positions back over the same channel.
 */
package io.flutter.plugins.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.prirenor.app.DartSide;
import com.prirenor.app.MediaServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VideoPlayerApi jobs, through the app's pigeon channels, on media served from this machine. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerApiTest {
    /**
     * Prefix of every channel; call hands it, with the method name, to dart.call.
     */
    private static final String API = "dev.flutter.pigeon.VideoPlayerApi";
    private MediaServer media;
    private DartSide dart;

    @Before
    public void start() throws Exception {
        media = MediaServer.start();
        dart = new DartSide();
    }

    @After
    public void stop() {
        // JUnit runs this after every test, failed ones too, so no server outlives its test.
        media.close();
    }

    /**
     * Keys and values alternate: map("textureId", 7L) gives {textureId=7}. An odd count throws
     * ArrayIndexOutOfBoundsException at the last key, a key that is not a String throws
     * ClassCastException, and a repeated key keeps its last value.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The reply map: "result", or "error" with its message. */
    private Map<?, ?> call(String method, Object arguments) {
        // The reply's value must be a map; anything else fails here with ClassCastException.
        return (Map<?, ?>) dart.call(API, method, arguments).value;
    }

    private static Object result(Map<?, ?> reply) {
        // Only the key is checked, so a reply whose result is null passes and returns null; an
        // error reply fails the test with the whole reply as its message.
        assertTrue(String.valueOf(reply), reply.containsKey("result"));
        return reply.get("result");
    }

    private static String error(Map<?, ?> reply) {
        // An error reply is expected here: with no "error" map this throws NullPointerException,
        // and a missing message comes back as the text "null".
        return String.valueOf(((Map<?, ?>) reply.get("error")).get("message"));
    }

    private long create(String path) {
        // The player's uri is the server's url with path appended; the id is read through Number,
        // so an Integer or a Long both work.
        Map<?, ?> texture = (Map<?, ?>) result(call("create", map("uri", media.url() + path)));
        return ((Number) texture.get("textureId")).longValue();
    }

    private long position(long textureId) {
        Map<?, ?> position = (Map<?, ?>) result(call("position", map("textureId", textureId)));
        // The reply must name the same texture it was asked about.
        assertEquals(textureId, ((Number) position.get("textureId")).longValue());
        return ((Number) position.get("position")).longValue();
    }

    /** Plays until the player has read its media and its position runs. */
    private void playUntilRunning(long textureId) {
        result(call("play", map("textureId", textureId)));
        // Gives the player 10000 ms of wall clock to start.
        long end = System.currentTimeMillis() + 10000;
        // A position of 0 counts as not running yet; each round idles 20 ms, so the loop makes at
        // most about 500 rounds before the deadline fails the test.
        while (position(textureId) == 0) {
            assertTrue("the position never ran", System.currentTimeMillis() < end);
            dart.idleFor(20);
        }
    }

    @Test
    public void initializeDisposesEveryPlayer() {
        long textureId = create("/videos/a.mp4");
        // initialize takes no arguments; after its null result, the player made before it must be
        // gone.
        assertEquals(null, result(call("initialize", null)));
        assertTrue(error(call("play", map("textureId", textureId))).contains("No player for texture"));
    }

    @Test
    public void createGivesEachPlayerItsTexture() {
        long first = create("/videos/a.mp4");
        long second = create("/videos/b.mp4");
        assertNotEquals(first, second);
        Map<?, ?> asset = (Map<?, ?>) result(call("create", map("asset", "videos/c.mp4", "packageName", "clips")));
        // Ids are handed out in turn and one apart, for assets as for uris: if second were 4, the
        // asset player would get 5.
        assertEquals(second + 1, ((Number) asset.get("textureId")).longValue());
    }

    @Test
    public void createWithoutAssetOrUriFails() {
        assertTrue(error(call("create", map("formatHint", "other"))).contains("Neither asset nor uri"));
    }

    @Test
    public void disposeRemovesThePlayer() {
        long textureId = create("/videos/a.mp4");
        assertEquals(null, result(call("dispose", map("textureId", textureId))));
        // A second dispose of the same texture finds no player.
        assertTrue(error(call("dispose", map("textureId", textureId))).contains("No player for texture"));
    }

    @Test
    public void playRunsThePositionOnceTheMediaIsRead() {
        long textureId = create("/videos/a.mp4");
        playUntilRunning(textureId);
        // The server's record of requested paths shows that the player fetched its media over
        // HTTP.
        assertTrue(media.requested.contains("/videos/a.mp4"));
    }

    @Test
    public void mediaThatCannotBeReadNeverPlays() {
        long textureId = create("/videos/missing.txt");
        result(call("play", map("textureId", textureId)));
        // Even after 300 ms of idling, the position must still be 0.
        dart.idleFor(300);
        assertEquals(0, position(textureId));
    }

    @Test
    public void pauseStopsThePosition() {
        long textureId = create("/videos/a.mp4");
        playUntilRunning(textureId);
        assertEquals(null, result(call("pause", map("textureId", textureId))));
        // Read once pause has returned; it must not change over the next 200 ms.
        long paused = position(textureId);
        dart.idleFor(200);
        assertEquals(paused, position(textureId));
    }

    @Test
    public void seekToSetsThePosition() {
        long textureId = create("/videos/a.mp4");
        // No play is needed: the new position reads back at once.
        assertEquals(null, result(call("seekTo", map("textureId", textureId, "position", 5000))));
        assertEquals(5000, position(textureId));
    }

    @Test
    public void setPlaybackSpeedRunsThePositionFaster() {
        long textureId = create("/videos/a.mp4");
        playUntilRunning(textureId);
        // Pausing and rewinding to 0 keep the time played in playUntilRunning out of the 1200; the
        // replies to these calls go unchecked.
        call("pause", map("textureId", textureId));
        call("seekTo", map("textureId", textureId, "position", 0));
        assertEquals(null, result(call("setPlaybackSpeed", map("textureId", textureId, "speed", 4.0))));
        call("play", map("textureId", textureId));
        // Over 300 ms of wall clock, which ticks in whole milliseconds: at 4x the position passes 1200.
        dart.idleFor(310);
        // At least 1200 rather than exactly, as idling and the calls can take longer than asked.
        assertTrue(position(textureId) >= 1200);
    }

    @Test
    public void setVolumeAnswersForAPlayerOnly() {
        long textureId = create("/videos/a.mp4");
        assertEquals(null, result(call("setVolume", map("textureId", textureId, "volume", 0.5))));
        // Without textureId the lookup gets null, and the message names it.
        assertTrue(error(call("setVolume", map("volume", 0.5))).contains("No player for texture null"));
    }

    @Test
    public void setLoopingNeedsItsValue() {
        long textureId = create("/videos/a.mp4");
        assertEquals(null, result(call("setLooping", map("textureId", textureId, "isLooping", true))));
        // Leaving out isLooping fails, and the reply's message carries the NullPointerException.
        assertTrue(error(call("setLooping", map("textureId", textureId))).contains("NullPointerException"));
    }

    @Test
    public void setMixWithOthersAnswers() {
        // Needs no texture id; the create that follows must still succeed, since create demands a
        // result.
        assertEquals(null, result(call("setMixWithOthers", map("mixWithOthers", true))));
        create("/videos/a.mp4");
    }
}
