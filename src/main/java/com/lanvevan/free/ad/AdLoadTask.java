package com.lanvevan.free.ad;

/**
 * Base of the per-list native ad tasks (presenter.AdmobNativeLoadTask and
 * FacebookNativeLoadTask) that a list adapter holds.
 */
public abstract class AdLoadTask {

    public AdLoadTask() {
    }
}
