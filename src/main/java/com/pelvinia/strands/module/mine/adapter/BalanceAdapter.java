/*
 * Renders one row per BalanceVo: a date heading above a nested list of that entry's balance lines,
 * which BalanceAdapter2 shows.
 */
package com.pelvinia.strands.module.mine.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvinia.strands.R;
import com.pelvinia.strands.entity.BalanceVo;

import java.util.List;

public class BalanceAdapter extends BaseQuickAdapter<BalanceVo, BaseViewHolder> {


    public BalanceAdapter(@Nullable List<BalanceVo> data) {
        super(R.layout.layout_balance_item1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceVo item) {
        // A null date leaves whatever text the recycled row already showed.
        if (item.getDate() != null) {
            helper.setText(R.id.tv_balance_item_1_date, item.getDate());
        }
        RecyclerView recyclerView = helper.getView(R.id.tv_balance_item_1_list);
        // Each bind builds a new layout manager and adapter, so the nested list shows only this
        // entry's lines.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new BalanceAdapter2(item.getList()));
    }
}
