package com.pelvinia.strands.base.api;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * 权限管理
 */
public interface IPermission {

    /**
     * 初始化RxPermission
     */
    void initRxPermission();

    /**
     * 请求权限
     */
    void requestPermission(int permissionType, Action1<Permission> action1);

    /**
     * 申请权限弹窗
     */
    void showPermissionDialog(String permissionName);

    /**
     * 判断手机定位服务是否开启
     *
     * @return true 开启 false 未开启
     */
    boolean checkLocationService();

    /**
     * 是否打开手机定位服务
     *
     * @return true 弹窗打开定位服务 false 不打开
     */
    boolean isShowLocationServiceDialog();

    /**
     * 请求定位权限
     */
    void requestLocationPermission();

    /**
     * 开始定位
     */
    void startLocation();

    /**
     * 权限或者定位服务失败时调用 一般为重写这个方法做一些业务处理
     */
    void onPermissionOrLocationServiceFailed();

}
