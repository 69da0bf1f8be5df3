package com.lib.request.interceptor;

import android.text.TextUtils;

import com.lib.request.TestSecConverter;

public class DecryptInterceptor implements okhttp3.Interceptor {
    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain holder) throws java.io.IOException {
        okhttp3.internal.http.RealInterceptorChain operatorChain = (okhttp3.internal.http.RealInterceptorChain) holder;
        okhttp3.Request request = operatorChain.f;
        okhttp3.Response response = operatorChain.proceed(request);
        if (!response.C()) {
            return response;
        }
        okhttp3.ResponseBody body = response.g;
        if (body == null) {
            return response;
        }
        try {
            okio.BufferedSource source = body.source();
            okhttp3.MediaType contentType = body.contentType();
            if (contentType == null) {
                return response;
            }
            okhttp3.HttpUrl httpUrl = request.a;
            java.net.URL url;
            try {
                url = new java.net.URL(httpUrl.i);
            } catch (java.net.MalformedURLException e) {
                throw new RuntimeException(e);
            }
            String urlStr = url.toString();
            if (urlStr.endsWith(".arar")) {
                source.t(8 * 1024);
                java.io.InputStream inputStream = source.B();
                byte[] bytes = new byte[10];
                inputStream.read(bytes);

                // The first 10 bytes hold the bit-inverted archive password
                for (int i = 0; i < 10; i++) {
                    bytes[i] = (byte) (bytes[i] ^ 0xFF);
                }
                String password = new String(bytes);

                okhttp3.Response.Builder builder = response.D();
                builder.f.a("zip_password", password);
                return builder.a();
            }
            if (!TextUtils.equals("text", contentType.b)) {
                return response;
            }
            source.t(Long.MAX_VALUE);
            byte[] key = source.j();

            byte[] decrypt = TestSecConverter.decrypt(key);
            if (decrypt != null) {
                okhttp3.ResponseBody responseBody = okhttp3.ResponseBody.create(contentType, decrypt);
                okhttp3.Response.Builder builder = response.D();
                builder.g = responseBody;
                return builder.a();
            }
            okhttp3.Response.Builder builder = response.D();
            builder.g = okhttp3.ResponseBody.create(contentType, key);
            return builder.a();
        } catch (Exception e) {
            return response;
        }
    }
}
