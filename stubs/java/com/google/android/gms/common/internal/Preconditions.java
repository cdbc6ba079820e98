package com.google.android.gms.common.internal;

/** Stand-in for Google Play services' null check, which Firebase's component runtime calls. */
public final class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
