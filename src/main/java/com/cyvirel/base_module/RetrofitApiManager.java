package com.cyvirel.base_module;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit clients whose calls return RxJava 2 types and whose bodies are read with Gson.
 */
public class RetrofitApiManager {

    /**
     * @param baseUrl must end with "/"
     * @param client  the OkHttp client to use; null takes Retrofit's default one
     */
    public static Retrofit provideClient(String baseUrl, OkHttpClient client) {
        // Retrofit throws IllegalArgumentException from baseUrl when the URL's path does not end
        // in "/".
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        if (client != null) {
            builder.client(client);
        }
        return builder.build();
    }
}
