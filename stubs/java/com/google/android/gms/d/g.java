package com.google.android.gms.d;

/** Stand-in for Google Play services' task, which Firebase's token API names (a type only). */
public class g<TResult> {
}
