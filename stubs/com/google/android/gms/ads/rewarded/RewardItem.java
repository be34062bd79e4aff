// Stand-in for Google Mobile Ads (play-services-ads): the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

/**
 * Empty here; the SDK's RewardItem gives the reward's amount and type.
 */
public interface RewardItem {
}
