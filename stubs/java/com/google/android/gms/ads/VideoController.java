package com.google.android.gms.ads;

/** Stand-in for the mobile ads library (no ad network here): a native ad's video controller, which keeps its callbacks. */
public class VideoController {

    private VideoLifecycleCallbacks callbacks;

    /**
     * Stored only; onVideoEnd is never called here.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
