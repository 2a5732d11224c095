/*
 * Pairs a UserInfo with an int type; the constructor overwrites the default of 0.
 */
package com.lanvevan.free.event;

import com.lanvevan.free.model.UserInfo;

public final class UserInfoEvent {
    public UserInfo user;

    public int type = 0;


    public UserInfoEvent(UserInfo user, int type) {
        this.user = user;
        this.type = type;
    }

}
