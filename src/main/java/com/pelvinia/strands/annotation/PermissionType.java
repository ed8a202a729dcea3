package com.pelvinia.strands.annotation;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 需要的权限
 * <p>
 */
@IntDef({
        // 摄像头
        PermissionType.CAMERA, // 摄像头

        // 写入存储卡
        PermissionType.WRITE_EXTERNAL_STORAGE, // 写入存储卡

        // 拨打电话
        PermissionType.CALL_PHONE, // 拨打电话

        // 定位
        PermissionType.LOCATION, // 定位

        // 摄像头  写入
        PermissionType.CAMERA_WRITE_EXTERNAL_STORAGE, // 摄像头  写入

        // 所有权限
        PermissionType.All, // 所有权限
})
@Retention(RetentionPolicy.SOURCE)
public @interface PermissionType {

    // Plain ordinals, not bit flags: CAMERA | WRITE_EXTERNAL_STORAGE is 3, which is CALL_PHONE, so
    // combined requests use 5 or 6.
    int CAMERA = 1;

    int WRITE_EXTERNAL_STORAGE = 2;

    int CALL_PHONE = 3;

    int LOCATION = 4;

    int CAMERA_WRITE_EXTERNAL_STORAGE = 5;

    int All = 6;
}
