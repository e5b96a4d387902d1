package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play Games' sign-in client: signing in succeeds. */
public class GamesSignInClient {
    public Task<Boolean> signIn() {
        return new Task<>(true);
    }
}
