/*
 * Binds each StockInfoVO to an item_stocklist row: name and symbol as plain text, price and
 * percent change through one shared two-decimal formatter, and a selected flag on both number
 * views that is on only for a falling stock.
 */
package com.pelvinia.strands.module.stock.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvinia.strands.R;
import com.pelvinia.strands.entity.StockInfoVO;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class StockListAdapter extends BaseQuickAdapter<StockInfoVO, BaseViewHolder> {

    /**
     * Truncates rather than rounds once the constructor sets DOWN, e.g. 12.349 becomes "12.34" and
     * -1.239 becomes "-1.23".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public StockListAdapter() {
        super(R.layout.item_stocklist);
        df.setRoundingMode(RoundingMode.DOWN);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockInfoVO item) {
        helper.setText(R.id.tv_stockName, item.getName());
        helper.setText(R.id.tv_stockNum, item.getSymbol());
        helper.setText(R.id.tv_stock1GainsNum, df.format(item.getNowpri()));

        String changepercent = df.format(item.getChangepercent()) + "%";
        // Only positive changes get "+"; negatives already carry "-" from the formatter, and zero
        // gets no sign.
        if (item.getChangepercent() > 0) {
            changepercent = "+" + changepercent;
        }
        helper.setText(R.id.tv_stock1GainsPercent,changepercent);

        // Both branches set the flag because a recycled row keeps the previous item's state.
        if (item.getChangepercent() < 0) {
            helper.getView(R.id.tv_stock1GainsNum).setSelected(true);
            helper.getView(R.id.tv_stock1GainsPercent).setSelected(true);
        } else {
            helper.getView(R.id.tv_stock1GainsNum).setSelected(false);
            helper.getView(R.id.tv_stock1GainsPercent).setSelected(false);
        }
    }
}
