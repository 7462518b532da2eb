/*
 * Passes each request on unchanged by rebuilding an identical copy from its own builder before the
 * chain proceeds.
 */
package com.quavivex.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * <b>请求拦截器</b>
 */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().build());
    }
}
