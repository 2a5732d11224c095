/*
 * Runs a one-time "do you like the app" dialog flow when a RefreshEvent arrives. It shows the flow
 * only if the stored flag is unset, the play count reaches a remote-config minimum, and foreground
 * time plus playing time reaches a remote-config minute threshold. Answering "like" leads to a
 * request to rate on the Play Store. Answering "not like" leads to a reason dialog whose submit
 * button may offer a pro version. Every button tap logs an Analytics event, and the flag is stored
 * as soon as the first dialog is shown.
 */
package com.lanvevan.free.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.squareup.otto.Subscribe;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.event.RefreshEvent;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.ForegroundTracker;
import com.lanvevan.free.utils.PreferenceStore;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.view.dialog.AlertVerticalDialog;

/**
 * Drives a one-time rate-the-app dialog flow. remoteConfig and playerPresenter are package-private
 * so the app component can fill them; they stay null until the constructor's inject call returns.
 */
public class RateAppPresenter {
    private static final String TAG = RateAppPresenter.class.getSimpleName();

    public Context context;
    /**
     * Holds the "guide_user_to_rate_app" boolean that limits the dialog to a single showing.
     */
    private PreferenceStore prefs;
    RemoteConfigManager remoteConfig;
    MvPlayerPresenter playerPresenter;

    /**
     * The inject call casts the application context to MainApplication, so any other Application
     * class throws ClassCastException here, before remoteConfig and playerPresenter can be used.
     */
    public RateAppPresenter(Context context, PreferenceStore prefs) {
        this.context = context;
        this.prefs = prefs;
        ((MainApplication) context.getApplicationContext()).appComponent.inject(this);
    }

    /**
     * Otto calls this for each RefreshEvent posted on a bus this object is registered with. The
     * event's contents are ignored; it only triggers the eligibility checks.
     */
    @Subscribe
    public void showRateDialogIfNeeded(RefreshEvent event) {
        // The flag defaults to false, so a fresh install is eligible; once true, the remote-config
        // reads below are skipped entirely.
        boolean conditionAllow = !prefs.getBoolean("guide_user_to_rate_app", false);
        if (conditionAllow) {
            // The remote value is a long narrowed to int. For example, with a minimum of 5 and a
            // play count of 3, the check below fails and no dialog is shown.
            int minPlayingCountToGuideRatingApp = (int) remoteConfig.remoteConfig.getLong("int_min_playing_count_to_guide_rating_app", "configns:firebase");
            if (playerPresenter.getPlayingCount() < minPlayingCountToGuideRatingApp) {
                conditionAllow = false;
            } else {
                // The time check only runs once the play-count check has passed.
                int minUsingMinutesToGuideRatingApp = (int) remoteConfig.remoteConfig.getLong("int_min_using_minutes_to_guide_rating_app", "configns:firebase");
                // Multiplying by 60L and 1000L turns the minutes into milliseconds in long
                // arithmetic, so large minute values cannot overflow int. For example, 30 minutes
                // becomes 1,800,000, compared against the sum of the two timers.
                if (ForegroundTracker.getTotalForegroundTime() + playerPresenter.getPlayingTime() < minUsingMinutesToGuideRatingApp * 60L * 1000L) {
                    conditionAllow = false;
                }
            }
        }
        if (conditionAllow) {
            Analytics.logEvent("dialog_show");
            // First dialog: two listeners are set, each logs "positive" or "negative", and the
            // remaining button slots get null listeners. It is not cancelable, so the user must
            // pick a button.
            new AlertVerticalDialog(context)
                    .show()
                    .setButtonListeners(new AlertVerticalDialog.ButtonListener() {
                        @Override
                        public void onClick(AlertVerticalDialog dialog) {
                            // Dismisses the question before opening the follow-up, so only one
                            // dialog is visible at a time.
                            dialog.dismiss();
                            Analytics.logEvent("positive");
                            // Second dialog on the positive path, asking for a rating with an
                            // accept button and a refuse button.
                            new AlertVerticalDialog(context)
                                    .show()
                                    .setButtonListeners(new AlertVerticalDialog.ButtonListener() {
                                        @Override
                                        public void onClick(AlertVerticalDialog dialog) {
                                            dialog.dismiss();
                                            Analytics.logEvent("positive_rate");
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setPackage("com.android.vending");
                                            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                                            // If the Play Store is missing or cannot start the
                                            // activity, the Throwable is caught and printed, so
                                            // the tap just closes the dialog.
                                            try {
                                                context.startActivity(intent);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        }
                                    }, new AlertVerticalDialog.ButtonListener() {
                                        @Override
                                        public void onClick(AlertVerticalDialog dialog) {
                                            // Refusing only dismisses and logs; the stored flag
                                            // (set below) still prevents the flow from returning.
                                            dialog.dismiss();
                                            Analytics.logEvent("positive_refuse");
                                        }
                                    }, null, null, null)
                                    .setCancelable(false)
                                    .setContent(context.getResources().getString(R.string.ask_for_praise), null, context.getResources().getString(R.string.ok), context.getResources().getString(R.string.refuse_cruelly), null, null, null, R.mipmap.bg_satisfaction);
                        }
                    }, new AlertVerticalDialog.ButtonListener() {
                        @Override
                        public void onClick(AlertVerticalDialog dialog) {
                            dialog.dismiss();
                            Analytics.logEvent("negative");
                            // The reason dialog is kept in a local so its buttons can be restyled
                            // after show() returns.
                            AlertVerticalDialog reasonDialog = new AlertVerticalDialog(context)
                                    .show()
                                    .setButtonListeners(new AlertVerticalDialog.ButtonListener() {
                                        // The three reason buttons only log and do not dismiss, so
                                        // the dialog stays open until submit is tapped.
                                        @Override
                                        public void onClick(AlertVerticalDialog dialog) {
                                            Analytics.logEvent("negative_play");
                                        }
                                    }, new AlertVerticalDialog.ButtonListener() {
                                        @Override
                                        public void onClick(AlertVerticalDialog dialog) {
                                            Analytics.logEvent("negative_download");
                                        }
                                    }, new AlertVerticalDialog.ButtonListener() {
                                        @Override
                                        public void onClick(AlertVerticalDialog dialog) {
                                            Analytics.logEvent("negative_not_good");
                                        }
                                    }, new AlertVerticalDialog.ButtonListener() {
                                        @Override
                                        public void onClick(AlertVerticalDialog dialog) {
                                            // Submit dismisses the reason dialog, then reads the
                                            // remote URL at tap time rather than when the flow
                                            // started.
                                            dialog.dismiss();
                                            Analytics.logEvent("negative_submit");
                                            // 提交负面反馈
                                            final String url = remoteConfig.remoteConfig.getString("url_after_refusing_to_rate", "configns:firebase");
                                            // An empty or unset URL ends the flow here, with no
                                            // pro-version dialog.
                                            if (StringUtils.isNotEmpty(url)) {
                                                new AlertVerticalDialog(context)
                                                        .show()
                                                        .setButtonListeners(new AlertVerticalDialog.ButtonListener() {
                                                            @Override
                                                            public void onClick(AlertVerticalDialog dialog) {
                                                                dialog.dismiss();
                                                                Analytics.logEvent("negative_go_pro");
                                                                Intent intent;
                                                                // Only URLs containing ".page.link/" are opened with
                                                                // the Firebase dynamic-link action and the URL
                                                                // itself. Any other non-empty URL is used just as a
                                                                // switch, and the Play Store page for a derived
                                                                // package is opened instead.
                                                                if (url.contains(".page.link/")) {
                                                                    intent = new Intent("com.google.firebase.dynamiclinks.VIEW_DYNAMIC_LINK", Uri.parse(url));
                                                                } else {
                                                                    intent = new Intent(Intent.ACTION_VIEW);
                                                                    intent.setPackage("com.android.vending");
                                                                    // replace swaps every "app" in the package name for
                                                                    // "pro"; for example, "x.app" becomes "x.pro".
                                                                    intent.setData(Uri.parse("market://details?id=" + context.getPackageName().replace("app", "pro")));
                                                                }
                                                                // Failures to start either intent are caught and
                                                                // printed, as on the rating path.
                                                                try {
                                                                    context.startActivity(intent);
                                                                } catch (Throwable throwable) {
                                                                    throwable.printStackTrace();
                                                                }
                                                            }
                                                        }, null, null, null, null)
                                                        .setCancelable(false)
                                                        .setContent(context.getResources().getString(R.string.pro_version), context.getResources().getString(R.string.pro_version_promotion), context.getResources().getString(R.string.try_it_now), null, null, null, null, R.mipmap.bg_promotion);
                                            }
                                        }
                                    }, null)
                                    .setCancelable(false);
                            reasonDialog.flags = 3;
                            // All five buttons first get blue text and a white background;
                            // buttonView4 is then overridden below. Buttons are restyled after
                            // show(), so they must already exist on the returned dialog.
                            reasonDialog.buttonView1.setTextColor(reasonDialog.context.getResources().getColor(R.color.dialog_blue));
                            reasonDialog.buttonView2.setTextColor(reasonDialog.context.getResources().getColor(R.color.dialog_blue));
                            reasonDialog.buttonView3.setTextColor(reasonDialog.context.getResources().getColor(R.color.dialog_blue));
                            reasonDialog.buttonView4.setTextColor(reasonDialog.context.getResources().getColor(R.color.dialog_blue));
                            reasonDialog.buttonView5.setTextColor(reasonDialog.context.getResources().getColor(R.color.dialog_blue));
                            reasonDialog.buttonView1.setBackgroundDrawable(reasonDialog.context.getResources().getDrawable(R.drawable.btn_white_bg));
                            reasonDialog.buttonView2.setBackgroundDrawable(reasonDialog.context.getResources().getDrawable(R.drawable.btn_white_bg));
                            reasonDialog.buttonView3.setBackgroundDrawable(reasonDialog.context.getResources().getDrawable(R.drawable.btn_white_bg));
                            reasonDialog.buttonView4.setBackgroundDrawable(reasonDialog.context.getResources().getDrawable(R.drawable.btn_white_bg));
                            reasonDialog.buttonView5.setBackgroundDrawable(reasonDialog.context.getResources().getDrawable(R.drawable.btn_white_bg));
                            // the submit button stands out from the reason buttons
                            reasonDialog.buttonView4.setTextColor(reasonDialog.context.getResources().getColor(R.color.white_im));
                            reasonDialog.buttonView4.setBackgroundDrawable(reasonDialog.context.getResources().getDrawable(R.drawable.btn_green_bg));
                            // The content comes last, after styling: a title, then four labels
                            // (three reasons and submit, the fourth being the restyled button) and
                            // the dissatisfaction background.
                            reasonDialog.setContent(context.getResources().getString(R.string.tell_us_why), null, context.getResources().getString(R.string.unable_to_play), context.getResources().getString(R.string.unable_to_download), context.getResources().getString(R.string.bad_anyway), context.getResources().getString(R.string.submit), null, R.mipmap.bg_dissatisfaction);
                        }
                    }, null, null, null)
                    .setCancelable(false)
                    .setContent(context.getResources().getString(R.string.do_you_like), null, context.getResources().getString(R.string.i_like), context.getResources().getString(R.string.not_like), null, null, null, R.mipmap.bg_update);
            // Set right after the first dialog is shown, not after an answer, so dismissing the
            // app mid-flow still counts as the single showing.
            prefs.putBoolean("guide_user_to_rate_app", true);
        }
    }
}
