/*
 * Uploads a file by one of two routes. uploadFile sends a multipart POST with AsyncHttpClient to
 * the Retrofit base URL plus a relative path, carrying the user token header, and relays every
 * client callback to an OnFileUploadListener. uploadImage goes through Retrofit's CommonApi
 * instead, passing the same observer to UploadFileRequestBody and to the subscription. No state is
 * shared between calls.
 */
package com.pelvinia.strands.utils;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvinia.strands.GuqibaoApplication;
import com.pelvinia.strands.api.CommonApi;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.RetrofitUtil;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * 上传文件帮助工具类
 */
public class UploadUtils {

    /**
     * 上传文件
     *
     * @param url          请求url
     * @param path         文件路径
     * @param moduleName   所属模块
     * @param onFileUploadListener 文件上传监听
     */
    public static void uploadFile(Context context,String url, String path, String moduleName, final OnFileUploadListener onFileUploadListener) {
        // A new client is made per call; nothing is pooled or reused across uploads.
        AsyncHttpClient client = new AsyncHttpClient();
        String uploadUrl = RetrofitUtil.getInstance(context).baseUrl() + url;
        UserEntity userEntity = RetrofitUtil.getUserEntity(context);
        // The header is sent even when getUserEntity returns null, then with an empty value.
        client.addHeader("token", userEntity != null ? userEntity.getToken() : "");
        RequestParams params = new RequestParams();
        try {
            // put(File) throws FileNotFoundException for a missing file; the catch then reports
            // status 0 with null headers and body and returns before any request is sent.
            params.put("myfile", new File(path));
            // isImage is the literal "true" whatever the file's type.
            params.put("isImage", "true");
            params.put("moduleName", moduleName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            onFileUploadListener.onFailure(0, null, null, e);
            return;
        }
        // Each callback forwards its arguments unchanged to this call's listener.
        client.post(uploadUrl, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("上传文件", "onSuccess: " + new String(responseBody));
                onFileUploadListener.onSuccess(statusCode,headers,responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("上传文件", "onFailure: " + responseBody);
                onFileUploadListener.onFailure(statusCode,headers,responseBody,error);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // super keeps the handler's own progress handling before the listener is told.
                super.onProgress(bytesWritten, totalSize);
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 100
                // * 512 / 2048 = 25.
                Log.e("上传文件", "onProgress: " + ((100 * bytesWritten) / totalSize));
                onFileUploadListener.onProgress(bytesWritten,totalSize);

            }
        });
    }

    /**
     * 上传文件
     * @param file
     */
    public static void uploadImage(File file, FileUploadObserver<String> observer) {
        // The observer is handed both to the request body and to subscribe; the call runs on the
        // io scheduler, delivers on the main thread, and sends an empty extra-parameter map.
        UploadFileRequestBody fileRequestBody = new UploadFileRequestBody(file, observer);
        RetrofitUtil
                .getInstance(GuqibaoApplication.getAppContext())
                .create(CommonApi.class)
                .fileUpload(fileRequestBody.toPart(), new HashMap<String, Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 文件上传接口
     */
    public interface OnFileUploadListener {
        /**
         * 请求成功
         *
         * @param statusCode
         * @param headers
         * @param responseBody
         */
        void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

        /**
         * 请求失败
         *
         * @param statusCode
         * @param headers
         * @param responseBody
         * @param error
         */
        void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

        /**
         * 请求进度
         *
         * @param bytesWritten
         * @param totalSize
         */
        void onProgress(long bytesWritten, long totalSize);
    }


}
