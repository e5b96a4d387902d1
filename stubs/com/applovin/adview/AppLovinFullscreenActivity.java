package com.applovin.adview;

import android.app.Activity;

/** Stand-in for AppLovin's full-screen ad activity: only the platform calls it inherits are used. */
public class AppLovinFullscreenActivity extends Activity {
}
