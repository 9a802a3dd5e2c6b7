// Stand-in for Google Mobile Ads (not served here): an ad request. No request is ever sent, so the
// network extras the code adds are accepted and not kept; every load reports no fill.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    /** The code a load reports when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
