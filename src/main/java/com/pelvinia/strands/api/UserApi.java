package com.pelvinia.strands.api;

import com.pelvinia.strands.entity.UserEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户相关 API
 */
public interface UserApi {

    /**
     * 注册
     *
     * @param mobile
     * @param password
     * @param smsCode
     * @param guestMobile
     * @return
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<UserEntity> registerUsingPOST(@Field("mobile") String mobile, @Field("password") String password,
                                             @Field("msgcode") String smsCode, @Field("invitationCode") String guestMobile);

    /**
     * 登录 (app 用户名+密码)
     *
     * @param mobile   手机号
     * @param password 密码
     * @return
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<UserEntity> login(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/pwdUpdate")
    Observable<Object> pwdUpdate(@Field("id") Long id, @Field("oldPassword") String oldPassword,
                                 @Field("newPassword") String newPassword, @Field("confirmPassword") String confirmPassword);

    /**
     * 用户实名认证
     *
     * @param idcardimg1        身份证正面
     * @param idcardimg2        身份证反面
     * @param organizationimg2  code
     * @param businesslicenseimg 营业照片
     * @param taxationimg       税务登名证书
     * @param authentication    认证状态 （3架未通过,2 信息待修改 1 已认证）
     * @return
     */
    @POST("user/UserAuthentication")
    Observable<UserEntity> userAuthenticationUsingPOST(@Query("remarks2") String remarks2, @Query("remarks1") String remarks1,
                                                       @Query("idcardimg1") String idcardimg1, @Query("idcardimg2") String idcardimg2,
                                                       @Query("organizationimg2") String organizationimg2
            , @Query("businesslicenseimg") String businesslicenseimg,@Query("taxationimg") String taxationimg
            ,@Query("authentication") Integer authentication);

    /**
     * 获取验证码
     *
     * @param type
     * @param userId
     * @param mobile
     * @param mobileEncrypt
     * @param driverName
     * @return
     */
    @POST("user/getMobileCode")
    Observable<Object> getMobileCode(@Query("type") String type, @Query("userId") String userId,
                                     @Query("mobile") String mobile, @Query("mobileEncrypt") String mobileEncrypt, @Query("driverName") int driverName);

    /**
     * 忘记密码
     *
     * @param mobile
     * @param code
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("user/pwdForget")
    Observable<String> forPassword(@Field("mobile") String mobile, @Field("msgcode") String code, @Field("newPassword") String password);

    /**
     * 编辑用户的信息
     */
    @POST("user/updateUserInfo")
    Observable<UserEntity> editUserInfo(@Query("headportraitimg") String headportraitimg, @Query("nickname") String nickname,
                                        @Query("signature") String signature, @Query("sex") String sex);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("user/pwdUpdate")
    Observable<Object> modifyPassword(@Field("id") long id, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword,
                                      @Field("confirmPassword") String confirmPassword);
    /**
     * 获取个人信息
     */
    @POST("user/findUserDetail")
    Observable<UserEntity> findUserByIdUsingPOST(@Query("userid") Long userid);

    /**
     * 刷新token
     */
    @GET("user/userInfo")
    Observable<UserEntity> refeshToken();

    /**
     * 服务器登出
     *
     * @return
     */
    @GET("user/userCancel")
    Observable<String> userCancel();

}
