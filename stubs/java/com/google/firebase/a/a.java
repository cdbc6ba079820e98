package com.google.firebase.a;

/** Stand-in for a type of Firebase's component runtime: a token result (a type only). */
public class a {
}
