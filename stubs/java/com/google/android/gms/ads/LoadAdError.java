// Stand-in for Google Mobile Ads (not served here): the error a failed load reports. This stand-in
// reports only no fill (code 3, domain com.google.android.gms.ads).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
