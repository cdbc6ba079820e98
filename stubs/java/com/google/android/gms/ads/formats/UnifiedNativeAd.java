package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

/**
 * Stand-in for the mobile ads library (no ad network here): a native ad. This one says in plain words that it stands in for an ad; icon, price, store,
 * stars and advertiser are absent.
 */
public class UnifiedNativeAd {

    private final VideoController videoController = new VideoController();

    /**
     * Fixed words, where the library's ad returns the headline, body and call to action sent by
     * the ad network.
     */
    public String getHeadline() {
        return "Ad stand-in";
    }

    public String getBody() {
        return "No ad network here: this stands in for an ad.";
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /** Hears that a native ad loaded. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
