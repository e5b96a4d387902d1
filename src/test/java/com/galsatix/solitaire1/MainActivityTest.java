/*
 * Tests drive MainActivity through GameTestBase's start() and lifecycle controller, call the j
 * entry points the way native code would, and then check Robolectric shadows. These shadows cover
 * started intents, logs, the SoundPool played list, shared preferences and dialogs. Each test
 * covers one path through the activity, including input forwarding, exit, sound, music, analytics,
 * Play Games, help, buying, sharing, promotion, privacy, consent and interstitials.
 */
package com.galsatix.solitaire1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.galsatix.solitaire1.ads.Ads3Interstitial;
import com.galsatix.solitaire1.free.R;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

public class MainActivityTest extends GameTestBase {
    /**
     * Takes the next started activity off the shadow's queue, so successive calls see successive
     * launches.
     */
    private String nextUrl() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /**
     * Registers the package with the shadow package manager so that getPackageInfo finds it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void startsTheGameOnItsSurfaceAndForwardsInput() {
        start();
        assertTrue(activity.findViewById(R.id.surfaceView) instanceof GLSurfaceView);
        assertFalse(MainActivity.isPaused());
        activity.onSurfaceCreated(null, null);
        activity.onSurfaceChanged(null, 480, 800);
        activity.onDrawFrame(null);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        // Down and up for a normal key, Menu and Back; the activity must still not be finishing
        // afterwards, because Back is passed to the game.
        for (int key : new int[] {KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BACK}) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertFalse(activity.isFinishing());
        controller.pause();
        assertTrue(MainActivity.isPaused());
    }

    @Test
    public void exitGameFinishesAfterTheNextFrame() {
        start();
        // exitGame only sets the flag; the activity starts finishing on the next rendered frame.
        j.exitGame();
        assertFalse(activity.isFinishing());
        activity.onDrawFrame(null);
        assertTrue(activity.isFinishing());
        assertFalse(MainActivity.doExitGame);
        assertNull(MainActivity.appOpenManager);
    }

    @Test
    public void soundEffectsPlayFromAssetsUnlessPaused() throws Exception {
        start();
        // Reflection reaches SoundManager's static pool and the shadow's private list of played
        // sounds, which is cleared so counts start at zero.
        Field pool = SoundManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        Field playedSounds = ShadowSoundPool.class.getDeclaredField("playedSounds");
        playedSounds.setAccessible(true);
        List<?> played = (List<?>) playedSounds.get(Shadow.<ShadowSoundPool>extract(pool.get(null)));
        played.clear();

        j.loadSound("click.wav", 1, 0, 1);
        j.playSfx(1);
        assertEquals(1, played.size());
        // While paused, playSfx must add nothing; after releaseSound, playing id 1 must also add
        // nothing.
        controller.pause();
        j.playSfx(1);
        assertEquals(1, played.size());
        controller.resume();
        j.stopSfx(1);
        j.releaseSound(1);
        j.playSfx(1);
        assertEquals(1, played.size());
    }

    @Test
    public void musicPlaysStopsAndReportsItsEnd() {
        start();
        String path = "/sdcard/solitaire/theme.mid";
        // Registers 1000 ms of media for the path so the shadow player can prepare; idling for 2 s
        // then runs past the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);

        j.loadSound(path, 2, 0, 0);
        j.playMusic(2);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(player[0].isPlaying());
        j.stopMusic(2);
        assertFalse(player[0].isPlaying());
        j.playMusic(2);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(player[0]).getState());
    }

    @Test
    public void nativeCrashIsLoggedAndTheGameGoesOn() {
        // Runs without start(), so reporting a native crash needs no activity.
        j.nativeCrashed();
        assertEquals("nativeCrashed", ShadowLog.getLogsForTag("main__").get(0).msg);
    }

    @Test
    public void gameEventsReachAnalyticsButDisableAds() {
        start();
        j.logEventParam("game_won", "mode", "three_cards");
        // The disableAds event is expected to stay out of Analytics, leaving exactly one hit.
        j.logEvent("disableAds");
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Analytics");
        assertEquals(1, hits.size());
        assertTrue(hits.get(0).msg.contains("game_won") && hits.get(0).msg.contains("mode")
                && hits.get(0).msg.contains("three_cards"));
    }

    @Test
    public void scoresAndAchievementsReachPlayGamesUnderTheirIds() {
        start();
        j.testGPlus();
        // Indices 2 and 4 map to best_times__1_card and three_in_a_row; 7 and -1 are out of range,
        // so only two entries are stored.
        j.sendLeaderboards(2, 95);
        j.unlockAchievement(4);
        j.sendLeaderboards(7, 1);
        j.unlockAchievement(-1);
        SharedPreferences store = activity.getSharedPreferences("play_games", 0);
        assertEquals(95, store.getLong(activity.getString(R.string.leaderboard_best_times__1_card), 0));
        assertTrue(store.getBoolean(activity.getString(R.string.achievement_three_in_a_row), false));
        assertEquals(2, store.getAll().size());

        j.showLeaderboards();
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void helpShowsTheRulesPage() throws Exception {
        start();
        j.openHelp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.HelpTitle), shadowOf(dialog).getTitle());
        WebView page = dialog.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset confirms that help.html is bundled.
        activity.getAssets().open("help.html").close();
    }

    @Test
    public void buyingOpensTheFullVersionUntilItIsInstalled() {
        start();
        // Index 0 opens the paid edition's store page and -1 opens the publisher search; once the
        // paid edition is installed and onBuyEnd has run, index 0 also goes to the search.
        j.doBay(0, 0);
        assertEquals("market://details?id=com.galsatix.solitaire1.full", nextUrl());
        j.doBay(-1, 0);
        assertEquals("market://search?q=com.galsatix", nextUrl());

        install("com.galsatix.solitaire1.full");
        j.onBuyEnd();
        assertTrue(activity.fullVersion);
        j.doBay(0, 0);
        assertEquals("market://search?q=com.galsatix", nextUrl());
    }

    @Test
    public void shareOpensTheUrlWithTheMessageEncoded() {
        start();
        // The asterisk is replaced with the percent-encoded message, so spaces become %20.
        j.openShareUrl("https://example.com/share?text=*", "I won in 3 min");
        assertEquals("https://example.com/share?text=I%20won%20in%203%20min", nextUrl());
    }

    @Test
    public void promoLaunchesAnInstalledGameElseOpensItsPage() throws Exception {
        start();
        String promo = "market://details?id=com.galsatix.spider";
        // Without the game installed, the promo URL is opened; once its launcher activity exists,
        // that activity is started directly instead.
        j.openPromo(promo);
        assertEquals(promo, nextUrl());

        install("com.galsatix.spider");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName game = new ComponentName("com.galsatix.spider", "com.galsatix.spider.Main");
        packageManager.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter("android.intent.action.MAIN");
        launcher.addCategory("android.intent.category.LAUNCHER");
        packageManager.addIntentFilterForActivity(game, launcher);
        j.openPromo(promo);
        assertEquals(game, shadowOf(activity).getNextStartedActivity().getComponent());

        // Rating opens the free edition's store page.
        j.callRateGame();
        assertEquals("market://details?id=com.galsatix.solitaire1.free", nextUrl());
    }

    @Test
    public void privacyScreenIsNeededUntilAccepted() {
        start();
        // Reads 1 before acceptance and 0 after ConsumeGame, and still 0 after a full restart,
        // because the acceptance is persisted.
        assertEquals(1, j.needConsume());
        j.ConsumeGame();
        assertEquals(0, j.needConsume());
        controller.pause().stop().destroy();
        start();
        assertEquals(0, j.needConsume());
    }

    @Test
    public void googleConsentIsNeededUntilTheFormHasShown() {
        start();
        // Consent is reported as needed at start and no longer needed once the form has been
        // shown.
        assertEquals(1, j.javaNeedGoogleContent());
        j.javaShowGoogleContent();
        assertEquals(0, j.javaNeedGoogleContent());
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        start();
        // Before the privacy screen is accepted, no interstitial shows. After
        // acceptPrivacyAndResume, the first call still returns false, then later calls return
        // true, and isShowing reads false after a show.
        assertFalse(j.showAdsInterstitial());
        assertFalse(j.showAdsInterstitial());
        acceptPrivacyAndResume();
        assertFalse(j.showAdsInterstitial());
        assertTrue(j.showAdsInterstitial());
        assertFalse(Ads3Interstitial.isShowing);
        assertTrue(j.showAdsInterstitial());
    }
}
