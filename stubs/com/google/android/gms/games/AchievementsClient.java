package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play Games' achievements client: an unlocked achievement is kept under its id. */
public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final SharedPreferences store;

    AchievementsClient(Activity activity) {
        store = activity.getSharedPreferences(PlayGames.STORE, Activity.MODE_PRIVATE);
    }

    public void unlock(String achievementId) {
        // Unlike Play Games, the unlock stays only in this device's preferences.
        store.edit().putBoolean(achievementId, true).apply();
    }

    public Task<Intent> getAchievementsIntent() {
        return new Task<>(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }
}
