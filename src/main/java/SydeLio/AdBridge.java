/*
 * Connects the ads layer to the plugin, analytics and revenue singletons. setUpAds first creates
 * the ad view in the given container, then registers a string callback that fans every message out
 * to three consumers. It then sets listeners for rewarded, interstitial and banner events that
 * forward to event-specific PluginHub methods. Another banner listener, a GSpace listener and a
 * mediation listener follow, passing raw messages to PluginHub's JSON status, result, report and
 * signal handlers. Listener callbacks only forward messages, and the class keeps no state beyond
 * its eagerly built singleton.
 */
package SydeLio;

import MeldeRix.AdsFacade;

import garsaTra.PluginHub;

import lanrifen.AnalyticsReporter;

import app.callback.ResultCallback;

import app.sdk.StringCallback;

import GarleVan.AdRevenueTracker;

import adstate.AdStateListener;

import adevents.AdListener2;

import gspace.GSpaceListener;

import SyvoMex.SdkBootstrap;

import android.app.Activity;
import android.view.ViewGroup;

import zenviLix.AdsManager;

public class AdBridge {
    /**
     * Created when the class loads; with the private constructor, getInstance is the only way to
     * reach it.
     */
    private static final AdBridge INSTANCE = new AdBridge();

    private AdBridge() {
    }

    public static final AdBridge getInstance() {
        return INSTANCE;
    }


    /**
     * initAdView runs before any listener is set, so events raised while the view is being created
     * reach none of the listeners below.
     */
    public void setUpAds(Activity activity, ViewGroup viewGroup) {
        AdsFacade.getInstance().initAdView(activity, viewGroup);

        AdsManager.setCallback(new StringCallback() {
            @Override
            public void onMessage(String message) {
                // The three consumers are called in this order, and an exception from an earlier
                // one stops the later ones for that message.
                PluginHub.getInstance().onJsonMessage(message);
                AnalyticsReporter.getInstance().onMessage(message);
                AdRevenueTracker.getInstance().onRevenueJson(message);
            }
        });
        // The rewarded, interstitial and banner listeners are registered together; a failure skips the rest.
        try {
            AdsFacade.getInstance().setRewardListener(new AdStateListener() {
                @Override
                public void onClicked(String message) {
                    PluginHub.getInstance().onRewardedVideoAdPlayClicked(message);
                }

                @Override
                public void onShown(String message) {
                    // The session is tracked before PluginHub hears that playback started.
                    SdkBootstrap.getInstance().trackSession();
                    PluginHub.getInstance().onRewardedVideoAdPlayStart(message);
                }

                @Override
                public void onRewarded(String message) {

                    PluginHub.getInstance().onReward(message);
                }

                @Override
                public void onClosed(String message) {

                    PluginHub.getInstance().onRewardedVideoAdClosed(message);
                }

                // Load and failure events for rewarded ads are dropped here.
                @Override
                public void onLoaded(String message) {

                }

                @Override
                public void onFailed(String message) {

                }


            });

            AdsFacade.getInstance().setInterstitialListener(new AdStateListener() {
                @Override
                public void onClicked(String message) {

                    PluginHub.getInstance().onInterstitialAdClicked(message);
                }

                @Override
                public void onShown(String message) {

                    PluginHub.getInstance().onInterstitialAdShow(message);

                }

                @Override
                public void onClosed(String message) {

                    PluginHub.getInstance().onInterstitialAdClose(message);
                }

                // Interstitial load, reward and failure events are ignored; only click, show and
                // close are forwarded.
                @Override
                public void onLoaded(String message) {

                }

                @Override
                public void onRewarded(String message) {

                }

                @Override
                public void onFailed(String message) {

                }
            });

            AdsFacade.getInstance().setAdListener(new AdStateListener() {
                @Override
                public void onClicked(String message) {

                    PluginHub.getInstance().onBannerClicked(message);
                }

                @Override
                public void onShown(String message) {
                    PluginHub.getInstance().onBannerShow(message);
                }

                @Override
                public void onClosed(String message) {
                    PluginHub.getInstance().onBannerClose(message);
                }

                // Banner load and failure events are not forwarded through this listener; the
                // listener set after the try block handles those.
                @Override
                public void onLoaded(String message) {

                }

                @Override
                public void onRewarded(String message) {

                }

                @Override
                public void onFailed(String message) {

                }
            });

        }catch (Exception e){
            // The failure is only printed, and execution continues to the registrations below,
            // which sit outside the try block.
            e.printStackTrace();
        }
        // All four banner events go to the same onJsonStatus handler, so the receiver can tell
        // them apart only from the message content.
        AdsFacade.getInstance().setBannerListener(new AdListener2() {
            @Override
            public void onLoaded(String message) {
                PluginHub.getInstance().onJsonStatus(message);
            }

            @Override
            public void onFailed(String message) {
                PluginHub.getInstance().onJsonStatus(message);
            }

            @Override
            public void onShown(String message) {
                PluginHub.getInstance().onJsonStatus(message);
            }

            @Override
            public void onClosed(String message) {
                PluginHub.getInstance().onJsonStatus(message);
            }
        });

        AdsFacade.getInstance().setGSpaceListener(new GSpaceListener() {
            @Override
            public void onResult(String message) {
                PluginHub.getInstance().onJsonResult(message);
            }
        });

        // Mediation failures go to onJsonReport and successes to onJsonSignal.
        AdsFacade.getInstance().setMediationListener(new ResultCallback() {
            @Override
            public void onFailure(String message) {
                PluginHub.getInstance().onJsonReport(message);
            }

            @Override
            public void onSuccess(String message) {
                PluginHub.getInstance().onJsonSignal(message);
            }
        });

    }
}
