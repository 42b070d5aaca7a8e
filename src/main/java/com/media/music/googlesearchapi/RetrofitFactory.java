package com.media.music.googlesearchapi;

import android.content.Context;

import e.G;
import e.a.a.a_2;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

public class RetrofitFactory {
    /**
     * Each call builds its own client, interceptor and cache.
     */
    public static <T> T create(Context context, String baseUrl, Class<T> api) {
        OkHttpClient.Builder defaultHttpClient = new OkHttpClient.Builder();
        // Cleartext is listed with modern TLS because the Last.fm base URL uses plain http.
        defaultHttpClient.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));
        defaultHttpClient.readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(40, TimeUnit.SECONDS);
        defaultHttpClient.addInterceptor(new CacheControlInterceptor());
        // A 1048576-byte (1 MiB) response cache in the app cache directory; the Cache-Control
        // headers only take effect with it.
        defaultHttpClient.cache(new Cache(context.getApplicationContext().getCacheDir(), 1048576));
        G.a_2 builder = new G.a_2()
                .a(baseUrl)
                .a(a_2.a())
                .a(defaultHttpClient.build());
        return builder.a().a(api);
    }
}
