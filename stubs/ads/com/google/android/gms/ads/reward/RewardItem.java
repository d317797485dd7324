// Stand-in for the ads SDK (not served here): no ad ever loads, so none is shown.
package com.google.android.gms.ads.reward;

public interface RewardItem {}
