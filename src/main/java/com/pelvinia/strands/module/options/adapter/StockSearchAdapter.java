/*
 * Lists stock search results, one row per stock, with its name and symbol in separate text views;
 * it keeps no state beyond the base adapter's list.
 */
package com.pelvinia.strands.module.options.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvinia.strands.R;
import com.pelvinia.strands.entity.StockInfoVO;

/**
 * 描述：股票搜索Adapter
 */

public class StockSearchAdapter extends BaseQuickAdapter<StockInfoVO,BaseViewHolder> {

    public StockSearchAdapter() {
        super(R.layout.item_stocksearch);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockInfoVO  item) {
        helper.setText(R.id.tv_stockName,item.getName());
        helper.setText(R.id.tv_stockCode,item.getSymbol());
    }
}
