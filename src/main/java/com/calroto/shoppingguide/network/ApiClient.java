/*
 * Builds a fresh Retrofit-backed ApiService on every call. JSON bodies are decoded by Gson, and
 * every method returns an RxJava2 Observable that sends its request only when subscribed.
 */
package com.calroto.shoppingguide.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the API service for a base URL. The system property shoppingguide.api.url, when set,
 * points every request at another server (this machine's API stand-in) instead.
 */
public class ApiClient {

    public static final String BASE_URL = "http://mapi.example/";
    public static final String BASE_URL_PROPERTY = "shoppingguide.api.url";

    /**
     * The system property wins over the argument. Retrofit rejects a base URL that does not end in
     * '/', and the relative paths "." and "?r=..." resolve against it.
     */
    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
