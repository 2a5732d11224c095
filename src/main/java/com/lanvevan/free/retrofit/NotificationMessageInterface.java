/*
 * Declares three Retrofit GET requests to the push-message backend: list the messages for a topic,
 * fetch one message by id and topic, and report a click by uid and message id. Each path begins
 * with a slash, so Retrofit resolves it from the base URL's host root, and each reply is wrapped
 * in CommonResponse.
 */
package com.lanvevan.free.retrofit;

import com.lanvevan.free.entity.NotificationMessageJson;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Call;

import java.util.List;

public interface NotificationMessageInterface {

    @GET("/push/getPushLists?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<List<NotificationMessageJson>>> getNotificationMessages(@Query("topic") String topic,
                                                                               @Query("token") String token);

    /**
     * Reports the click with a GET, so all arguments travel in the query string.
     */
    @GET("/push/updateTotal?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<String>> reportNotificationMessageClick(@Query("uid") String uid,
                                                                @Query("id") int messageId,
                                                                @Query("token") String token);

    @GET("/push/getPushList?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<NotificationMessageJson>> getOneNotificationMessage(@Query("id") int messageId, @Query("topic") String topic,
                                                                           @Query("token") String token);
}
