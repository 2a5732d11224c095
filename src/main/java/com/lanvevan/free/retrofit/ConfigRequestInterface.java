/*
 * Declares the Retrofit call that fetches the startup configuration, wrapped in CommonResponse.
 */
package com.lanvevan.free.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The startup configuration request of the backend. The answer's Date header is also read, as the
 * server time.
 */
public interface ConfigRequestInterface {

    /**
     * Platform, app version, app id and ab_type are fixed in the path, so a new app version needs
     * this string changed. The eight arguments are added after them as query parameters, and
     * Retrofit leaves out any parameter whose argument is null.
     */
    @GET("config/startup?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<ConfigResponse>> startupConfig(@Query("uid") String userId,
                                                       @Query("setting") String setting,
                                                       @Query("authStatus") String authStatus,
                                                       @Query("device_location") String location,
                                                       @Query("device_language") String language,
                                                       @Query("deviceId") String deviceId,
                                                       @Query("device") String deviceModel,
                                                       @Query("hl") String locale);
}
