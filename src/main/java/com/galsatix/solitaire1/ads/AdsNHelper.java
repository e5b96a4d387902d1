/*
 * Manages one banner AdView for an ad holder: it creates the view, assigns its ad unit id and
 * loads ads, throttled to one accepted request per two seconds across all instances through the
 * static lastCall. callRequest first reads stored rating and range values from default
 * SharedPreferences in initCallBanners. It then makes sure a view exists, recreating it when its
 * unit id differs, and loads. callRequestNew takes the head of callBanners and repeats these view
 * checks on the holder's GL thread. SessionStart is set before each load and cleared by the first
 * load or failure callback.
 */
package com.galsatix.solitaire1.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.galsatix.solitaire1.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public abstract class AdsNHelper extends AdsHelperBase{



	public static int CALL_TIMEOUT = 2500;
	public static final boolean TRACE_ADS = false;

	enum NextBanner {AdMob};

	/**
	 * Static, so all instances share one throttle window; zero means no request has been accepted
	 * yet.
	 */
	static long lastCall = 0;

	class NextBannerInfo{
		public NextBannerInfo(NextBanner type, String id){
			this.type = type;
			this.id = id;
		}
		NextBanner type;
		String id;

		@Override
		public String toString() {
			return "NextBannerInfo{" +
					"type=" + type +
					", id='" + id + '\'' +
					'}';
		}
	}

	/**
	 * Each paid event on the banner is logged through MainActivity with the "banner" tag.
	 */
	OnPaidEventListener paidEventListenerBanner = adValue -> MainActivity.logPaidEvent(adValue,"banner");

	private long startCall = 0;

	private String adsId;

	private static final String AdsSupportSingle = "ca-app-pub-0000000000000000/0000000000";

	private AdView mAdView;

	/**
	 * True while a load started in this session still waits for its first result; onResume and
	 * each load set it, and the load callbacks clear it.
	 */
	private boolean  SessionStart = true;

	private Timer callAdsRequest = null;
	private int CurrentRatingN = 5;
	private int CurrentRatingNLocal = 0;
	private boolean supportYandex = false;
	private boolean supportFacebook = false;

	private int dihMin = -1;
	private final String prefDihMin = "prefDihMin";
	private int dihMax = -1;
	private final String prefDihMax = "prefDihMax";

	private NextBanner curBanner = NextBanner.AdMob;

	private List<NextBannerInfo> callBanners = new ArrayList<>();

	public AdsNHelper(){
	}

	@Override
	public void onResume(Context context) {
		CurrentRatingNLocal = 0;
		SessionStart = true;
		stopTimer();

		super.onResume(context);

		// A default locale such as ru_RU lowercases to "ru_ru", which starts with "ru" and turns
		// supportYandex on.
		String lang = Locale.getDefault().toString().toLowerCase();
		boolean inRussia = lang.startsWith("ru");

		supportYandex = inRussia;

		supportFacebook = false;

	}

	@Override
	public void onPause(Context context) {
		super.onPause(context);
		SessionStart = false;
		stopTimer();
	}

	/**
	 * The timer is cancelled and nulled, so repeated calls from onResume and onPause do nothing
	 * extra; any exception is only logged.
	 */
	private void stopTimer(){
		try {
			if (callAdsRequest != null) {
				callAdsRequest.cancel();
				callAdsRequest = null;
			}
		}catch(Exception e){
			Log.i("main", "stopTimer failed", e);
		}
	}

	abstract List<String> getCurrentList();

	abstract String getPrefCurrentRating();
	abstract int getStartCurrentRating();

	private NextBannerInfo getAdMobInfo(List<String> list, int idxList){
		return new NextBannerInfo(NextBanner.AdMob, list.get(idxList));
	}

	private void initCallBanners() {
		List<String> adsIds = getCurrentList();

		final int qAdMob = adsIds.size();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(adsHolder.getContext());

		CurrentRatingN = sp.getInt(getPrefCurrentRating(), getStartCurrentRating());
		dihMin = sp.getInt(prefDihMin, -1);
		dihMax = sp.getInt(prefDihMax, -1);
		// A negative stored rating resets to the middle of the list with the full range, and both
		// are saved; for example 20 ids give rating 10 and range 0 to 20.
		if(CurrentRatingN < 0){
			CurrentRatingN = qAdMob/2;
			dihMin = 0;
			dihMax = qAdMob;
			updateDih(adsHolder.getContext());
			updateRating(adsHolder.getContext());
		}
		CurrentRatingN = Math.max(0, CurrentRatingN);
		// Clamps the rating into 0 to size minus 3; with 20 ids a stored 25 becomes 17. The get
		// below therefore needs at least three ids, or the index goes negative.
		CurrentRatingN = Math.min(qAdMob - 3, CurrentRatingN);

		// Because && binds tighter than ||, the range is cleared when its width is at most 4 or
		// fewer than 10 ids exist; an unset range (-1, -1) has width 0 and so is cleared and saved
		// again.
		if((dihMin >= 0 && dihMax > 0) && CurrentRatingN > qAdMob - 3 ||
				(dihMax - dihMin) <=4 || qAdMob < 10){
			dihMin = -1;
			dihMax = -1;
			updateDih(adsHolder.getContext());
		}
		// A valid stored range turns both support flags off for this request.
		if(dihMin >= 0 && dihMax > 0){
			supportYandex = false;
			supportFacebook = false;
		}

		CurrentRatingNLocal = 0;
		curBanner = NextBanner.AdMob;
		callBanners.clear();

		String idAdMob = adsIds.get(CurrentRatingN);
		adsId = AdsSupportSingle;
	}

	@Override
	public void callRequest(AdsHolderInterface adsHolder, AdRequest adRequest) {
		// Calls within 2000 ms of the last call that went through are dropped.
		if(lastCall == 0)
			lastCall = System.currentTimeMillis();
		else {
			long newTime = System.currentTimeMillis();
			long diff = newTime - lastCall;
			if(diff < 2000)
				return;//2 sec min
			lastCall = newTime;
		}
		super.callRequest(adsHolder, adRequest);

		// lastCall is already updated above, so a call that stops here still starts a new
		// two-second window.
		if(adsHolder == null || adsHolder.getContext() == null)
			return;
		this.adsHolder = adsHolder;

		initCallBanners();

		// The view is recreated at most once; if it is still missing, the request ends with a log.
		if(getAdsView() == null)
			adsHolder.ReCreateAdView(null);
		if(getAdsView() == null) {
			Log.e("main", "error!");
			return;
		}

		String id = getAdUnitId();

		if(id == null || id.isEmpty())
			setAdUnitId(adsId);
		else if(!adsId.equals(id)) {
			adsHolder.ReCreateAdView(getAdsView());
			if(getAdsView() == null)
				return;

			try{
				setAdUnitId(adsId);
			}
			catch (Exception notFatalError){
				Log.e("main", "setAdUnitId afiled", notFatalError);
				return;
			}
		}

		SessionStart = true;

		try {
			loadAd(adRequest);
			// startCall records when the load was issued; it is set only if loadAd did not throw.
			startCall = System.currentTimeMillis();
		}
		catch (Exception notFatalError){
			Log.e("main", "loadAd failed", notFatalError);
		}
	}

	/**
	 * Both bounds are written in one edit so they stay consistent in storage.
	 */
	private void updateDih(Context context){
		if(context == null)
			return;
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().
				putInt(prefDihMin, dihMin).
				putInt(prefDihMax, dihMax).
				apply();
	}

	@Override
	public boolean onAdFailedToLoad(AdsHolderInterface adsHolder) {
		super.onAdFailedToLoad(adsHolder);
		if(!SessionStart) {
			Log.w("main", "onAdFailedToLoad skeep");
			return false;
		}
		SessionStart = false;
		return false;
	}

	@Override
	public void onAdsLoaded(Context context) {
		super.onAdsLoaded(context);
		if(!SessionStart) {
			return;
		}
		SessionStart = false;
	}

	private void updateRating(Context context){
		if(context == null)
			return;
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putInt(getPrefCurrentRating(), CurrentRatingN).apply();
	}

	final void callRequestNew(AdsHolderInterface adsHolder) {
		if(adsHolder == null || !adsHolder.isActive()) {
			Log.i("main", "skeep loadAds");
			return;
		}
		this.adsHolder = adsHolder;

		// The head entry is removed before the request is built, so it is used up even if
		// createAdRequest returns null.
		if(callBanners.size() == 0)
			return;
		NextBannerInfo nextBannerInfo = callBanners.get(0);
		curBanner = nextBannerInfo.type;
		adsId = nextBannerInfo.id;
		callBanners.remove(0);

		AdRequest adRequest = MainActivity.createAdRequest();
		if(adRequest == null)
			return;

		adsHolder.runOnGLThread(new Runnable(){
			@Override
			public void run() {
				if(adsHolder == null || !adsHolder.isActive()) {
					Log.i("main", "skeep loadAds2");
					return;
				}

				if(getAdsView() == null)
					adsHolder.ReCreateAdView(null);
				if(getAdsView() == null)
					return;

				String id = getAdUnitId();

				if(id == null || id.isEmpty())
					setAdUnitId(adsId);
				else if(!adsId.equals(id)) {
					adsHolder.ReCreateAdView(getAdsView());

					// The view is recreated up to two times; if it still carries a unit id, the
					// load is dropped instead of setting a second id.
					id = getAdUnitId();
					if(id != null && !id.isEmpty()) {
						adsHolder.ReCreateAdView(getAdsView());
						id = getAdUnitId();
					}
					if(id != null && !id.isEmpty())
						return;

					try{
						setAdUnitId(adsId);
					}
					catch (Exception notFatalError){
						Log.e("main", "setAdUnitId afiled", notFatalError);
						return;
					}
				}
				SessionStart = true;
				try {
					loadAd(adRequest);
					startCall = System.currentTimeMillis();
				}
				catch (Exception notFatalError){
					Log.e("main", "loadAd failed", notFatalError);
				}
			}
		});
	}


	@Override
	public View createAdsView(AdsHolderInterface adsHolder) {
		this.adsHolder = adsHolder;

		if(adsHolder == null || adsHolder.getContext() == null)
			return null;

		// Ids are chosen lazily, so a view created before any request still gets adsId filled in.
		if(adsId == null || adsId.isEmpty())
			initCallBanners();

		this.adsHolder = adsHolder;

		mAdView = new AdView(adsHolder.getContext());
		mAdView.setVisibility(View.VISIBLE);
		mAdView.setAdSize(MainActivity.getActivity().getAdaptiveAdSize());
		mAdView.setAdListener(adListener);
		mAdView.setOnPaidEventListener(paidEventListenerBanner);

		return mAdView;
	}

	@Override
	public void freeView(){
		// Destroys the view and drops the reference so getAdsView returns null until a new view is
		// created.
		if(mAdView != null)
			mAdView.destroy();
		mAdView = null;
	}

	@Override
	public View ReCreateAdView(AdsHolderInterface adsHolder) {
		freeView();
		return createAdsView(adsHolder);
	}

	@Override
	public View getAdsView() {
		return mAdView;
	}

	private String getAdUnitId(){
		// Returns "" when there is no view, so callers treat a missing view like an unset id.
		return mAdView != null ? mAdView.getAdUnitId() : "";
	}

	/**
	 * setAdUnitId and loadAd assume mAdView is not null; every caller checks getAdsView first.
	 */
	private void setAdUnitId(String adsId){
		mAdView.setAdUnitId(adsId);
	}

	private void loadAd(AdRequest adRequest){
		mAdView.loadAd(adRequest);
	}


}
