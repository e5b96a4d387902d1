package com.google.android.ump;

import android.app.Activity;

/** Stand-in for the User Messaging Platform's consent form: showing it obtains the consent. */
public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
        information.obtained();
        onDismissed.onConsentFormDismissed(null);
    }
}
