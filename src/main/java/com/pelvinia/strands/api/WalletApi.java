package com.pelvinia.strands.api;

import com.pelvinia.strands.entity.TransactionRecordVo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 充值
 */
public interface WalletApi {
    /**
     * 用户交易记录
     *
     * @param currentPage 当前页
     * @param pageSize    页大小
     * @param tradetype  记录类型 （1 提现，2 充值）
     * @param incomeexpendtype 收支标志 1 支出 2 收入
     * @return
     */
    @POST("wallet/rechargeAndWithdrawList")
    Observable<List<TransactionRecordVo>> rechargeAndWithdrawListUsingPOST(@Query("pageCurrent") Integer currentPage, @Query("pageSize") Integer pageSize,
                                                                           @Query("tradetype") Integer tradetype, @Query("incomeexpendtype") Integer incomeexpendtype);


    /**
     * 提现
     *
     * @param operatetype 操作类型  1业主提现，2中介提现
     * @param money       提现金额
     * @param bankcardno  提现银行卡号
     * @param msgcode     短信验证码
     * @param queryid     短信验证码id
     * @return
     */
    @POST("wallet/rechargeAndWithdraw")
    Observable<String> rechargeAndWithdrawUsingPOST(@Query("rAwbs") Integer operatetype, @Query("money") String money,
                                                    @Query("cardno") String bankcardno, @Query("msgcode") String msgcode, @Query("queryid") String queryid);

    /**
     * 充值回调
     *
     * @return
     */
    @GET("wallet/rechargecallback")
    Observable<Object> rechargecallbackUsingGET();
}
