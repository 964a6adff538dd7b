/*
 * Builds one shared OkHttp client and Retrofit instance for all API calls and hands out service
 * implementations from them. getInstance creates the singleton lazily, and its constructor builds
 * the client first and then Retrofit on top of it. The error callback is a static field that is
 * read only while the converter is built, so initHttpCallback must run before the first
 * getInstance to have any effect.
 */
package com.alvimex.sekt.net;

import com.google.gson.GsonBuilder;
import com.alvimex.sekt.net.converter.KidGsonConverterFactory;
import com.alvimex.sekt.net.http.HttpErrorCallback;
import com.alvimex.sekt.net.http.HttpHeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitHelper {


    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RetrofitHelper instance;

    private OkHttpClient okHttpClient;
    private Retrofit mRetrofit;

    private static HttpErrorCallback httpErrorCallback;


    public static RetrofitHelper getInstance() {

        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    public static void initHttpCallback(HttpErrorCallback errorCallback) {
        httpErrorCallback = errorCallback;
    }

    private RetrofitHelper() {
        init();
    }

    private void init() {
        // Order matters: initRetrofit reads the okHttpClient field, which would still be null if
        // Retrofit were built first.
        okHttpClient = initOkHttpClient();
        mRetrofit = initRetrofit();
    }

    private OkHttpClient initOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HttpHeaderInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .build();
    }

    private Retrofit initRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(KidGsonConverterFactory.create(new GsonBuilder().create(), httpErrorCallback))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public <T> T create(Class<T> server) {
        return mRetrofit.create(server);
    }
}
