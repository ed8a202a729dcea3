/*
 * Keeps one shared Retrofit and OkHttpClient in static fields, built lazily from a server address
 * stored in preferences. It also stores the logged-in user as JSON in preferences. The client's
 * HeaderInterceptor holds the current user, and editUserInfo and resetToken swap that user in
 * place, so later requests carry the new token without rebuilding the client. resetToken reads the
 * client directly, so it needs getInstance to have built the client first.
 */
package com.pelvinia.strands.httprequest;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pelvinia.common.utils.PreferencesManager;
import com.pelvinia.common.utils.ToastUtils;
import com.pelvinia.strands.AppConfig;
import com.pelvinia.strands.entity.UserEntity;
import com.pelvinia.strands.httprequest.cookie.CookieManger;
import com.pelvinia.strands.httprequest.interceptor.HeaderInterceptor;
import com.pelvinia.strands.httprequest.interceptor.HttpLoggingInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitUtil {
    private static RetrofitUtil retrofitUtil = null;
    private static Retrofit retrofit = null;
    private static OkHttpClient client;
    private static Context mContext;

    private RetrofitUtil() {
    }


    /**
     * Stores the context on every call but builds only while retrofit is null. If init throws or
     * the URL is rejected, this returns null, and the next call tries again.
     */
    public static Retrofit getInstance(Context context) {
        mContext = context;
        if (retrofit == null) {
            try {
                return init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return retrofit;
    }

    private static Retrofit init() {
        //根据设置选择服务器地址
        Integer isUseBaseURL = Integer.parseInt(PreferencesManager.getInstance(mContext).get("isUseBaseUrl", "0"));
        String defaultURL = PreferencesManager.getInstance(mContext).get("MY_BASE_URL", "http://203.0.113.10:8888/app/api/");
        final String baseUrl = isUseBaseURL != null && isUseBaseURL != 0 ? defaultURL :
                "http://203.0.113.10:8888/app/api/";

        // HttpUrl.parse returns null for a malformed URL; the current retrofit (null on a first
        // build) is returned and nothing is built.
        if (HttpUrl.parse(baseUrl) == null) {
            ToastUtils.showToastDefault(mContext, "BaseURL不对");
            return retrofit;
        } else {
            // The user is read once here to seed the header interceptor; later login changes reach
            // it only through resetToken.
            UserEntity user = getUserEntity(mContext);
            //日志拦截器
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            client = new OkHttpClient.Builder().
                    connectTimeout(AppConfig.TIME_OUT, TimeUnit.SECONDS).
                    readTimeout(AppConfig.TIME_OUT, TimeUnit.SECONDS).
                    writeTimeout(AppConfig.TIME_OUT, TimeUnit.SECONDS).
                    cookieJar(new CookieManger(mContext)).
                    addInterceptor(new HeaderInterceptor(user)).
                    addInterceptor(logging).
                    build();
            retrofit = new Retrofit.Builder().
                    baseUrl(baseUrl).
                    client(client).
                    addConverterFactory(MyGsonConverterFactory.create()).
                    addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
                    build();
            return retrofit;
        }

    }

    /**
     * Returns null when no user JSON is stored, e.g. before any login or after
     * editUserInfo(context, null).
     */
    public static UserEntity getUserEntity(Context context) {
        //从SharePrefrence 中获取
        UserEntity user = null;
        String userjson = PreferencesManager.getInstance(context).get("user_info");
        Log.e("----------", "getUserEntity: 用户本地缓存" + (userjson != null));
        if (userjson != null) {
            user = new Gson().fromJson(userjson, UserEntity.class);
        }
        return user;
    }

    /**
     * A null user means logout: the stored JSON is removed and, if the client exists, the
     * interceptor's user is cleared so requests go out without a token.
     */
    public static void editUserInfo(Context context, @Nullable UserEntity user) {
        if (user == null) {
            PreferencesManager.getInstance(context).remove("user_info");
            if (client != null) {
                resetToken(null);
            }
        } else {
            // A user without a token, e.g. one from a profile update, inherits the stored user's
            // token so requests keep authenticating. If nothing is stored, the token stays empty.
            if (TextUtils.isEmpty(user.getToken())) {
                //再次set token
                UserEntity userold = getUserEntity(context);
                if (userold != null) {
                    user.setToken(userold.getToken());
                }
            }
            // The interceptor is updated before the user is saved, so the next request uses the
            // new token even if it is sent before the preference write is read back.
            resetToken(user);
            String userJson = new Gson().toJson(user);
            PreferencesManager.getInstance(context).put("user_info", userJson);
        }
    }

    /**
     * Finds every HeaderInterceptor among the client's application interceptors and replaces its
     * user in place. Passing null makes later requests go out without the token header.
     */
    public static void resetToken(@Nullable UserEntity user) {
        List<Interceptor> interceptorList = client.interceptors();
        for (Interceptor interceptor : interceptorList) {
            if (interceptor instanceof HeaderInterceptor) {
                ((HeaderInterceptor) interceptor).setUserEntity(user);
            }
        }
    }
}
