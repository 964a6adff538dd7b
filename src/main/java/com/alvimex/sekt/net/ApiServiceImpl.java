/*
 * Builds the ApiService proxy once, on first request, from RetrofitHelper's instance, and hands
 * that same proxy to every caller.
 */
package com.alvimex.sekt.net;

/**
 * Holds the one ApiService proxy that the remote data source calls.
 */
public class ApiServiceImpl {
    private static ApiServiceImpl instance;

    private final ApiService mApiService;

    private ApiServiceImpl() {
        mApiService = RetrofitHelper.getInstance().create(ApiService.class);
    }

    public static ApiServiceImpl getInstance() {
        // The outer test skips the lock once the instance exists; the inner test stops two threads
        // that both saw null from building two instances.
        if (instance == null) {
            synchronized (ApiServiceImpl.class) {
                if (instance == null) {
                    instance = new ApiServiceImpl();
                }
            }
        }
        return instance;
    }

    public ApiService getApiService() {
        return mApiService;
    }
}
