/*
 * Turns a failed request's throwable into user feedback: a toast for HTTP, timeout, connection and
 * most API errors, a token-expiry dialog for the authorization code, or a printed stack trace for
 * anything else.
 */
package com.pelvinia.strands.httprequest;

import android.content.Context;

import com.pelvinia.common.utils.ToastUtils;
import com.pelvinia.strands.utils.DialogFragmentUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava2.HttpException;

public class ApiErrorHelper {
   public static void handleCommonError(Context context, Throwable e) {

      if (e instanceof HttpException) {
         ToastUtils.showToastOnce(context, "服务暂不可用");
      } else if (e instanceof SocketTimeoutException) {
         ToastUtils.showToastOnce(context, "请求超时");
      } else if (e instanceof IOException) {
         ToastUtils.showToastOnce(context, "连接失败");
      } else if (e instanceof ApiException) {
         switch (((ApiException)e).getErrorCode()) {
             case ApiErrorCode.ERROR_USER_AUTHORIZED:
                //用户认证失效，退出登录
                DialogFragmentUtils.showTokenValidDialog(context);
               break;
            case ApiErrorCode.ERROR_NETWORK:
               ToastUtils.showToastOnce(context, "网络连接错误");
               break;
            default:
               // Any other API code shows the exception's own message, e.g. a server "500" error.
               ToastUtils.showToastOnce(context, e.getMessage());
         }
      } else {
         // Throwables of no known type are only printed, never shown; a null throwable does
         // nothing.
         if (e != null)
            e.printStackTrace();
      }

   }
}
