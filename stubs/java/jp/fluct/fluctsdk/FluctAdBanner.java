// Stand-in for the fluct SDK's FluctAdBanner (jp.fluct.fluctsdk, not served here; member names
// follow the app's use): a banner view placed from layouts. No ad service is reached: each load
// (auto-load turned on) reports an error, asynchronously on the main looper.
package jp.fluct.fluctsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FluctAdBanner extends FrameLayout {
    public static final String ERROR_NO_ADS = "NO_ADS";

    private final ViewSettings viewSettings = new ViewSettings();
    private Callbacks callbacks;
    private boolean autoLoad;

    public FluctAdBanner(Context context) {
        super(context);
    }

    public FluctAdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewSettings getViewSettings() {
        return viewSettings;
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Turning auto-load on requests an ad; with no ad service the request fails with NO_ADS. */
    public void setAutoLoad(boolean autoLoad) {
        boolean start = autoLoad && !this.autoLoad;
        this.autoLoad = autoLoad;
        if (start) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks != null) callbacks.onError(new ErrorInfo(ERROR_NO_ADS));
                }
            });
        }
    }

    /** Banner settings; the media id selects the ad placement. */
    public static class ViewSettings {
        private String mediaId;

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }
    }

    /** Why a load failed. */
    public static class ErrorInfo {
        private final String code;

        public ErrorInfo(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public interface Callbacks {
        void onError(ErrorInfo error);

        /** An ad was received and displayed. */
        void onDisplay();

        void onTap();
    }
}
