/*
 * Builds Retrofit service proxies. create joins a newly built OkHttpClient, RxJava2 call adapters
 * and fastjson conversion to the given base URL, so interface methods can return Observables of
 * parsed bodies. buildOkHttpClient sets 60-second read, write and connect timeouts.
 */
package com.quavivex.http;

import com.quavivex.http.interceptor.RequestInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.log4j.Logger;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * OkHttpClient构建类
 */
public final class HttpClientFactory {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json");

    private static final Logger logger = Logger.getLogger(HttpClientFactory.class);

    private HttpClientFactory() {
    }

    /**
     * 获取数据请求服务的客户端对象
     *
     * @param clazz 客户端接口Class
     * @param url   请求url
     * @return 接口对象实例
     */
    public static <T> T create(final Class<T> clazz, String url) {
        // Every call builds a new client, so services created separately share no connection pool.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(buildOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();

        return retrofit.create(clazz);
    }

    /**
     * 构建OkHttpClient对象
     */
    private static OkHttpClient buildOkHttpClient() {
        // 初始化日志信息拦截器
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(logger::debug);
        // BASIC logs only the request and response lines with timing and size, never headers or
        // bodies, and sends them to log4j at debug level.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // 初始化OkHttp
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        httpBuilder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        httpBuilder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        // Application interceptors run in the order added, so the logging interceptor sees each
        // request as RequestInterceptor passed it on.
        httpBuilder.addInterceptor(new RequestInterceptor());
        httpBuilder.addInterceptor(logging);

        return httpBuilder.build();
    }

}
