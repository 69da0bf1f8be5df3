/*
 * Retrofit interface. checkUpdate sends a GET to the base URL itself with type and version query
 * parameters. downloadByUrl fetches any given URL with the body streamed rather than buffered.
 */
package com.lib.request.services;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NodeService {

    @GET(".")
    public Call<ResponseBody> checkUpdate(@Query("type") String type, @Query("version") String version);

    @Streaming
    @GET
    public Call<ResponseBody> downloadByUrl(@Url String fileUrl);
}
