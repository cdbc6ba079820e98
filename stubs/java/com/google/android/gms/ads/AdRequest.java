package com.google.android.gms.ads;

/** Stand-in for the mobile ads library (no ad network here): an ad request. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
