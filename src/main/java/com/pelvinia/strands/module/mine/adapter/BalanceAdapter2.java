/*
 * Fills one nested balance line with its date, amount and type; BalanceAdapter places these rows
 * inside each dated entry.
 */
package com.pelvinia.strands.module.mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvinia.strands.R;
import com.pelvinia.strands.entity.BalanceVo;

import java.util.List;

public class BalanceAdapter2 extends BaseQuickAdapter<BalanceVo.BalanceBean,BaseViewHolder> {


    public BalanceAdapter2(@Nullable List<BalanceVo.BalanceBean> data) {
        super(R.layout.layout_balance_item2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceVo.BalanceBean item) {
        // Each field is set only when it is non-null; a null field keeps the text from the row's
        // earlier use or the layout default.
        if (item.getDate()!=null){
            helper.setText(R.id.tv_balance_item2_date,item.getDate());
        }
        if (item.getMoney()!=null){
            helper.setText(R.id.tv_balance_item2_money,item.getMoney());
        }
        if (item.getType()!=null){
            helper.setText(R.id.tv_balance_item2_type,item.getType());
        }
    }
}
