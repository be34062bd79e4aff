/*
 * Builds ad errors from OooO00o_2 codes, with one static factory per code that pairs it with a log
 * message and the arguments handed to the base class OooO0OO_2. Most factories pass placement id,
 * ad unit id and the message, in that order, as arguments. unsupportedError carries only a
 * message, and internalSignalsError passes the message as its only argument. getDomain reports
 * every such error under the fixed domain "GMA".
 */
package app.ads;

import com.unity3d.scar.adapter.common.OooO00o_2;
import com.unity3d.scar.adapter.common.OooO0OO_2;

import app.ads.request.AdRequestInfo;

public class ScarAdException extends OooO0OO_2 {
    /**
     * Filled with the placement id by noAdLoadedError, and used both as the log message and as the
     * last argument.
     */
    public static final String NOT_LOADED_MESSAGE = "Cannot show ad that is not loaded for placement %s";
    /**
     * Filled with the placement id by queryNotFoundError, which uses it the same way as the
     * not-loaded template.
     */
    public static final String MISSING_QUERY_INFO_MESSAGE = "Missing queryInfoMetadata for ad %s";

    /**
     * Passes a null log message, so only the code and the arguments reach the base class.
     */
    public ScarAdException(OooO00o_2 scarErrorCode, Object... args) {
        super(scarErrorCode, null, args);
    }

    public ScarAdException(OooO00o_2 scarErrorCode, String logMessage, Object... args) {
        super(scarErrorCode, logMessage, args);
    }

    @Override
    public String getDomain() {
        return "GMA";
    }

    /**
     * For placement "p1" the message reads "Cannot show ad that is not loaded for placement p1".
     * It is passed as the log message and again after the placement and ad unit ids.
     */
    public static ScarAdException noAdLoadedError(AdRequestInfo adRequestInfo) {
        String logMessage = String.format(NOT_LOADED_MESSAGE, adRequestInfo.getPlacementId());
        return new ScarAdException(
            OooO00o_2.AD_NOT_LOADED_ERROR,
            logMessage,
            adRequestInfo.getPlacementId(),
            adRequestInfo.getAdUnitId(),
            logMessage);
    }

    /**
     * Binds to the constructor that takes a message, so the text becomes the log message and no
     * arguments follow.
     */
    public static ScarAdException unsupportedError(String logMessage) {
        return new ScarAdException(OooO00o_2.SCAR_UNSUPPORTED, logMessage);
    }

    public static ScarAdException internalLoadError(AdRequestInfo adRequestInfo, String internalError) {
        return new ScarAdException(
            OooO00o_2.INTERNAL_LOAD_ERROR,
            internalError,
            adRequestInfo.getPlacementId(),
            adRequestInfo.getAdUnitId(),
            internalError);
    }

    public static ScarAdException internalShowError(AdRequestInfo adRequestInfo, String internalError) {
        return new ScarAdException(
            OooO00o_2.INTERNAL_SHOW_ERROR,
            internalError,
            adRequestInfo.getPlacementId(),
            adRequestInfo.getAdUnitId(),
            internalError);
    }

    /**
     * Same argument order as the request-based factories, but the ids are given directly instead
     * of read from an AdRequestInfo.
     */
    public static ScarAdException noAdError(String placementId, String adUnitId, String internalError) {
        return new ScarAdException(OooO00o_2.NO_AD_ERROR, internalError, placementId, adUnitId, internalError);
    }

    /**
     * No placement or ad unit id is included, so the text serves as both the log message and the
     * only argument.
     */
    public static ScarAdException internalSignalsError(String internalError) {
        return new ScarAdException(OooO00o_2.INTERNAL_SIGNALS_ERROR, internalError, internalError);
    }

    public static ScarAdException queryNotFoundError(AdRequestInfo adRequestInfo) {
        String logMessage = String.format(MISSING_QUERY_INFO_MESSAGE, adRequestInfo.getPlacementId());
        return new ScarAdException(
            OooO00o_2.QUERY_NOT_FOUND_ERROR,
            logMessage,
            adRequestInfo.getPlacementId(),
            adRequestInfo.getAdUnitId(),
            logMessage);
    }
}
