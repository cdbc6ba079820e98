package com.google.firebase.auth;

/** Stand-in for a type of Firebase's component runtime: a token result (a type only). */
public class GetTokenResult {
}
