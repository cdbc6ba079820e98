package com.google.android.gms.tasks;

/** Stand-in for Google Play services' task, which Firebase's token API names (a type only). */
public class Task<TResult> {
}
