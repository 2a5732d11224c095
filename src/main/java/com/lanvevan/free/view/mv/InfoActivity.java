/*
 * Screen titled with the privacy policy string that uses the activity_info layout. It fills the
 * BaseActivity hooks with its layout id and title, and leaves the click and view setup hooks
 * empty. start opens it from any context. The create, start and resume overrides record each
 * callback's time with Firebase Performance's AppStartTrace before passing control to the base
 * class.
 */
package com.lanvevan.free.view.mv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.BaseActivity;
import com.lanvevan.free.view.widget.TitleBar;

public class InfoActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_info;
    }

    /**
     * A non-activity context (the floating window's) starts it in a new task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InfoActivity.class);
        // An Activity context starts it in the caller's own task.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public final void bindData() {
        // The title is set in code from a string resource rather than taken from the layout.
        this.titleBar.setTitle(getResources().getString(R.string.privacy_policy));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public final void initViews() {
    }

    /* ==================================================
       FIREBASE PERFORMANCE MONITORING METHOD OVERRIDES
       -------------------------------------------------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate, so the time marks the start of the callback before the
        // base class does its work.
        AppStartTrace.setLauncherActivityOnCreateTime("com.lanvevan.free.view.mv.InfoActivity");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.lanvevan.free.view.mv.InfoActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.lanvevan.free.view.mv.InfoActivity");
        super.onStart();
    }

    //// END FIREBASE PERFORMANCE MONITORING METHOD OVERRIDES
}
