// Stand-in for the SDK host's callback dispatcher (package com.flurry.android.sdk), which no
// registry serves; its names are kept as the app calls them. The adapter stores the host's
// listeners in its static fields; each dispatch method hands the call to the listener stored for
// it (nothing happens while none is stored; the boolean ones answer whether one was there).
package com.flurry.android.sdk;

import app.flurry.BannerListener;
import app.flurry.BillingListener;
import app.flurry.ErrorInfo;
import app.flurry.FetchListener;
import app.flurry.InterstitialListener;
import app.flurry.RewardListener;

public class OooO0OO_2 {
    public static FetchListener OooO0Oo;
    public static InterstitialListener OooO0oO;
    public static BannerListener OooO0o;
    public static RewardListener OooO0oo;
    private static BillingListener billingListener;
    private static final OooO0OO_2 instance = new OooO0OO_2();

    public static OooO0OO_2 OooO00o() {
        return instance;
    }

    public static void OooO0OO(BillingListener listener) {
        billingListener = listener;
    }

    public void OooOOoo() {
        if (OooO0Oo != null) {
            OooO0Oo.onSuccess();
        }
    }

    public void OooOOo(String error) {
        if (OooO0Oo != null) {
            OooO0Oo.onFailure(new ErrorInfo(0, error));
        }
    }

    public void OooOO0O(String id) {
        if (OooO0oO != null) {
            OooO0oO.onInterstitialAdClicked(id);
        }
    }

    public void OooOOO0(String id) {
        if (OooO0oO != null) {
            OooO0oO.onInterstitialAdShow(id);
        }
    }

    public void OooOO0o(String id) {
        if (OooO0oO != null) {
            OooO0oO.onInterstitialAdClose(id);
        }
    }

    public void OooO0Oo(String id) {
        if (OooO0o != null) {
            OooO0o.onBannerClicked(id);
        }
    }

    public void OooO0o(String id) {
        if (OooO0o != null) {
            OooO0o.onBannerShow(id);
        }
    }

    public void OooO0o0(String id) {
        if (OooO0o != null) {
            OooO0o.onBannerClose(id);
        }
    }

    public boolean OooOO0(String json) {
        if (billingListener == null) {
            return false;
        }
        billingListener.onBillingSubscribeUpdated(json);
        return true;
    }

    public boolean OooO(String json) {
        if (billingListener == null) {
            return false;
        }
        billingListener.onBillingSubscribeItemDetails(json);
        return true;
    }

    public boolean OooO0oo(String json) {
        if (billingListener == null) {
            return false;
        }
        billingListener.onBillingIapUnconsumedItemUpdated(json);
        return true;
    }

    public boolean OooO0oO(String json) {
        if (billingListener == null) {
            return false;
        }
        billingListener.onBillingIapItemDetails(json);
        return true;
    }

    public boolean OooOo(boolean enabled) {
        if (billingListener == null) {
            return false;
        }
        billingListener.onStuffTurnChanged(enabled);
        return true;
    }

    public boolean OooOOO(String code) {
        if (billingListener == null) {
            return false;
        }
        billingListener.onInviteCode(code);
        return true;
    }

    public void OooOo00(String id) {
        if (OooO0oo != null) {
            OooO0oo.onReward(id);
        }
    }

    public void OooOo0o(String id) {
        if (OooO0oo != null) {
            OooO0oo.onRewardedVideoAdPlayStart(id);
        }
    }

    public void OooOo0(String id) {
        if (OooO0oo != null) {
            OooO0oo.onRewardedVideoAdClosed(id);
        }
    }

    public void OooOo0O(String id) {
        if (OooO0oo != null) {
            OooO0oo.onRewardedVideoAdPlayClicked(id);
        }
    }
}
