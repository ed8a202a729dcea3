/*
 * Fills one settled option order row: exercise kind, notional principal, signed and coloured
 * profit or loss, premium, stock name and code, final buy and sell prices with their times,
 * exercise time and order number. It only displays data; it sets no listeners and makes no
 * requests.
 */
package com.pelvinia.strands.module.options.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvinia.strands.R;
import com.pelvinia.strands.entity.OrderInfoVO;
import com.pelvinia.strands.utils.NumberUtils;

/**
 * 描述：期权结算Adapter
 */

public class OptionSettlementAdapter extends BaseQuickAdapter<OrderInfoVO,BaseViewHolder> {

    public OptionSettlementAdapter() {
        super(R.layout.item_optionsettlement);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoVO item) {
        // A non-empty passive exercise time marks the order "被动行权"; a null or empty one marks it
        // "自主行权".
        if (TextUtils.isEmpty(item.getPassiveexetime())) helper.setText(R.id.tv_oSType,"自主行权"); else helper.setText(R.id.tv_oSType,"被动行权");
        // The stored notional price is scaled by 10000 before display, e.g. 5.0 becomes 50000.0,
        // which is then passed to removeZeroBehindPoint.
        helper.setText(R.id.tv_oSPrincipal, NumberUtils.removeZeroBehindPoint(item.getNotionalprice()*10000));
        double clearingmoney = item.getClearingmoney();
        String clearing = NumberUtils.formatDouble2String(clearingmoney);
        // Only gains get a plus sign; zero and losses are colored c_2BC2A0, gains stock_up.
        if (clearingmoney > 0) clearing = "+" + clearing ;
        if (clearingmoney <= 0)helper.setTextColor(R.id.tv_oSProfitLoss,mContext.getResources().getColor(R.color.c_2BC2A0)); else helper.setTextColor(R.id.tv_oSProfitLoss,mContext.getResources().getColor(R.color.stock_up));
        helper.setText(R.id.tv_oSProfitLoss,clearing);
        helper.setText(R.id.tv_oSRoyalties,NumberUtils.formatDouble2String(item.getPremiummoney()));
        helper.setText(R.id.tv_oSStockName,item.getCname());
        helper.setText(R.id.tv_oSStockNum,"(" + item.getGcode() + ")");
        helper.setText(R.id.tv_oSBuyPrice,NumberUtils.formatDouble2String(item.getFinalbuyprice()));
        helper.setText(R.id.tv_oSSellPrice,NumberUtils.formatDouble2String(item.getFinalsellprice()));
        // Both time strings are cut to their first 16 characters, so each must be present and at
        // least that long or substring throws.
        helper.setText(R.id.tv_oSBuyTime,item.getSubscribesucesstime().substring(0,16));
        helper.setText(R.id.tv_oSSellTime,item.getExercisesucestime().substring(0,16));
        helper.setText(R.id.tv_oSExerciseTime,item.getRemarks1());
        helper.setText(R.id.tv_oSOrderNum,item.getOrderno());
    }
}
