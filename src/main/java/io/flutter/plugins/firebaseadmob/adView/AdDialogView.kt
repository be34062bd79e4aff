/*
 * Shows a Google Mobile Ads native ad inside a Flutter platform view, using a dialog-style layout
 * filled either from AdCacheLoader's cache or from a fresh AdLoader request. Construction
 * registers a per-id method channel, inflates the NativeAdView and starts loading. Once an ad is
 * available, displayNativeAd binds the headline, icon or media, and call to action. After the
 * first layout pass it reports "loaded" or "loadError" to Dart. dispose detaches the channel
 * handler and destroys the ad only when it is not marked for reuse.
 */
package io.flutter.plugins.firebaseadmob.adView

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugins.firebaseadmob.R
import io.flutter.plugins.firebaseadmob.cache.AdCacheLoader
import io.flutter.plugins.firebaseadmob.customView.CircleDrawable
import java.util.ArrayList

class AdDialogView(val activity: Activity,private val messenger: BinaryMessenger, val id: Int, private val params: Map<String, Any?>) : PlatformView, MethodCallHandler {
    private var nativeAd: NativeAd? =null
    private val TAG = "AdDialogView"
    private var adView: NativeAdView? = null

    /**
     * The channel name ends with the view id, so each platform view instance talks to Dart over
     * its own channel; it is first created when init sets the handler.
     */
    private val methodChannel: MethodChannel by lazy {
        MethodChannel(messenger, "plugins.flutter.io/firebase_admob_${id}")
    }
    private val type: Any by lazy {
       val temp = params["type"]
        temp ?: "DIALOG_VIEW"
    }
    private val adUnitId: String by lazy {
        params["adUnitId"].toString()
    }
    /**
     * A missing adKey becomes an empty string, which stops loadAd from caching a freshly loaded
     * ad.
     */
    private val adKey: String by lazy {
        if (params["adKey"] == null) "" else params["adKey"].toString()
    }
    /**
     * A missing flag means false; any present value is cast straight to Boolean. The flag picks
     * the cache entry, enables caching of new ads, and decides whether dispose destroys the ad.
     */
    private val isReuse: Boolean by lazy {
        if (params["isReuse"] == null) false else params["isReuse"] as Boolean
    }
    private val primaryGradientColor: List<Any> by lazy {
        if (params["primaryGradientColor"] == null) ArrayList() else params["primaryGradientColor"] as List<Any>
    }

    /**
     * The layout must be inflated before loadAd, because a cache hit calls displayNativeAd
     * synchronously and that method looks up children of adView.
     */
    init {
        methodChannel.setMethodCallHandler(this)
        adView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_bot_ad,null) as NativeAdView
        loadAd()
    }

    /**
     * adView is assigned in init, so the assertion holds for any constructed instance.
     */
    override fun getView(): View {
        return adView!!
    }

    override fun onMethodCall(methodCall: MethodCall, result: Result) {

    }

    /**
     * Each asset is shown only when both its view and the ad's value exist. The icon wins over
     * media: with an icon, the media view is hidden and the icon is registered; without one, the
     * icon is hidden and the media view is registered with center crop.
     */
    private fun displayNativeAd() {
        var adMedia = adView?.findViewById<MediaView>(R.id.media_view)
        if (adMedia != null && nativeAd?.mediaContent != null)
        {
            nativeAd?.mediaContent?.let {
                adMedia.visibility = View.VISIBLE
                adMedia.setMediaContent(it)
            }
        }
        var adIcon = adView?.findViewById<ImageView>(R.id.iv_icon)
        if (adIcon != null&& nativeAd?.icon != null)
        {
            adMedia?.visibility = View.GONE
            nativeAd?.icon?.let {
                var drawable = it.drawable
                if (drawable != null)
                {
                    adIcon.visibility = View.VISIBLE
                    var bitmap = (drawable as BitmapDrawable).bitmap
                    adIcon.setImageDrawable(CircleDrawable(bitmap, 4f))
                }
            }
        }
        var adHeadline= adView?.findViewById<TextView>(R.id.tv_ad)
        if (adHeadline!= null &&nativeAd?.headline != null)
        {
            nativeAd?.headline?.let {
                adHeadline.visibility = View.VISIBLE
                adHeadline.text = it
            }
        }
        var adCallToAction= adView?.findViewById<TextView>(R.id.tv_detail)
        if (adCallToAction!= null &&nativeAd?.callToAction!= null)
        {
            nativeAd?.callToAction?.let {
                adCallToAction.visibility = View.VISIBLE
                // The call to action gets a suffix, so "Install" is displayed as "Install >>".
                adCallToAction.text = "$it >>"
            }
        }
        adView?.let{nativeAdView ->
            adHeadline?.let{nativeAdView.headlineView = it}
            if (nativeAd?.icon != null){
                adMedia?.visibility = View.GONE
                nativeAdView.iconView = adIcon
            }else{
                adIcon?.visibility = View.GONE
                nativeAdView.mediaView = adMedia
                nativeAdView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            }
            adCallToAction?.let{nativeAdView.callToActionView = it}
            // Asset views are registered before setNativeAd so the SDK binds them to this ad. Both
            // callers assign nativeAd before calling this method, so it is non-null here.
            nativeAdView.setNativeAd(nativeAd!!)
            adView?.findViewById<TextView>(R.id.tv_ad_tag)?.visibility = View.VISIBLE
            // Report the load result once the ad view has been laid out with a real size
            nativeAdView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the size check and the Dart event
                    // happen only on the first layout.
                    adView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    // A zero in either dimension counts as failure. For example, 320x0 sends
                    // "loadError", while 320x180 sends "loaded" and makes the view visible.
                    if (adView != null && adView?.measuredHeight == 0 || adView != null && adView?.measuredWidth == 0){
                        methodChannel.invokeMethod("loadError", null )
                    }else{
                        methodChannel.invokeMethod("loaded", null )
                        adView?.visibility = View.VISIBLE
                    }
                }

            })

        }
    }

    private fun loadAd() {
        var adCacheLoader =  AdCacheLoader.getInstance()
        var ad = adCacheLoader.existEffectiveCacheAd(adUnitId,isReuse, adKey)
        // On a cache hit that returns no ad, nothing is displayed and no event reaches Dart.
        if (ad)
        {
            nativeAd = adCacheLoader.getCacheNativeAd(adUnitId,isReuse, adKey)
            if (nativeAd != null)
            {
                displayNativeAd()
            }
        }
        else
        {
            var builder = AdLoader.Builder(activity, adUnitId)
            builder.forNativeAd { ad ->
                nativeAd = ad
                // A network ad is stored in the cache only when it has a non-empty key and reuse
                // is requested.
                if (adKey.isNotEmpty() && isReuse)
                {
                    adCacheLoader.cacheNativeUsedAd(adUnitId, adKey, ad)
                }
                displayNativeAd()
            }
            val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()

            // Videos start muted, AdChoices sits at the bottom right, and portrait media is
            // requested.
            val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_RIGHT)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT).build()
            builder.withNativeAdOptions(adOptions)

            builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e(TAG, "onAdFailedToLoad_________:${loadAdError}")
                    // Network failures send the same "loadError" as a zero-size layout, so Dart
                    // receives the same event for both.
                    methodChannel.invokeMethod("loadError", null)
                }
            }).build().loadAd(AdRequest.Builder().build())
        }
    }

    override fun dispose() {
        adView?.removeAllViews()
        methodChannel.setMethodCallHandler(null)
        // Ads marked for reuse are not destroyed here, so they stay usable after this view goes
        // away.
        if (!isReuse){
            nativeAd?.destroy()
        }

    }

}
