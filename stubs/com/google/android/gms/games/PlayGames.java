package com.google.android.gms.games;

import android.app.Activity;

/**
 * Stand-in for Google Play Games Services, a sign-in service that no registry serves. Sign-in
 * succeeds; scores and unlocked achievements are kept by id in the shared preferences "play_games".
 */
public class PlayGames {
    static final String STORE = "play_games";

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient(activity);
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient(activity);
    }
}
