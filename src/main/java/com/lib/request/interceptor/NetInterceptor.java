package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class NetInterceptor implements okhttp3.Interceptor {

    public Context context;

    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain holder) throws java.io.IOException {
        okhttp3.internal.http.RealInterceptorChain operatorChain = (okhttp3.internal.http.RealInterceptorChain) holder;
        okhttp3.Request request = operatorChain.request();
        okhttp3.Request.Builder builder = request.newBuilder();
        builder.header("platform", "android");
        builder.header("device_model", Build.MODEL);
        okhttp3.Response response = operatorChain.proceed(builder.build());
        // Connectivity is checked only after the call returns, so it decides how the response is
        // cached, not whether the request is sent.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        boolean isNetworkAvailable = activeNetwork != null && activeNetwork.isAvailable();
        if (isNetworkAvailable) {
            okhttp3.Response.Builder responseBuilder = response.newBuilder();
            responseBuilder.removeHeader("Pragma");
            responseBuilder.header("Cache-Control", "public,max-age=" + 0);
            response = responseBuilder.build();
        }
        return response;
    }
}
