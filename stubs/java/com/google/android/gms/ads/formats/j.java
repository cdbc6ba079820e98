package com.google.android.gms.ads.formats;

/**
 * Stand-in for the mobile ads library (no ad network here): a native ad. This one says in plain words that it stands in for an ad; icon, price, store,
 * stars and advertiser are absent.
 */
public class j {

    private final com.google.android.gms.ads.j videoController = new com.google.android.gms.ads.j();

    /** Headline. */
    public String a() {
        return "Ad stand-in";
    }

    /** Body. */
    public String c() {
        return "No ad network here: this stands in for an ad.";
    }

    /** Icon. */
    public b.b_2 d() {
        return null;
    }

    /** Call to action. */
    public String e() {
        return "Open";
    }

    /** Advertiser. */
    public String f() {
        return null;
    }

    /** Star rating. */
    public Double g() {
        return null;
    }

    /** Store. */
    public String h() {
        return null;
    }

    /** Price. */
    public String i() {
        return null;
    }

    public com.google.android.gms.ads.j j() {
        return videoController;
    }

    /** Hears that a native ad loaded. */
    public interface a {
        void a(j nativeAd);
    }
}
