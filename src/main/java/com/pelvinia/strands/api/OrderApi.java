/*
 * Retrofit declarations for the order endpoints, each one a POST returning an RxJava Observable.
 * The list calls page through results with pageCurrent and pageSize, while the single-order calls
 * are keyed by orderno.
 */
package com.pelvinia.strands.api;

import com.pelvinia.strands.entity.HomeStockVO;
import com.pelvinia.strands.entity.OrderInfoVO;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface OrderApi {
    /**
     * 急速系统推荐的产品
     *
     * @return
     */
    @POST("order/sysSubscribedOrders")
    Observable<List<HomeStockVO>> sysSubscribedOrders(@Query("pageCurrent") int pageCurrent, @Query("pageSize") int pageSize);

    /**
     * 发起询价
     */
    @POST("order/enQuiry")
    Observable<OrderInfoVO> enquiry(@QueryMap Map<String, String> params);

    /**
     * 获取执行信息
     */
    @POST("order/exercises")
    Observable<OrderInfoVO> exercises(@Query("orderno") String orderno);

    /**
     * 获取订单列表
     *
     * @return
     */
    @POST("order/myorders")
    Observable<List<OrderInfoVO>> getMyOrderList(@Query("pageCurrent") int pageCureent, @Query("pageSize") int pageSize,
                                                 @Query("userid") long userid, @Query("orderstatus") String orderstatus);

    /**
     * 订单详情
     *
     * @param orderno 订单编号
     * @return
     */
    @POST("order/orderDetail")
    Observable<OrderInfoVO> getOrderDetail(@Query("token") String token, @Query("orderno") String orderno);

    /**
     * 认购股票
     */
    @POST("order/subscribedShares")
    Observable<OrderInfoVO> subscribedShares(@Query("orderno") String orderno);
}
