/*
 * Shows the server's message as a toast when both code and message are present, and a generic
 * server-error text otherwise.
 */
package com.pelvinia.strands.utils;

import android.content.Context;

import com.pelvinia.common.utils.ToastUtils;

public class HttpUtils {
    public static void doServerError(Context context,String code,String msg){
        if (msg != null && code != null){
            ToastUtils.showToastDefault(context,msg);
        }else{
            ToastUtils.showToastDefault(context,"服务器发生了错误");
        }
    }
}
