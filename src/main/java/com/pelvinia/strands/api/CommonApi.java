package com.pelvinia.strands.api;

import android.support.annotation.NonNull;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 通用Api
 */
public interface CommonApi {
    /**
     * Multipart file upload
     */
    @Multipart
    @POST("fileUploads")
    Observable<List<String>> fileUploads(@Part List<MultipartBody.Part> file, @QueryMap @NonNull Map<String, Object> params);

    /**
     * Multipart file upload
     */
    @Multipart
    @POST("fileUpload")
    Observable<String> fileUpload(@Part MultipartBody.Part file, @QueryMap @NonNull Map<String, Object> params);

    /**
     * file download
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
