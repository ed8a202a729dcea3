package com.pelvinia.strands.api;

import com.pelvinia.strands.entity.BannerVo;
import com.pelvinia.strands.entity.ClauseInfoVo;
import com.pelvinia.strands.entity.DicitionaryVO;
import com.pelvinia.strands.entity.MessageVo;
import com.pelvinia.strands.entity.SysConfig;
import com.pelvinia.strands.entity.VersionVo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 基础配置
 */
public interface ConfigApi {

    /**
     * app版本信息
     *
     * @return
     */
    @POST("cfg/findNewInfVersionInfoEntity?device=android")
    Observable<VersionVo> versionInfoEntitiy();


    /**
     * 用户反馈
     *
     * @param feedbackcontent 意见反馈
     * @param feedbackfsource 意见来源
     * @param tel             联系电话
     * @return
     */
    @POST("cfg/userFeedback")
    Observable<String> userFeedback(@Query("feedbackcontent") String feedbackcontent, @Query("feedbackfsource") String feedbackfsource,
                                    @Query("tel") String tel);

    /**
     * 条款及协议信息
     *
     * @return
     */
    @POST("cfg/findInfClauseInfoList")
    Observable<List<ClauseInfoVo>> findInfClauseInfoList(@Query("clausetype") String clausetype);

    /**
     * 获取字典列表
     *
     * @param code 字典项编码
     * @return
     */
    @GET("cfg/dictInfo")
    Observable<List<DicitionaryVO>> getDictinoary(@Query("code") String code);


    /**
     * 获取字典列表
     *
     * @return
     */
    @GET("cfg/dictInfos")
    Observable<List<DicitionaryVO>> getDictinoarys(@Query("dictTypeCodes") String dictTypeCodes);

    /**
     * 获取广告列表
     */
    @POST("cfg/findAdvertisementList")
    Observable<List<BannerVo>> getBanner(@Query("pageCurrent") int pageCurrent, @Query("pageSize") int pageSize,
                                         @Query("platform") String platform, @Query("advertisementtyoe") int advertisementtyoe);

    /**
     * 7系统配置项
     *
     * @return
     */
    @GET("cfg/syscoflist")
    Observable<List<SysConfig>> syscoflist();


    /**
     * 7系统配置项
     *
     * @return
     */
    @GET("cfg/syscoflist")
    Observable<List<SysConfig>> syscoflist2(@Query("sysConfigCodes") String configCode);

    /**
     * 首页 消息列表
     */
    @POST("cfg/messagetList")
    Observable<List<MessageVo>> homeMessage(@Query("pageCurrent") Integer pageCurrent, @Query("pageSize") Integer pageSize,
                                            @Query("targetuserid") Integer targetuserid, @Query("messagetype") Integer messagetype);

    /**
     * * 消息 详情
     *
     * @return
     */
    @POST("cfg/messageDetail")
    Observable<Object> messageDetail(@Query("messageId") long messageId);

    /**
     * * 消息 删除
     *
     * @return
     */
    @POST("cfg/messageDelete")
    Observable<Object> messageDelete(@Query("messageId") long messageId);

    /**
     * 消息 数量
     *
     * @return
     */
    @POST("cfg/messageCount")
    Observable<Integer> messageCount();
}
