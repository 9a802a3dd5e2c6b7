// Stand-in for Google Mobile Ads (not served here): the media of a native ad. The code only passes
// it from NativeAd to MediaView.
package com.google.android.gms.ads;

public interface MediaContent {
}
