package com.lanvevan.free.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.lanvevan.free.R;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

/**
 * What the native ad rows share: whether an ad may show now, filling a row's views from the
 * ad, and collapsing a row that shows nothing. A row's views are found by the ids ad_headline,
 * ad_body, ad_call_to_action, ad_icon and, for Facebook, ad_media (a com.facebook.ads.MediaView);
 * AdMob registers the row only when the row's root is the matching NativeAppInstallAdView or
 * NativeContentAdView.
 */
final class NativeAdBinder {

    private NativeAdBinder() {
    }

    /**
     * No ad shows during the ad-free time, nor while a YouTube video plays on screen. Playback
     * with the screen locked, play-even-locked, and the remote switch for ads despite playing
     * each lift the second rule.
     */
    static boolean isAdAllowed(AdPresenter adPresenter, MvPlayerPresenter player, boolean showDespitePlaying) {
        if (adPresenter.isAdFreeNow()) {
            return false;
        }
        return !player.isYoutubePlaying || player.isScreenLockedPlay() || player.isPlayEvenLocked()
                || showDespitePlaying;
    }

    /**
     * Fills the row from the wrapped ad. Returns false, leaving the views untouched, when the item
     * holds no ad of a known network (a null slot, for instance).
     */
    static boolean bind(View row, Object item) {
        Object ad = item instanceof NativeAd ? ((NativeAd) item).ad : null;
        TextView headline = row.findViewById(R.id.ad_headline);
        TextView body = row.findViewById(R.id.ad_body);
        TextView callToAction = row.findViewById(R.id.ad_call_to_action);
        ImageView icon = row.findViewById(R.id.ad_icon);
        if (ad instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) ad;
            setText(headline, appInstallAd.getHeadline());
            setText(body, appInstallAd.getBody());
            setText(callToAction, appInstallAd.getCallToAction());
            setImage(icon, appInstallAd.getIcon());
            if (row instanceof NativeAppInstallAdView) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) row;
                adView.setHeadlineView(headline);
                adView.setBodyView(body);
                adView.setCallToActionView(callToAction);
                adView.setIconView(icon);
                adView.setNativeAd(appInstallAd);
            }
        } else if (ad instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) ad;
            setText(headline, contentAd.getHeadline());
            setText(body, contentAd.getBody());
            setText(callToAction, contentAd.getCallToAction());
            setImage(icon, contentAd.getLogo());
            if (row instanceof NativeContentAdView) {
                NativeContentAdView adView = (NativeContentAdView) row;
                adView.setHeadlineView(headline);
                adView.setBodyView(body);
                adView.setCallToActionView(callToAction);
                adView.setLogoView(icon);
                adView.setNativeAd(contentAd);
            }
        } else if (ad instanceof com.facebook.ads.NativeAd) {
            com.facebook.ads.NativeAd facebookAd = (com.facebook.ads.NativeAd) ad;
            setText(headline, facebookAd.getAdHeadline());
            setText(body, facebookAd.getAdBodyText());
            setText(callToAction, facebookAd.getAdCallToAction());
            // Facebook puts the ad's media into the row's MediaView and takes clicks on the whole
            // row.
            com.facebook.ads.MediaView media = row.findViewById(R.id.ad_media);
            facebookAd.registerViewForInteraction(row, media);
        } else {
            return false;
        }
        return true;
    }

    /**
     * A hidden row is GONE and zero high, so the list shows no gap where it sits.
     */
    static void setShown(View row, boolean shown) {
        row.setVisibility(shown ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = row.getLayoutParams();
        if (params != null) {
            params.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            row.setLayoutParams(params);
        }
    }

    private static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    private static void setImage(ImageView view, com.google.android.gms.ads.formats.NativeAd.Image image) {
        if (view != null) {
            view.setImageDrawable(image != null ? image.getDrawable() : null);
        }
    }
}
