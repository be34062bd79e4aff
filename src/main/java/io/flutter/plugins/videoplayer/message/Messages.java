/*
 * Message types for the video player channels. Each class holds the fields of one call. fromMap
 * reads them from the HashMap the channel codec decodes, and toMap builds the reply map for the
 * two types that are sent back. Integer-valued fields are widened to Long because the codec gives
 * Integer for small Dart ints and Long for larger ones. VideoPlayerApi lists the calls the plugin
 * answers, and wrapError hands errors to CustomMessages so both APIs report them the same way.
 */
package io.flutter.plugins.videoplayer.message;

import java.util.HashMap;

/**
 * Data classes exchanged over the video player message channels, and the API they drive.
 */
public class Messages {

    /**
     * The id of a player's texture entry, which names the player.
     */
    public static class TextureMessage {
        /**
         * Long so any id fits, and null marks an id that was absent.
         */
        private Long textureId;

        public Long getTextureId() {
            return textureId;
        }

        public void setTextureId(Long textureId) {
            this.textureId = textureId;
        }

        /**
         * The key name must match the one Dart reads from the reply.
         */
        HashMap toMap() {
            HashMap<String, Object> toMapResult = new HashMap<>();
            toMapResult.put("textureId", textureId);
            return toMapResult;
        }

        /**
         * A missing key leaves its field null; an int arrives as Integer or Long.
         */
        static TextureMessage fromMap(HashMap map) {
            TextureMessage fromMapResult = new TextureMessage();
            Object textureId = map.get("textureId");
            // For example, 5 decoded as Integer becomes 5L, and a Long passes through unchanged.
            // Any other type throws ClassCastException.
            fromMapResult.textureId = (textureId == null) ? null : ((textureId instanceof Integer) ? Long.valueOf((Integer) textureId) : (Long) textureId);
            return fromMapResult;
        }
    }

    /**
     * What a new player plays: a Flutter asset (with the package that holds it) or a URI.
     */
    public static class CreateMessage {
        /**
         * asset and uri are alternatives; the plugin checks asset first and uses uri only when
         * asset is null.
         */
        private String asset;
        private String uri;
        /**
         * Read only together with asset, to choose which package's asset to look up.
         */
        private String packageName;

        public String getAsset() {
            return asset;
        }

        public String getUri() {
            return uri;
        }

        public String getPackageName() {
            return packageName;
        }

        /**
         * A missing key leaves its field null.
         */
        static CreateMessage fromMap(HashMap map) {
            CreateMessage fromMapResult = new CreateMessage();
            // Each cast throws ClassCastException if the value is not a String.
            fromMapResult.asset = (String) map.get("asset");
            fromMapResult.uri = (String) map.get("uri");
            fromMapResult.packageName = (String) map.get("packageName");
            return fromMapResult;
        }
    }

    public static class LoopingMessage {
        private Long textureId;
        /**
         * Stays a null Boolean when the key is missing, until the plugin unboxes it.
         */
        private Boolean isLooping;

        public Long getTextureId() {
            return textureId;
        }

        public Boolean getIsLooping() {
            return isLooping;
        }

        /**
         * A missing key leaves its field null; an int arrives as Integer or Long.
         */
        static LoopingMessage fromMap(HashMap map) {
            LoopingMessage fromMapResult = new LoopingMessage();
            Object textureId = map.get("textureId");
            fromMapResult.textureId = (textureId == null) ? null : ((textureId instanceof Integer) ? Long.valueOf((Integer) textureId) : (Long) textureId);
            // A value that is not a Boolean throws ClassCastException here.
            fromMapResult.isLooping = (Boolean) map.get("isLooping");
            return fromMapResult;
        }
    }

    public static class VolumeMessage {
        private Long textureId;
        /**
         * A Dart double decodes as Double. A value decoded as Integer, such as a Dart int, fails
         * the cast in fromMap.
         */
        private Double volume;

        public Long getTextureId() {
            return textureId;
        }

        public Double getVolume() {
            return volume;
        }

        /**
         * A missing key leaves its field null; an int arrives as Integer or Long.
         */
        static VolumeMessage fromMap(HashMap map) {
            VolumeMessage fromMapResult = new VolumeMessage();
            Object textureId = map.get("textureId");
            fromMapResult.textureId = (textureId == null) ? null : ((textureId instanceof Integer) ? Long.valueOf((Integer) textureId) : (Long) textureId);
            // For example, 0.5 passes through, while an Integer 1 throws ClassCastException.
            fromMapResult.volume = (Double) map.get("volume");
            return fromMapResult;
        }
    }

    public static class PlaybackSpeedMessage {
        private Long textureId;
        /**
         * A playback rate multiplier passed to the player unchanged apart from narrowing to float.
         */
        private Double speed;

        public Long getTextureId() {
            return textureId;
        }

        public Double getSpeed() {
            return speed;
        }

        /**
         * A missing key leaves its field null; an int arrives as Integer or Long.
         */
        static PlaybackSpeedMessage fromMap(HashMap map) {
            PlaybackSpeedMessage fromMapResult = new PlaybackSpeedMessage();
            Object textureId = map.get("textureId");
            fromMapResult.textureId = (textureId == null) ? null : ((textureId instanceof Integer) ? Long.valueOf((Integer) textureId) : (Long) textureId);
            // Same Double cast as for volume, so an integer speed from Dart fails here.
            fromMapResult.speed = (Double) map.get("speed");
            return fromMapResult;
        }
    }

    /**
     * A player's position in milliseconds.
     */
    public static class PositionMessage {
        private Long textureId;
        /**
         * Milliseconds; the same field serves as the seek target in requests and as the current
         * position in replies.
         */
        private Long position;

        public Long getTextureId() {
            return textureId;
        }

        public void setTextureId(Long textureId) {
            this.textureId = textureId;
        }

        public Long getPosition() {
            return position;
        }

        public void setPosition(Long position) {
            this.position = position;
        }

        /**
         * The reply for a position call, keyed by the names the Dart side reads.
         */
        HashMap toMap() {
            HashMap<String, Object> toMapResult = new HashMap<>();
            toMapResult.put("textureId", textureId);
            toMapResult.put("position", position);
            return toMapResult;
        }

        /**
         * A missing key leaves its field null; an int arrives as Integer or Long.
         */
        static PositionMessage fromMap(HashMap map) {
            PositionMessage fromMapResult = new PositionMessage();
            Object textureId = map.get("textureId");
            fromMapResult.textureId = (textureId == null) ? null : ((textureId instanceof Integer) ? Long.valueOf((Integer) textureId) : (Long) textureId);
            Object position = map.get("position");
            // The same widening as for textureId. For example, 1500 decoded as Integer becomes
            // 1500L.
            fromMapResult.position = (position == null) ? null : ((position instanceof Integer) ? Long.valueOf((Integer) position) : (Long) position);
            return fromMapResult;
        }
    }

    public static class MixWithOthersMessage {
        /**
         * Stays null when the key is missing; the plugin unboxes it.
         */
        private Boolean mixWithOthers;

        public Boolean getMixWithOthers() {
            return mixWithOthers;
        }

        /**
         * A missing key leaves its field null.
         */
        static MixWithOthersMessage fromMap(HashMap map) {
            MixWithOthersMessage fromMapResult = new MixWithOthersMessage();
            fromMapResult.mixWithOthers = (Boolean) map.get("mixWithOthers");
            return fromMapResult;
        }
    }

    /**
     * Interface for API
     */
    public interface VideoPlayerApi {

        /**
         * The plugin answers this by disposing every player.
         */
        void initialize();

        /**
         * Returns the texture id that names the new player in every later call.
         */
        TextureMessage create(CreateMessage arg);

        void dispose(TextureMessage arg);

        void setLooping(LoopingMessage arg);

        void setVolume(VolumeMessage arg);

        void setPlaybackSpeed(PlaybackSpeedMessage arg);

        void play(TextureMessage arg);

        /**
         * Answered with the player's current position in milliseconds.
         */
        PositionMessage position(TextureMessage arg);

        void seekTo(PositionMessage arg);

        void pause(TextureMessage arg);

        /**
         * Affects only players created afterwards.
         */
        void setMixWithOthers(MixWithOthersMessage arg);
    }

    /**
     * The same error map as the custom API's: only the exception's toString() is carried.
     */
    static HashMap wrapError(Exception exception) {
        // Delegates to CustomMessages so both APIs produce the same error map.
        return CustomMessages.wrapError(exception);
    }
}
