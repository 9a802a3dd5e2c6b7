// Stand-in for the User Messaging Platform consent SDK (not served here): consent status. Consent
// is not required, ads may be requested, and an info update succeeds at once.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {
    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
    }

    public int getConsentStatus() {
        return ConsentStatus.NOT_REQUIRED;
    }

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
