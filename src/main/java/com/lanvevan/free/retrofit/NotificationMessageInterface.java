package com.lanvevan.free.retrofit;

import com.lanvevan.free.entity.NotificationMessageJson;

import d.b.f;
import d.b.t;
import d.b_2;

import java.util.List;

/**
 * Push message requests. These paths start with "/" and carry the same fixed query values as
 * MVRequestInterface.
 */
public interface NotificationMessageInterface {

    @f(a = "/push/getPushLists?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<List<NotificationMessageJson>>> getNotificationMessages(@t(a = "topic") String topic,
                                                                               @t(a = "token") String token);

    /**
     * Reports a click on message messageId for user uid.
     */
    @f(a = "/push/updateTotal?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<String>> reportNotificationMessageClick(@t(a = "uid") String uid,
                                                                @t(a = "id") int messageId,
                                                                @t(a = "token") String token);

    /**
     * The path is getPushList (singular), which returns one message by id. The path getPushLists
     * returns the list for a topic.
     */
    @f(a = "/push/getPushList?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<NotificationMessageJson>> getOneNotificationMessage(@t(a = "id") int messageId, @t(a = "topic") String topic,
                                                                           @t(a = "token") String token);
}
