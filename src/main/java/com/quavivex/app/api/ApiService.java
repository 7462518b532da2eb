/*
 * Declares the server endpoints as Retrofit calls: each POSTs a raw request body to a path
 * relative to the base URL and emits the parsed Result.
 */
package com.quavivex.app.api;

import com.quavivex.http.Result;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * API接口
 */
public interface ApiService {

    /**
     * 登录
     */
    @POST("login")
    Observable<Result> login(@Body RequestBody body);

    @POST("baby")
    Observable<Result> queryLeaveInfo(@Body RequestBody body);
}
