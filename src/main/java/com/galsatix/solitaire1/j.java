/*
 * Static entry points for native game code, plus declarations of native callbacks that Java
 * invokes. Sound requests are forwarded to SoundManager, with int flags turned into booleans.
 * Analytics, game services and exit requests are passed to MainActivity. Share, promo, store and
 * rate requests build ACTION_VIEW intents started from the current MainActivity. Consent queries
 * read MainActivity flags and return 1 or 0 for the native side.
 */
package com.galsatix.solitaire1;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.util.Log;

import java.util.List;

// Bridge between the native game code and the Java side.
public class j {
    public static native boolean native_start(String path, Object assetManager, String language, String externalPath, String doc_path);
    public static native void native_pause();
    public static native void native_resume();
    public static native void native_gl_render();
    public static native void native_gl_resize(int w, int h);
    public static native void native_gl_resume();
    public static native void native_key_down(int key);
    public static native void native_key_up(int key);
    public static native void native_back_pressed();
    public static native void native_menu_pressed();
    public static native void native_on_touch(int iAction, float x, float y);
    public static native void native_set_support_keyboard(boolean value);
    public static native void native_set_state(boolean value);
    public static native void native_update_promo(String href, String title);
    public static native void native_buy_result(int index, int result);
    public static native void native_music_complete();
    public static native void nativeConsentVerified();
    public static native void nativeConsentError();
    public static native void nativeConsentStateReady();
    public static native void native_Show_Consent();
    public static native void native_GameCircleInited();
    public static native void native_setAdsHeight(int height, int pos);

    /**
     * Logs and prints the stack of a new exception without throwing it, so the log shows the Java
     * call path at this point.
     */
    public static void nativeCrashed() {
		Log.e("main__", "nativeCrashed");
		new RuntimeException("crashed here (native trace should follow after the Java trace)").printStackTrace();
	}

    public static void releaseSound(int dx) {
        SoundManager.releaseSound(dx);
    }

    /**
     * play arrives as an int; any nonzero value means play once loaded.
     */
    public static void loadSound(String path, int dx, int loop, int play) {
        SoundManager.loadSound(path, dx, loop, play != 0);
    }

    public static void playMusic(int dx) {
        SoundManager.playMusic(dx);
    }

    /**
     * Requests made while MainActivity reports paused are dropped, not queued.
     */
    public static void playSfx(int dx) {
        if (!MainActivity.isPaused())
            SoundManager.playSfx(dx);
    }

    public static void setSfxVolume(int dx, float volume) {
        SoundManager.setSfxVolume(dx, volume);
    }

    public static void setMusicVolume(int dx, float volume) {
        SoundManager.setMusicVolume(dx, volume);
    }

    public static void stopMusic(int dx) {
        SoundManager.stopMusic(dx);
    }

    public static void stopSfx(int dx) {
        SoundManager.stopSfx(dx);
    }

    public static void showBanner(int pos) {
    }

    /**
     * "disableAds" is not forwarded; other events are sent with placeholder values "0", "0" and 0.
     */
    public static void logEvent(String param) {
        Log.i("TTF", "logEventParam: " + param);
        if ("disableAds".equals(param)) {
            return;
        }
        MainActivity.sendEvent(param, "0", "0", 0L);
    }
    public static void logEventTime(String param, String type, String res, int time) {
    }

    public static void endTimedEvent(String param) {
    }

    public static void logTimedEvent(String param) {
    }

    public static void tryLoadInterstitial() {

    }

    public static void logEventParam(String param, String name, String value) {
        Log.i("TTF", "logEventParam: " + param+", key="+name+", param="+value);
        MainActivity.sendEvent(param, name, value, 0L);
    }

    /**
     * Only sets the flag; MainActivity decides when to act on it.
     */
    public static void exitGame() {
        MainActivity.doExitGame = true;
    }

    public static void onBuyEnd() {
        MainActivity.onBuyEnd();
    }

    public static void showLeaderboards() {
        MainActivity.getActivity().showLeaderboards();
    }

    public static void showAchievements() {
        MainActivity.getActivity().showAchievements();
    }

    public static void unlockAchievement(int idx) {
        MainActivity.getActivity().unlockAchievement(idx);
    }

    public static void sendLeaderboards(int idx, int score) {
        MainActivity.getActivity().sendLeaderboards(idx, score);
    }

    public static void testGPlus() {
        MainActivity.getActivity().testGPlus();
    }

    /**
     * A trailing "*" is stripped and the URL-encoded message is appended. Example: prefix "P*"
     * with message "a b" gives "Pa%20b".
     */
    public static void openShareUrl(String toShare, String msg) {
        try {
            Log.d("TTF", "openShareUrl: " + toShare);
            if (toShare.endsWith("*"))
                toShare = toShare.substring(0, toShare.length()-1);
            String url = toShare+Uri.encode(msg);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			MainActivity activity = MainActivity.getActivity();
			// When any service resolves the VIEW intent, the first match is targeted by a new
			// explicit intent that carries only its component.
			List<ResolveInfo> list = activity.getPackageManager().queryIntentServices(intent, 0);
			if (list.size() > 0) {
				ServiceInfo info = list.get(0).serviceInfo;
				ComponentName name = new ComponentName(info.applicationInfo.packageName, info.name);
				intent = new Intent();
				intent.setComponent(name);
			}
			// Any failure, including no handler for the intent, is caught and logged.
			activity.startActivity(intent);
		} catch (Exception e)
		{
			Log.e("TTF", "openShareUrl failed: "+toShare, e);
		}
	}

	public static void openHelp() {
        final MainActivity activity = MainActivity.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.openHelp();
            }
        });
    }

    /**
     * Launches the installed app on the UI thread, falling back to callRateGame(toOpen) when it is
     * not installed or fails to launch. The result is returned before the runnable runs and is
     * always true, so openPromo's own fallback is skipped.
     */
    private static boolean tryOpenActivity(final String appName, final String toOpen) {
        Log.d("TTF", "tryOpenActivity: " + appName);
        final MainActivity activity = MainActivity.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(appName);
                    if (launchIntent == null)
                        throw new PackageManager.NameNotFoundException();

                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                    activity.startActivity(launchIntent);
                } catch (Exception e) {
                    callRateGame(toOpen);
                    Log.e("TTF", "Failed2 openActivity: " + appName, e);
                }
            }
        });
        return true;
    }

    public static void openPromo(final String toOpen) {
        Log.d("TTF", "openPromo: " + toOpen);

        // Requires at least one character before "?id=". Example: "...?id=com.galsatix.x" yields
        // the package "com.galsatix.x", taken from 4 characters past the match.
        if (toOpen.indexOf("?id=com.galsatix.")>0)
        {
            // package name that follows "?id="
            String app = toOpen.substring(toOpen.indexOf("?id=com.galsatix.")+4, toOpen.length());
            if (tryOpenActivity(app, toOpen))
                return;
        }
        callRateGame(toOpen);
    }

	/**
	 * The full version, or a negative index, opens a store search. Otherwise the store details
	 * page for the full edition opens.
	 */
	public static void doBay(int index, int variant) {
		MainActivity activity = MainActivity.getActivity();
		if (activity.fullVersion || index < 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=com.galsatix"));
			List<ResolveInfo> list = activity.getPackageManager().queryIntentServices(intent, 0);
			if (list.size() > 0) {
				ServiceInfo info = list.get(0).serviceInfo;
				ComponentName name = new ComponentName(info.applicationInfo.packageName, info.name);
				intent = new Intent();
				intent.setComponent(name);
			}
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galsatix.solitaire1.full"));
			List<ResolveInfo> list = activity.getPackageManager().queryIntentServices(intent, 0);
			if (list.size() > 0) {
				ServiceInfo info = list.get(0).serviceInfo;
				ComponentName name = new ComponentName(info.applicationInfo.packageName, info.name);
				intent = new Intent();
				intent.setComponent(name);
			}
			activity.startActivity(intent);
		}
	}

	/**
	 * Opens the store page of the free edition.
	 */
	public static void callRateGame() {
        String toRate = "market://details?id=com.galsatix.solitaire1.free";
        callRateGame(toRate);
    }

    /**
     * Failures such as no handler for the URI are logged rather than thrown.
     */
    public static void callRateGame(String toRate) {
        try {
            Intent i=new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(toRate));
            MainActivity.getActivity().startActivity(i);
        } catch (Exception e)
        {
            Log.e("TTF", "callRateGame exception: ", e);
        }
    }

    /**
     * Returns MainActivity's result, while showInterstitial discards it.
     */
    public static boolean showAdsInterstitial() {
        return MainActivity.showAdsWindow();
    }

    public static void showInterstitial() {
        MainActivity.showAdsWindow();
    }

    /**
     * Runs ConsentEnd on the UI thread, doing nothing when there is no activity.
     */
    public static void ConsumeGame() {
        final MainActivity activity = MainActivity.getActivity();
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.getActivity().ConsentEnd();
                }
            });
    }
    /**
     * Returns 1 if the privacy screen is needed, and 0 otherwise or when there is no activity.
     */
    public static int needConsume() {
        int value = 0;
        if (MainActivity.getActivity() != null)
            value = MainActivity.privacy_screen_needed?1:0;
        return value;
    }
    /**
     * Returns 1 only when an activity exists, Google consent is needed and the form can be shown.
     */
    public static int javaNeedGoogleContent() {
        Log.i("main__", "javaNeedGoogleContent");
        MainActivity activity = MainActivity.getActivity();
        if (activity == null)
            return 0;
        return (activity.google_consent_needed && MainActivity.javaConsentFormCanShow())?1:0;
    }
    public static void javaShowGoogleContent() {
        Log.i("main__", "javaShowGoogleContent");
        MainActivity.javaConsentFormShow();
    }
}
