package com.pelvinia.strands.api;

import com.pelvinia.strands.entity.BankcardVo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 银行卡api
 */
public interface BankApi {
    /**
     * bank/UserBankcard
     *
     * @param bankcardid   银行卡id(编辑用用，如果不存在显示bankcardids,同时屏蔽)
     * @param bankcardids  银行卡id集合,已逗号分隔（用于解绑，如果单选直接传ids=id）
     * @param bankcardcode 银行卡号(新增传递)
     * @param createuser   创建人
     * @param operatetype  操作类型(0删除，1新增，2编辑)
     * @return
     */
    @POST("bank/UserBankcard")
    Observable<Object> userBankcardUsingPOST(@Query("bankcardid") Long bankcardid, @Query("bankcardids") String bankcardids,
                                             @Query("bankcardcode") String bankcardcode, @Query("createuser") String createuser,
                                             @Query("operatetype") Integer operatetype);

    /**
     * bank/UserBankcardList
     *
     * @param currentPage 当前页
     * @param pageSize    页大小
     * @return
     */
    @POST("bank/UserBankcardList")
    Observable<List<BankcardVo>> userBankcardListUsingPOST(@Query("pageCurrent") Integer currentPage, @Query("pageSize") Integer pageSize);

}
