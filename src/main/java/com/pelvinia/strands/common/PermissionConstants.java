/*
 * Collects the Android runtime permission names the app asks for under short constant names, so
 * callers can refer to them from one place.
 */
package com.pelvinia.strands.common;

import android.Manifest;

/**
 * Implementing classes or static references get these as compile-time constants whose values are
 * the platform Manifest strings.
 */
public interface PermissionConstants {
    /** 查看手机状态的权限 */
    String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    /** 相机的权限*/
    String CAMERA = Manifest.permission.CAMERA;

    /** 读写内存卡的权限 */
    String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** 读写内存卡的权限 */
    String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    /** 直接拨打电话 */
    String CALL_PHONE = Manifest.permission.CALL_PHONE;

    /** 定位权限（道路级别） */
    String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /** 定位权限（街道级别） */
    String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

}
