package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Stand-in for the mobile ads library (no ad network here): a native ad's parts. */
public class NativeAd {

    /** An image of the ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
