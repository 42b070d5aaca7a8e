/*
 * Adds caching headers to every outgoing request so OkHttp's disk cache can answer repeated
 * searches, and can be switched to cache-only reads through useNetwork.
 */
package com.media.music.googlesearchapi;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class CacheControlInterceptor implements Interceptor {
    boolean useNetwork = true;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.call().request();
        // 86400 * 7 = 604800 seconds, one week; the max-stale value 31536000 is 365 * 86400, one
        // year.
        int maxAge = 86400 * 7;
        // With useNetwork true the header is "max-age=604800,max-stale=31536000"; with false it is
        // "max-age=604800,only-if-cached,max-stale=31536000", which forbids going to the network.
        return chain.proceed(request.newBuilder()
                .addHeader("Cache-Control", String.format(Locale.US, "max-age=%d,%smax-stale=%d", new Object[] {Integer.valueOf(maxAge), useNetwork ? "" : "only-if-cached,", Integer.valueOf(31536000)}))
                .addHeader("Connection", "keep-alive")
                .method(request.method(), request.body())
                .build());
    }
}
