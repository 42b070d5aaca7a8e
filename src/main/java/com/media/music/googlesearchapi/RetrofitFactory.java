/*
 * Builds Retrofit service proxies that share one setup: TLS or plain connections, long timeouts,
 * the caching interceptor, a small disk cache and Gson conversion.
 */
package com.media.music.googlesearchapi;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

public class RetrofitFactory {
    /**
     * Each call builds its own OkHttpClient and Retrofit, so callers cache the result as the two
     * providers here do.
     */
    public static <T> T create(Context context, String baseUrl, Class<T> api) {
        OkHttpClient.Builder defaultHttpClient = new OkHttpClient.Builder();
        // CLEARTEXT is listed beside MODERN_TLS so the plain-HTTP Last.fm base URL can connect.
        defaultHttpClient.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));
        defaultHttpClient.readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(40, TimeUnit.SECONDS);
        defaultHttpClient.addInterceptor(new CacheControlInterceptor());
        // 1048576 bytes is a 1 MiB cache in the application cache directory; the application
        // context is used, so no activity is retained.
        defaultHttpClient.cache(new Cache(context.getApplicationContext().getCacheDir(), 1048576));
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(defaultHttpClient.build());
        return builder.build().create(api);
    }
}
