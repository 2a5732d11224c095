/*
 * Keeps the current user in memory, with a JSON copy in preferences under USER_INFO. getUserInfo
 * loads the stored JSON lazily; isLoggedIn falls back to FirebaseAuth's current user and stores it
 * through cacheUser. The instance registers itself on the event bus when constructed and
 * unregisters in finalize.
 */
package com.lanvevan.free.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.model.UserInfo;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.retrofit.ApiHolder;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.PreferenceStore;
import com.lanvevan.free.utils.StringUtils;

import retrofit2.Retrofit;

public class UserInfoPresenter {
    private static final String TAG = UserInfoPresenter.class.getSimpleName();

    /**
     * Public so SignOutCompleteListener can null it directly on sign-out.
     */
    public UserInfo userInfo;
    public final PreferenceStore prefs;
    private final DBManager dbManager;
    private final Retrofit dataSource;
    private final Context context;
    ApiHolder apiService;

    public UserInfoPresenter(ApiHolder apiHolder, Context context, PreferenceStore prefs, Retrofit dataSource, DBManager dbManager) {
        this.prefs = prefs;
        this.dataSource = dataSource;
        this.context = context;
        this.apiService = apiHolder;
        this.dbManager = dbManager;
        EventBusHelper.init();
        EventBusHelper.register(this);
    }

    @Override
    protected void finalize() throws Throwable {
        EventBusHelper.init();
        EventBusHelper.unregister(this);
    }

    public final boolean isLoggedIn() {
        // Lookup order is memory, then the preference JSON, and only then Firebase. A user found
        // in any of these makes the result true.
        if (getUserInfo() == null) {
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            FirebaseUser currentUser = firebaseAuth.getCurrentUser();
            if (currentUser != null) {
                cacheUser(currentUser);
            }
        }
        return userInfo != null;
    }

    public void cacheUser(FirebaseUser firebaseUser) {
        if (firebaseUser != null) {
            this.userInfo = MvConverter.firebaseUserToUserInfo(firebaseUser);
            // Writing the JSON lets a later process restore the user from preferences without
            // asking Firebase.
            prefs.putString("USER_INFO", JSON.toJSONString(userInfo));
        }
    }

    public final UserInfo getUserInfo() {
        if (userInfo == null) {
            String userInfoString = prefs.getString("USER_INFO");
            // Null or empty stored text leaves userInfo null, which is how a sign-out stays signed
            // out.
            if (StringUtils.isNotEmpty(userInfoString)) {
                this.userInfo = JSON.parseObject(userInfoString, UserInfo.class);
            }
        }
        return userInfo;
    }
}
