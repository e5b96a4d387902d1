/*
 * Runs the native card game inside a GLSurfaceView and connects it to Android services: ads,
 * consent, analytics, Play Games and the store. Renderer callbacks, touches, keys and lifecycle
 * changes are forwarded to native code through j. Static fields (activity, paused, tracker,
 * appOpenManager) let static entry points called from the game's thread reach the current
 * instance. Ad requests are built only after the game's privacy screen has been accepted. An exit
 * is requested by setting doExitGame, which the render loop checks after each frame and then
 * finishes the activity on the UI thread.
 */
package com.galsatix.solitaire1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.galsatix.solitaire1.ads.Ads3Interstitial;
import com.galsatix.solitaire1.ads.AdsHelperBase;
import com.galsatix.solitaire1.ads.AdsHolderInterface;
import com.galsatix.solitaire1.ads.AdsType;
import com.galsatix.solitaire1.ads.AppOpenManager;
import com.galsatix.solitaire1.free.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.PlayGames;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// The game's only activity: hosts the native game's GL surface and the Java services it calls through j.
public class MainActivity extends Activity implements GLSurfaceView.Renderer, AdsHolderInterface {
    /**
     * Log tag for Play Games results and rejected indices; MainActivityTest reads log entries
     * under this same tag.
     */
    private static final String TAG = "main__";
    /**
     * Package name of the paid edition; isFullVersionInstalled checks whether it is installed.
     */
    private static final String FULL_VERSION = "com.galsatix.solitaire1.full";
    /**
     * Key in the default shared preferences; ConsentEnd writes it and onCreate reads it.
     */
    private static final String PREF_PRIVACY_ACCEPTED = "privacy_accepted";
    /**
     * Request codes passed to startActivityForResult when opening the Play Games leaderboard and
     * achievement screens.
     */
    private static final int RC_LEADERBOARDS = 9004;
    private static final int RC_ACHIEVEMENTS = 9003;

    // R's order, as the game's indices count them.
    private static final int[] ACHIEVEMENTS = {R.string.achievement_careful_steps, R.string.achievement_im_rich,
            R.string.achievement_lightning_reflexes, R.string.achievement_perfection, R.string.achievement_three_in_a_row};
    /**
     * sendLeaderboards uses the game's idx to pick the entry; for example idx 2 selects
     * best_times__1_card, as MainActivityTest checks with a score of 95.
     */
    private static final int[] LEADERBOARDS = {R.string.leaderboard_best_scores__1_card, R.string.leaderboard_best_scores__3_cards,
            R.string.leaderboard_best_times__1_card, R.string.leaderboard_best_times__3_cards,
            R.string.leaderboard_number_of_wins__1_card, R.string.leaderboard_number_of_wins__3_cards,
            R.string.leaderboard_vegas_total_score};

    /**
     * Current instance for the static entry points. It is set in onCreate and cleared in onDestroy
     * only if it still points to the instance being destroyed, so a newer activity is not wiped.
     */
    private static MainActivity activity;
    /**
     * Static so the game thread can query it through isPaused; true from onPause until the next
     * onResume.
     */
    private static boolean paused = false;
    private static Tracker tracker;
    /**
     * Static so it outlives recreation of the activity; onCreate builds one only when it is null,
     * and the exit path clears it.
     */
    static AppOpenManager appOpenManager;

    // Set by j.exitGame(); checked after each rendered frame.
    public static boolean doExitGame = false;
    // True until the player has accepted the game's privacy screen once.
    public static boolean privacy_screen_needed = true;

    /**
     * Set in onCreate and refreshed in onBuyEnd by checking whether the paid package is installed.
     */
    public boolean fullVersion = false;
    /**
     * True when the User Messaging Platform reports consent REQUIRED; updated after the info
     * update and again after the form closes.
     */
    public boolean google_consent_needed = false;

    private GLSurfaceView glView;
    public AdsHelperBase adsHelper;
    Ads3Interstitial interstitial;
    private ConsentInformation consentInformation;

    public static MainActivity getActivity() {
        return activity;
    }

    public static boolean isPaused() {
        return paused;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any other setup, so the static helpers that dereference activity find
        // this instance.
        activity = this;
        SoundManager.init();
        setContentView(R.layout.main);
        glView = findViewById(R.id.surfaceView);
        glView.setRenderer(this);

        // A missing preference reads as false, so a fresh install needs the privacy screen.
        privacy_screen_needed = !PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_PRIVACY_ACCEPTED, false);
        fullVersion = isFullVersionInstalled();
        tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
        adsHelper = AdsType.create(AdsType.Support6);
        interstitial = new Ads3Interstitial();
        interstitial.load(this);
        // Created only once per process, unless the exit path has set it back to null.
        if (appOpenManager == null)
            appOpenManager = new AppOpenManager(getApplication());

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The update runs asynchronously, and native code learns the result through one of the two
        // callbacks. google_consent_needed is set only on success.
        consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(), () -> {
            google_consent_needed = consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
            j.nativeConsentStateReady();
        }, formError -> j.nativeConsentError());

        // Passes the APK path, the asset manager, the two-letter language code and the external
        // and internal files directories to the native game.
        j.native_start(getApplicationInfo().sourceDir, getAssets(), Locale.getDefault().getLanguage(),
                getExternalFilesDir(null).getPath(), getFilesDir().getPath());
        // True when the device reports any keyboard type other than KEYBOARD_NOKEYS.
        j.native_set_support_keyboard(getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        glView.onResume();
        j.native_resume();
        adsHelper.onResume(this);
        // createAdRequest returns null until the privacy screen is accepted, so no banner is
        // requested before then; after that, each resume makes a new request.
        AdRequest adRequest = createAdRequest();
        if (adRequest != null)
            adsHelper.callRequest(this, adRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        glView.onPause();
        j.native_pause();
        adsHelper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        adsHelper.freeView();
        SoundManager.stopAll();
        if (activity == this)
            activity = null;
        super.onDestroy();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        j.native_gl_resume();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        j.native_gl_resize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        j.native_gl_render();
        // The flag is set from another thread. It is reset here so the finish is queued only once,
        // and finish is posted to the UI thread because onDrawFrame runs on the GL thread.
        if (doExitGame) {
            doExitGame = false;
            runOnUiThread(() -> {
                if (appOpenManager != null)
                    appOpenManager.stop();
                // Cleared so that a later onCreate in the same process builds a fresh manager.
                appOpenManager = null;
                finish();
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the masked action and the first pointer's coordinates are forwarded; any other
        // pointers are ignored.
        j.native_on_touch(event.getActionMasked(), event.getX(), event.getY());
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the framework, whose handling reaches onBackPressed below. Menu and every
        // other key are consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_MENU)
            j.native_menu_pressed();
        else
            j.native_key_down(keyCode);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back and Menu releases go to the framework; Menu has already been reported on key down.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)
            return super.onKeyUp(keyCode, event);
        j.native_key_up(keyCode);
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the activity by itself; the game decides,
        // and it exits through doExitGame.
        j.native_back_pressed();
    }

    /**
     * Static so that ad helpers can build requests without the instance; returns null while the
     * privacy screen is still needed.
     */
    public static AdRequest createAdRequest() {
        if (privacy_screen_needed)
            return null;
        return new AdRequest.Builder().build();
    }

    public AdSize getAdaptiveAdSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts the width to dp; for example, 1080 px at density 2.625 gives 411 dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void ReCreateAdView(View old) {
        // The banner is added to the surface's parent FrameLayout as an overlay anchored at the
        // bottom centre. Any old banner view is removed first.
        FrameLayout layout = (FrameLayout) glView.getParent();
        if (old != null)
            layout.removeView(old);
        View view = adsHelper.ReCreateAdView(this);
        if (view != null)
            layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public boolean isActive() {
        // False while paused or once finishing has begun.
        return !paused && !isFinishing();
    }

    @Override
    public void runOnGLThread(Runnable runnable) {
        // queueEvent runs the runnable on the renderer's GL thread, the same thread that drives
        // the native render calls.
        glView.queueEvent(runnable);
    }

    /**
     * Called from the game's thread: shows a loaded interstitial on the UI thread and returns true,
     * or starts a load and returns false.
     */
    public static boolean showAdsWindow() {
        // Copying the static into a local keeps the UI-thread lambda on the same instance even if
        // the static changes. The return value reflects the load state before show is posted.
        final MainActivity current = activity;
        boolean loaded = current.interstitial.isLoaded();
        current.runOnUiThread(() -> current.interstitial.show(current));
        return loaded;
    }

    public static void sendEvent(String category, String action, String label, long value) {
        // Sends an event hit through the Analytics tracker created in onCreate.
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
                .setLabel(label).setValue(value).build());
    }

    public static void logPaidEvent(AdValue adValue, String type) {
        // Reports the currency code as the label and the amount in micros as the event value.
        sendEvent("paid_ad_event", type, adValue.getCurrencyCode(), adValue.getValueMicros());
    }

    public void ConsentEnd() {
        // Clears the static flag for this process and persists it, so later launches skip the
        // screen and createAdRequest starts returning requests.
        privacy_screen_needed = false;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PREF_PRIVACY_ACCEPTED, true).apply();
    }

    public static boolean javaConsentFormCanShow() {
        return activity.consentInformation.isConsentFormAvailable();
    }

    public static void javaConsentFormShow() {
        final MainActivity current = activity;
        // Loads the form, then shows it on the UI thread. On dismissal the status is read again:
        // an error notifies nativeConsentError, OBTAINED notifies nativeConsentVerified, and any
        // other status notifies nothing.
        current.runOnUiThread(() -> UserMessagingPlatform.loadConsentForm(current, consentForm ->
                consentForm.show(current, formError -> {
                    int status = current.consentInformation.getConsentStatus();
                    current.google_consent_needed = status == ConsentInformation.ConsentStatus.REQUIRED;
                    if (formError != null)
                        j.nativeConsentError();
                    else if (status == ConsentInformation.ConsentStatus.OBTAINED)
                        j.nativeConsentVerified();
                }), formError -> j.nativeConsentError()));
    }

    // The game calls these from its own thread.

    public void testGPlus() {
        // The sign-in result is only logged.
        runOnUiThread(() -> PlayGames.getGamesSignInClient(this).signIn()
                .addOnSuccessListener(signedIn -> Log.i(TAG, "Play Games signed in: " + signedIn)));
    }

    public void showLeaderboards() {
        runOnUiThread(() -> PlayGames.getLeaderboardsClient(this).getAllLeaderboardsIntent()
                .addOnSuccessListener(intent -> startActivityForResult(intent, RC_LEADERBOARDS)));
    }

    public void showAchievements() {
        runOnUiThread(() -> PlayGames.getAchievementsClient(this).getAchievementsIntent()
                .addOnSuccessListener(intent -> startActivityForResult(intent, RC_ACHIEVEMENTS)));
    }

    public void unlockAchievement(int idx) {
        // Indices outside 0..4 are logged and dropped; for example, -1 is rejected.
        if (idx < 0 || idx >= ACHIEVEMENTS.length) {
            Log.e(TAG, "unlockAchievement: no achievement " + idx);
            return;
        }
        // ACHIEVEMENTS maps the index to a string resource whose text is the Play Games
        // achievement id; index 4 is three_in_a_row.
        runOnUiThread(() -> PlayGames.getAchievementsClient(this).unlock(getString(ACHIEVEMENTS[idx])));
    }

    public void sendLeaderboards(int idx, int score) {
        // LEADERBOARDS has seven entries, so an index of 7 is rejected here.
        if (idx < 0 || idx >= LEADERBOARDS.length) {
            Log.e(TAG, "sendLeaderboards: no leaderboard " + idx);
            return;
        }
        runOnUiThread(() -> PlayGames.getLeaderboardsClient(this).submitScore(getString(LEADERBOARDS[idx]), score));
    }

    public void openHelp() {
        // Shows the dialog with the webview layout and loads the bundled asset help.html into it.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.HelpTitle).setView(R.layout.webview).show();
        ((WebView) dialog.findViewById(R.id.webView1)).loadUrl("file:///android_asset/help.html");
    }

    private boolean isFullVersionInstalled() {
        try {
            // Only the lookup's success matters; NameNotFoundException means the package is not
            // installed.
            getPackageManager().getPackageInfo(FULL_VERSION, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // The game's buy flow has ended: tell it whether the full version is there now.
    public static void onBuyEnd() {
        // Checks the installed packages again rather than keeping the value from onCreate, then
        // reports 1 or 0 to the game as the second argument.
        activity.fullVersion = activity.isFullVersionInstalled();
        j.native_buy_result(0, activity.fullVersion ? 1 : 0);
    }

    static {
        // Loads the native library "game" when this class is first initialized, before any
        // instance is created.
        System.loadLibrary("game");
    }
}
