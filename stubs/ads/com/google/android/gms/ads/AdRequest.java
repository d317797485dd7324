// Stand-in for the ads SDK (not served here): no ad ever loads, so none is shown.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
