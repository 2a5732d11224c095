// Stand-in for the Zucks Ad Network SDK's AdBanner (net.zucks.view): a banner view for one frame
// id. No ad service is reached: load() reports a failure to the listener, asynchronously on the
// main looper.
package net.zucks.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import net.zucks.listener.AdBannerListener;

public class AdBanner extends FrameLayout {
    private final AdBannerListener listener;

    public AdBanner(Context context, String frameId, AdBannerListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void load() {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(AdBanner.this, new Exception("no ad"));
            }
        });
    }
}
