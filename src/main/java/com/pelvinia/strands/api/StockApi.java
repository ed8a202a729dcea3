/*
 * Retrofit declarations for the stock endpoints. The list and detail calls return Observables,
 * while getRealTimeStock and realtimeQuotes return a Retrofit Call that the caller must execute or
 * enqueue.
 */
package com.pelvinia.strands.api;

import com.pelvinia.strands.entity.RealTimeStockVo;
import com.pelvinia.strands.entity.StockDetailVO;
import com.pelvinia.strands.entity.StockInfoVO;
import com.pelvinia.strands.entity.THSStockVo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StockApi {
    /**
     * 首页期权列表
     */
    @POST("stock/getBusStockList")
    Observable<List<StockInfoVO>> getBusstocklist(@Query("pageCurrent") int pageCurrent, @Query("pageSize") int pageSize,
                                                  @Query("symbol") String symbol);

    /**
     * 股权详情
     */
    @POST("stock/getBusStockInfoById")
    Observable<StockDetailVO> getStockDetailInfo(@Query("gid") String gid);

    /**
     * 获取首页热门期权
     *
     * @return
     */
    @POST("stock/getBusStockInfoById?type=0")
    Call<List<RealTimeStockVo>> getRealTimeStock();

    /**
     * The fixed query string is part of the path, and Retrofit appends thsCode to it as one more
     * parameter.
     */
    @POST("stock/realtimeQuotes?indicator=new;price;change&param=pricetype:1")
    Call<THSStockVo> realtimeQuotes(@Query("thsCode") String thsCode);

}
