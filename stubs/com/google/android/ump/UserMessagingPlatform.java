package com.google.android.ump;

import android.content.Context;

/**
 * Stand-in for Google's User Messaging Platform, which no registry serves. The consent status is
 * kept in shared preferences: REQUIRED, with a form available, until the form has been shown,
 * OBTAINED after.
 */
public class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess, OnConsentFormLoadFailureListener onFailure) {
        ConsentInformation information = getConsentInformation(context);
        if (information.isConsentFormAvailable())
            onSuccess.onConsentFormLoadSuccess(new ConsentForm(information));
        else
            onFailure.onConsentFormLoadFailure(new FormError());
    }
}
