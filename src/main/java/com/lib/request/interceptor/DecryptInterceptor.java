/*
 * Post-processes successful responses. For URLs ending in ".arar" it derives a password from a
 * 10-byte body prefix and returns it in a zip_password header. For other bodies whose top-level
 * media type is "text" it reads the whole body, passes it to TestSecConverter.decrypt, and
 * substitutes the result. Failed responses, responses without a body or content type, and any
 * exception return the original response.
 */
package com.lib.request.interceptor;

import android.text.TextUtils;

import com.lib.request.TestSecConverter;

public class DecryptInterceptor implements okhttp3.Interceptor {
    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain holder) throws java.io.IOException {
        // The cast assumes OkHttp passes its RealInterceptorChain, and only request() and
        // proceed() are used from it.
        okhttp3.internal.http.RealInterceptorChain operatorChain = (okhttp3.internal.http.RealInterceptorChain) holder;
        okhttp3.Request request = operatorChain.request();
        okhttp3.Response response = operatorChain.proceed(request);
        if (!response.isSuccessful()) {
            return response;
        }
        okhttp3.ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        try {
            okio.BufferedSource source = body.source();
            okhttp3.MediaType contentType = body.contentType();
            if (contentType == null) {
                return response;
            }
            okhttp3.HttpUrl httpUrl = request.url();
            java.net.URL url;
            try {
                url = new java.net.URL(httpUrl.toString());
            } catch (java.net.MalformedURLException e) {
                throw new RuntimeException(e);
            }
            String urlStr = url.toString();
            // This branch is checked before the text check, so .arar responses get the header
            // whatever their content type.
            if (urlStr.endsWith(".arar")) {
                // The 10 bytes read through this stream are consumed from the shared source, so
                // the body left in the returned response starts after the prefix.
                source.request(8 * 1024);
                java.io.InputStream inputStream = source.inputStream();
                byte[] bytes = new byte[10];
                inputStream.read(bytes);

                // The first 10 bytes hold the bit-inverted archive password
                for (int i = 0; i < 10; i++) {
                    bytes[i] = (byte) (bytes[i] ^ 0xFF);
                }
                String password = new String(bytes);

                okhttp3.Response.Builder builder = response.newBuilder();
                builder.addHeader("zip_password", password);
                return builder.build();
            }
            if (!TextUtils.equals("text", contentType.type())) {
                return response;
            }
            // Long.MAX_VALUE makes the source buffer until end of stream, so the whole body is
            // held in memory.
            source.request(Long.MAX_VALUE);
            byte[] key = source.readByteArray();

            byte[] decrypt = TestSecConverter.decrypt(key);
            if (decrypt != null) {
                okhttp3.ResponseBody responseBody = okhttp3.ResponseBody.create(contentType, decrypt);
                okhttp3.Response.Builder builder = response.newBuilder();
                builder.body(responseBody);
                return builder.build();
            }
            // When decrypt returns null, the body is rebuilt from the raw bytes because the
            // original source is already exhausted.
            okhttp3.Response.Builder builder = response.newBuilder();
            builder.body(okhttp3.ResponseBody.create(contentType, key));
            return builder.build();
        } catch (Exception e) {
            return response;
        }
    }
}
