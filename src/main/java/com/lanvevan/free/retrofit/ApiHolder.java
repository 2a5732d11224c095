/*
 * Keeps a PreferenceStore, given at construction, in a package-visible field.
 */
package com.lanvevan.free.retrofit;

import com.lanvevan.free.utils.PreferenceStore;

public final class ApiHolder {
    PreferenceStore config;

    public ApiHolder(PreferenceStore config) {
        this.config = config;
    }
}
