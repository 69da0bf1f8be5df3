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
        okhttp3.Request request = operatorChain.f;
        if (manager != null) {
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return operatorChain.proceed(request);
            }
        }
        g9.c builder = request.a();
        String cacheControl = okhttp3.CacheControl.n.toString();
        if (cacheControl.isEmpty()) {
            ((l0.c) builder.c_3).j("Cache-Control");
        } else {
            ((l0.c) builder.c_3).k("Cache-Control", cacheControl);
        }
        okhttp3.Response response1 = operatorChain.proceed(builder.b());
        okhttp3.Response.Builder responseBuilder = response1.D();
        responseBuilder.f.k("Cache-Control", "public, only-if-cached, max-stale=" + 2592000);
        responseBuilder.f.j("Pragma");
        return responseBuilder.a();
    }
}
