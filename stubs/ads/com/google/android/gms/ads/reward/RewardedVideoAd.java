// Stand-in for the ads SDK: no ad ever loads.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {}
    public void loadAd(String adUnitId, AdRequest request) {}
    public boolean isLoaded() { return false; }
    public void show() {}
}
