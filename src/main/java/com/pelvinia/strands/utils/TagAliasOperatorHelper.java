package com.pelvinia.strands.utils;

import android.content.Context;

import com.pelvinia.strands.entity.UserEntity;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名设置
 * <p>
 * After a login (and at start with a stored user) the push alias is set to the user's id, so
 * the server can push to that user. Each call gets its own sequence number, as JPush asks.
 */
public class TagAliasOperatorHelper {

    private static volatile TagAliasOperatorHelper sInstance;

    private int mSequence;

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        if (sInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (sInstance == null) {
                    sInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置推送别名为用户id（没有id时用手机号）
     */
    public void initJPush(Context context, UserEntity userEntity) {
        if (context == null || userEntity == null) {
            return;
        }
        String alias = getAlias(userEntity);
        if (ExampleUtil.isEmpty(alias)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        int sequence;
        synchronized (this) {
            sequence = ++mSequence;
        }
        JPushInterface.setAlias(appContext != null ? appContext : context, sequence, alias);
    }

    private static String getAlias(UserEntity userEntity) {
        if (userEntity.getUserid() > 0) {
            return String.valueOf(userEntity.getUserid());
        }
        return userEntity.getMobile();
    }
}
