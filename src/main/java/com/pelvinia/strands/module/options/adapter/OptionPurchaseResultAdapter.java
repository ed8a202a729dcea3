/*
 * Renders one purchase-result row as three text fields: gains, profit percent and profit price.
 * Each field is drawn in fake bold whenever the item's flag asks for it.
 */
package com.pelvinia.strands.module.options.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvinia.strands.R;
import com.pelvinia.strands.entity.OptionPurchaseResultVO;

/**
 * 描述：期权购买结果Adapter
 */

public class OptionPurchaseResultAdapter extends BaseQuickAdapter<OptionPurchaseResultVO,BaseViewHolder> {

    public OptionPurchaseResultAdapter() {super(R.layout.item_optionpurchaseresult);}

    @Override
    protected void convert(BaseViewHolder helper, OptionPurchaseResultVO item) {
        TextView tv_gains = helper.getView(R.id.tv_gains);
        TextView tv_profitPercent = helper.getView(R.id.tv_profitPercent);
        TextView tv_profitPice = helper.getView(R.id.tv_profitPice);
        // Bold is applied through each view's Paint rather than a typeface. It is set to true or
        // false on every bind, so a recycled view never keeps an earlier row's emphasis.
        tv_gains.getPaint().setFakeBoldText(item.isFakeBold());
        tv_profitPercent.getPaint().setFakeBoldText(item.isFakeBold());
        tv_profitPice.getPaint().setFakeBoldText(item.isFakeBold());


        helper.setText(R.id.tv_gains,item.getGains());
        helper.setText(R.id.tv_profitPercent,item.getProfitPercent());
        helper.setText(R.id.tv_profitPice,item.getProfitPrice());
    }
}
