package com.calravo.core.networks.retrofit;

import com.calravo.core.network.HostRedirect;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes Retrofit services on one OkHttp client: JSON through Gson, calls as RxJava Observables.
 * The client is made here, so the stand-in setting (HostRedirect) is read here.
 */
public class RetrofitManager {

    private final OkHttpClient mClient = HostRedirect.apply(new OkHttpClient.Builder()).build();

    public <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
