package com.google.android.gms.ads;

/** Stand-in for the mobile ads library (no ad network here): video options. */
public class VideoOptions {

    public static class Builder {
        /**
         * The flag is ignored.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
