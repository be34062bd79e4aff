// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android 4.x): hears the install's attribution.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
