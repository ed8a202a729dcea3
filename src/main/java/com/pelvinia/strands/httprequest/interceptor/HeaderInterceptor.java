/*
 * OkHttp interceptor that adds a "token" header taken from the user it holds. The user can be
 * replaced at any time, so the token changes without rebuilding the client. When the user or its
 * token is null, the request passes through unchanged.
 */
package com.pelvinia.strands.httprequest.interceptor;

import com.pelvinia.strands.entity.UserEntity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新增请求头信息
 */

public class HeaderInterceptor implements Interceptor {
    private UserEntity userEntity;

    public HeaderInterceptor(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response;

        if (userEntity != null && userEntity.getToken() != null) {
            String usertoken = userEntity.getToken();
            // header() replaces any token header the request already has rather than adding a
            // second one.
            Request request = originalRequest.newBuilder()
                    .header("token", usertoken)
                    .build();
            response = chain.proceed(request);
        } else {
            response = chain.proceed(originalRequest);

        }
        return response;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }
}
