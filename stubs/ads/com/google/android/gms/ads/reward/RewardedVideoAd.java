// Stand-in for the ads SDK (not served here): no ad ever loads, so none is shown.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {}
    public void loadAd(String adUnitId, AdRequest request) {}
    public boolean isLoaded() { return false; }
    public void show() {}
}
