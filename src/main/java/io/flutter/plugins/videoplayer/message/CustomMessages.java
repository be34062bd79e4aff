/*
 * Holds the data objects passed over the custom video player channels and the interface a host
 * implements to serve them. VideoCacheMessage converts to and from a HashMap keyed by its three
 * field names. VideoPreloadMessage is only ever read from a map. wrapError turns a thrown
 * exception into the error map that the channel handlers send back.
 */
package io.flutter.plugins.videoplayer.message;

import io.flutter.plugins.videoplayer.utils.CommonKits;

import java.util.HashMap;
import java.util.List;

/**
 * Data classes exchanged over the custom video player message channels.
 */


public class CustomMessages {



    public static class VideoCacheMessage {
        private String cacheDir;
        private Boolean isCachedComplete;
        private String cacheVideoUrl;

        public String getCacheDir() {
            return cacheDir;
        }
        public String getCacheVideoUrl() {
            return cacheVideoUrl;
        }

        public Boolean getCachedComplete() {
            return isCachedComplete;
        }

        public void setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
        }

        public void setCacheVideoUrl(String cacheVideoUrl) {
            this.cacheVideoUrl = cacheVideoUrl;
        }

        public void setCachedComplete(Boolean cachedComplete) {
            isCachedComplete = cachedComplete;
        }


        /**
         * The keys here must match the ones read in fromMap so that a message survives a round
         * trip. A null field is stored as a null value, not left out of the map.
         */
        HashMap toMap() {
            HashMap<String, Object> toMapResult = new HashMap<>();
            toMapResult.put("cacheDir", cacheDir);
            toMapResult.put("isCachedComplete", isCachedComplete);
            toMapResult.put("cacheVideoUrl", cacheVideoUrl);
            return toMapResult;
        }

        /**
         * A missing key leaves its field null. A value of the wrong type throws ClassCastException
         * at its cast, and the channel handlers catch that and report it as an error.
         */
        static VideoCacheMessage fromMap(HashMap map) {
            VideoCacheMessage fromMapResult = new VideoCacheMessage();
            Object cacheDir = map.get("cacheDir");
            Object isCachedComplete = map.get("isCachedComplete");
            Object cacheVideoUrl = map.get("cacheVideoUrl");
            fromMapResult.cacheDir = (String)cacheDir;
            fromMapResult.isCachedComplete = (Boolean)isCachedComplete;
            fromMapResult.cacheVideoUrl = (String) cacheVideoUrl;
            return fromMapResult;
        }
    }

    public static class VideoPreloadMessage {

        public List<String> getPreloadList() {
            return preloadList;
        }

        /**
         * This field is package-private and has no setter, so in the shown code only fromMap fills
         * it.
         */
        List<String> preloadList;



        static VideoPreloadMessage fromMap(HashMap map) {
            VideoPreloadMessage fromMapResult = new VideoPreloadMessage();
            // Only the preloadList key is read, and the object returned by CommonKits.objToList is
            // stored as is.
            fromMapResult.preloadList = CommonKits.objToList(map.get("preloadList"),String.class);
            return fromMapResult;
        }

    }

    /**
     * Interface for API
     */
    public interface CustomVideoPlayerApi {

        void setCacheDir(VideoCacheMessage videoCacheMessage);

        VideoCacheMessage isCachedComplete(VideoCacheMessage videoCacheMessage);

        void deleteCache(VideoCacheMessage videoCacheMessage);

        void cancelAllPreload();

        void preloadVideos(VideoPreloadMessage preloadMessage);

    }

    /**
     * The message is the exception's toString, which is its class name followed by any detail
     * text. The code and details entries are always null.
     */
    static HashMap wrapError(Exception exception) {
        HashMap<String, Object> errorMap = new HashMap<>();
        errorMap.put("message", exception.toString());
        errorMap.put("code", null);
        errorMap.put("details", null);
        return errorMap;
    }
}
