// Stand-in for the User Messaging Platform consent SDK (not served here): a consent form. None is
// ever shown; the code uses only its dismissal listener.
package com.google.android.ump;

import androidx.annotation.Nullable;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError error);
    }
}
