package com.cyvetor.android.mvp.http;

import com.cyvetor.android.configs.ConfigServer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Shared Retrofit client: base URL SERVER_API_URL + "/" (IServives paths have no leading slash),
 * SERVER_CONNECT_TIMEOUT for connect/read/write, RxJava2 Observables, and responses converted by
 * GsonResponseBodyConverter.
 */
public class Api {
    private static volatile Api instance;
    private final Retrofit mRetrofit;

    private Api() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(ConfigServer.SERVER_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(ConfigServer.SERVER_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(ConfigServer.SERVER_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(ConfigServer.SERVER_API_URL + "/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .build();
    }

    public static Api getInstance() {
        if (instance == null) {
            synchronized (Api.class) {
                if (instance == null) {
                    instance = new Api();
                }
            }
        }
        return instance;
    }

    public Retrofit getmRetrofit() {
        return mRetrofit;
    }
}
