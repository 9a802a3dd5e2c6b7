// Stand-in for Google Mobile Ads (not served here): the status handed to
// OnInitializationCompleteListener. It carries nothing; the code only receives it.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
