// Stand-in for the ads SDK: no ad ever loads.
package com.google.android.gms.ads.reward;

public interface RewardItem {}
