// Stand-in for Facebook Audience Network's NativeAd: a native ad; the stand-in NativeAdsManager
// never hands one out.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd {
    public NativeAd(Context context, String placementId) {
    }

    public String getAdHeadline() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView) {
    }
}
