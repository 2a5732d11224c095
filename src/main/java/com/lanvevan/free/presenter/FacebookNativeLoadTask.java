/*
 * An AdLoadTask subclass that keeps only its AdPresenter and list type key, with no behavior of
 * its own.
 */
package com.lanvevan.free.presenter;

import com.lanvevan.free.ad.AdLoadTask;

public final class FacebookNativeLoadTask extends AdLoadTask {
    final AdPresenter presenter;
    final String listType;

    public FacebookNativeLoadTask(AdPresenter adPresenter, String type) {
        super();
        this.presenter = adPresenter;
        listType = type;
    }

}
