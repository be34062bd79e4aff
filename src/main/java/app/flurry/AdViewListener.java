/*
 * Callbacks for an ad view: the view once it is ready, its closing, and events tagged by type and
 * format strings.
 */
package app.flurry;

import android.view.View;

public interface AdViewListener {
    void onAdViewReady(View adView);
    void onAdClosed();
    void onAdEvent(String type, String format);
}
