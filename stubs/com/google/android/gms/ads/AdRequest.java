// Stand-in for the Google Mobile Ads SDK (an ad service that can't be had here): only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
