package com.quavivex.app.api;

import com.quavivex.http.Result;

import io.reactivex.k;

import okhttp3.b0;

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
    k<Result> login(@Body b0 body);

    @POST("baby")
    k<Result> submitBaby(@Body b0 body);
}
