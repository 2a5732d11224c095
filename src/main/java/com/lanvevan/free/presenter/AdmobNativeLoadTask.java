/*
 * An AdLoadTask subclass that holds only its AdPresenter and list type key and adds no behavior of
 * its own.
 */
package com.lanvevan.free.presenter;

import com.lanvevan.free.ad.AdLoadTask;

public final class AdmobNativeLoadTask extends AdLoadTask {
    final AdPresenter presenter;
    final String listType;

    public AdmobNativeLoadTask(AdPresenter adPresenter, String type) {
        super();
        this.presenter = adPresenter;
        listType = type;
    }
}
