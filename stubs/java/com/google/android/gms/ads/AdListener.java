package com.google.android.gms.ads;

/** Stand-in for the mobile ads library (no ad network here): an ad's listener. */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
