/*
 * Builds a vertical full-screen view: a coloured header with a close image and title, then a
 * WebView that loads adInfo.extra. When adInfo.action equals one decoded value, the header is
 * taller and also holds a progress bar, a skip image and countdown text. A CountDownTimer of
 * adInfo.startTime seconds fills the bar, and on finish it sets timeUp and reports onReward; only
 * after that does a click on the progress area report onCountdownFinish. Close clicks, non-back
 * key presses and timer events all go to the single Listener set through setH5Listener. Some URL
 * prefixes are handed to an Intent instead of loading in the page.
 */
package quareVo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import app.banner.BannerInfo;
import strings.StringDecoder;

import com.android.game.R;

public class FaceBannerView extends LinearLayout {

    private BannerInfo adInfo;
    private WebView webView;
    private TextView countdownText;
    private ProgressBar progressBar;
    /**
     * Non-null only while a countdown started by startCountdown is live; cancelTimer sets it back
     * to null.
     */
    private CountDownTimer countDownTimer;
    Listener listener;
    /**
     * Set true only in the timer's onFinish and cleared by resetCountdown; it gates the click on
     * the progress area.
     */
    private boolean timeUp = false;
    public FaceBannerView(Context context) {
        super(context);
    }

    public FaceBannerView(Context context, BannerInfo adInfo) {
        super(context);
        this.adInfo = adInfo;

        setupViews(context);
    }

    private void buildLayout(Context context) {

        // With the countdown action the header is 153dp tall, otherwise 63dp; at a density of 2.0
        // that is 306px versus 126px.
        int headerH = TextUtils.equals(adInfo.action, StringDecoder.decode(new byte[]{}, "")) ? dpToPx(context, 153) : dpToPx(context, 63);
        LayoutParams topRlP = new LayoutParams(LayoutParams.MATCH_PARENT, headerH);
        RelativeLayout topRl = new RelativeLayout(context);
        topRl.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, "")));
        addView(topRl, topRlP);

        RelativeLayout.LayoutParams closeP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        closeP.leftMargin = dpToPx(context, 10);
        closeP.topMargin = dpToPx(context, 10);
        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.aifacetop1);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyClose();
            }
        });
        topRl.addView(close, closeP);

        RelativeLayout.LayoutParams titleP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleP.topMargin = dpToPx(context, 15);
        TextView title = new TextView(context);
        title.setText(StringDecoder.decode(new byte[]{}, ""));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        topRl.addView(title, titleP);

        // The countdown widgets exist only for this action, so otherwise progressBar and
        // countdownText stay null, which the later null checks allow for.
        if (TextUtils.equals(adInfo.action, StringDecoder.decode(new byte[]{}, ""))) {
            RelativeLayout.LayoutParams proLayoutP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            proLayoutP.topMargin = dpToPx(context, 60);
            ConstraintLayout proLayout = new ConstraintLayout(context);
            topRl.addView(proLayout, proLayoutP);
            proLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (timeUp) {
                        notifyTimeUp();
                    }
                }
            });

            ConstraintLayout.LayoutParams imgP = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imgP.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            imgP.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            imgP.rightMargin = dpToPx(context, 10);
            ImageView skipIV = new ImageView(context);
            // A generated id is needed so the progress bar and text constraints can reference this
            // image.
            skipIV.setId(View.generateViewId());
            skipIV.setImageResource(R.drawable.aifacetop3);
            proLayout.addView(skipIV, imgP);

            // Width 0 with left tied to the parent and right tied to the skip image's left makes
            // the bar stretch between them, less the 40dp and 10dp margins.
            ConstraintLayout.LayoutParams pbP = new ConstraintLayout.LayoutParams(0, dpToPx(context, 15));
            pbP.leftMargin = dpToPx(context, 40);
            pbP.rightMargin = dpToPx(context, 10);
            pbP.topToTop = skipIV.getId();
            pbP.bottomToBottom = skipIV.getId();
            pbP.rightToLeft = skipIV.getId();
            pbP.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(View.generateViewId());
            // The maximum is in milliseconds to match the elapsed time set in onTick, for example
            // startTime 5 gives 5000; when startTime is not positive the bar keeps its default
            // maximum.
            if (adInfo.startTime > 0) {
                progressBar.setMax((int) (adInfo.startTime * 1000));
            }
            progressBar.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.aifaceprogress1, null));
            proLayout.addView(progressBar, pbP);

            ConstraintLayout.LayoutParams tipP = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tipP.leftToLeft = progressBar.getId();
            tipP.rightToRight = progressBar.getId();
            tipP.topToBottom = progressBar.getId();
            tipP.topMargin = dpToPx(context, 10);
            countdownText = new TextView(context);
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            countdownText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            countdownText.setTextColor(Color.WHITE);
            countdownText.setText(StringDecoder.decode(new byte[]{}, "") + adInfo.startTime + StringDecoder.decode(new byte[]{}, ""));
            proLayout.addView(countdownText, tipP);
        }
    }

    /**
     * Scales by screen density and adds 0.5 before truncating, so the result rounds to the nearest
     * pixel; for example, 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
     */
    private int dpToPx(Context context, int dp) {
        final float metrics = context.getResources().getDisplayMetrics().density;
        return (int) (dp * metrics + 0.5f);
    }

    private void setupViews(Context context) {
        setOrientation(VERTICAL);

        // The header is added before the WebView so the page sits below it in the vertical layout.
        buildLayout(context);

        LayoutParams webP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView = new WebView(context);
        addView(webView, webP);

        webView.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // URLs starting with any of three decoded prefixes go out through an Intent with a
                // decoded action, and returning true keeps the WebView from loading them; if
                // startActivity throws, the error is printed and default handling applies.
                try {
                    String url = request.getUrl().toString();
                    if (!TextUtils.isEmpty(url) && (url.startsWith(StringDecoder.decode(new byte[]{}, "")) || url.startsWith(StringDecoder.decode(new byte[]{}, "")) || url.startsWith(StringDecoder.decode(new byte[]{}, "")))) {
                        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are switched on for the loaded page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.loadUrl(adInfo.extra);
        webView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back steps through the page history; any other key-down closes the banner.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    } else {
                        notifyClose();
                    }
                }
                // Returning false after a close lets the key event continue to other handlers.
                return false;
            }
        });
    }

    private void notifyReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    private void notifyClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    private void notifyTimeUp() {
        if (listener != null) {
            listener.onCountdownFinish();
        }
    }

    /**
     * Sets the field to null after cancelling, so a second call does nothing.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Clears timeUp and cancels any running timer before starting a new one, so two timers never
     * update the same bar; the countdown text is restored to its starting value.
     */
    public void resetCountdown() {
        timeUp = false;
        cancelTimer();
        if (countdownText != null) {
            countdownText.setText(StringDecoder.decode(new byte[]{}, "") + adInfo.startTime + StringDecoder.decode(new byte[]{}, ""));
        }
        startCountdown();
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Runs only when startTime is positive and the action matches, ticking every 50 ms over
     * startTime * 1000 ms.
     */
    void startCountdown() {
        if (adInfo.startTime > 0 && TextUtils.equals(adInfo.action, StringDecoder.decode(new byte[]{}, ""))) {
            countDownTimer = new CountDownTimer(adInfo.startTime * 1000, 50) {
                @Override
                public void onFinish() {
                    if (countdownText != null) {
                        countdownText.setText(StringDecoder.decode(new byte[]{}, ""));
                    }
                    if (progressBar != null) {
                        // The last tick need not land on the end, so the bar is filled to its
                        // maximum here.
                        progressBar.setProgress(progressBar.getMax());
                    }
                    timeUp = true;
                    notifyReward();
                }

                @Override
                public void onTick(long l) {
                    // l is the time remaining, so this gives the elapsed time: with startTime 5
                    // and about 3000 ms left, progress is 2000 of 5000.
                    int left = (int) (adInfo.startTime * 1000 - l);
                    if (progressBar != null) {
                        progressBar.setProgress(left);
                    }
                }
            }.start();
        }
    }

    /**
     * onClose comes from the close image or a key press, onReward from the timer finishing, and
     * onCountdownFinish from a click on the progress area once timeUp is set.
     */
    public interface Listener {
        void onClose();
        void onReward();
        void onCountdownFinish();
    }

    /**
     * Replaces the single listener; passing null silences all three notifications, since each
     * notify method checks for null.
     */
    public void setH5Listener(Listener listener) {
        this.listener = listener;
    }
}
