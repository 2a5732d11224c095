// Stand-in for Google Mobile Ads' formats.NativeAdView (play-services-ads): the frame a native ad is
// laid out in, holding the asset views the app registers.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView, bodyView, callToActionView, imageView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) { headlineView = view; }


    public void setBodyView(View view) { bodyView = view; }


    public void setCallToActionView(View view) { callToActionView = view; }


    public void setImageView(View view) { imageView = view; }


    public void setNativeAd(NativeAd ad) { nativeAd = ad; }
}
