package com.galsatix.solitaire1;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as the launcher does; every test class shares this one Robolectric setup. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return activity = controller.get();
    }

    /** The player accepts the privacy screen, and the game comes back to the foreground. */
    protected void acceptPrivacyAndResume() {
        j.ConsumeGame();
        controller.pause().resume();
    }

    /** The app-open manager is one per process; each test has a new application. */
    @After
    public void stopAppOpenManager() {
        if (MainActivity.appOpenManager != null)
            MainActivity.appOpenManager.stop();
        MainActivity.appOpenManager = null;
    }
}
