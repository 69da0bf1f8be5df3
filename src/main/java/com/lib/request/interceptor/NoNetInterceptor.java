package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NoNetInterceptor implements okhttp3.Interceptor {

    public Context context;

    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain holder) throws java.io.IOException {
        okhttp3.internal.http.RealInterceptorChain operatorChain = (okhttp3.internal.http.RealInterceptorChain) holder;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        okhttp3.Request request = operatorChain.request();
        // A null manager is handled like having no connection and falls through to the cache-only
        // path.
        if (manager != null) {
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return operatorChain.proceed(request);
            }
        }
        okhttp3.Request.Builder builder = request.newBuilder();
        String cacheControl = okhttp3.CacheControl.FORCE_CACHE.toString();
        // FORCE_CACHE renders as a non-empty directive, so in practice the else branch sets the
        // header.
        if (cacheControl.isEmpty()) {
            builder.removeHeader("Cache-Control");
        } else {
            builder.header("Cache-Control", cacheControl);
        }
        okhttp3.Response response1 = operatorChain.proceed(builder.build());
        okhttp3.Response.Builder responseBuilder = response1.newBuilder();
        responseBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + 2592000);
        responseBuilder.removeHeader("Pragma");
        return responseBuilder.build();
    }
}
