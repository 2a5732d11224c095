// Part of the Google Mobile Ads stand-in (no such class in the SDK): reports "no fill" to a
// listener asynchronously on the main looper, as the SDK reports a failed load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    /** The listener is asked for when the report runs, so one set after loadAd still hears it. */
    interface ListenerSource {
        AdListener listener();
    }

    static void report(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.listener();
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
