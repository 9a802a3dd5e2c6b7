// Stand-in for the AdMob mediation adapter (not served here). The code names only its class, as the
// key of the network extras of an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
