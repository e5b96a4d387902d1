package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play Games' leaderboards client: a submitted score is kept under its leaderboard's id. */
public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    private final SharedPreferences store;

    LeaderboardsClient(Activity activity) {
        store = activity.getSharedPreferences(PlayGames.STORE, Activity.MODE_PRIVATE);
    }

    public void submitScore(String leaderboardId, long score) {
        // A lower score overwrites a higher one here; Play Games keeps the best.
        store.edit().putLong(leaderboardId, score).apply();
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<>(new Intent(ACTION_SHOW_LEADERBOARDS));
    }
}
