/*
 * Shows each BankcardItem's name, type and last number, and reports taps on the card and on its
 * delete button as child clicks.
 */
package com.pelvinia.strands.module.mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvinia.strands.R;

import java.util.List;

public class BankcardAdapter extends BaseQuickAdapter<BankcardItem, BaseViewHolder> {

    public BankcardAdapter(@Nullable List<BankcardItem> data) {
        super(R.layout.item_bankcard, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankcardItem item) {
        helper.setText(R.id.tv_mine_bank_name, item.name());
        helper.setText(R.id.tv_mine_bank_type, item.type());
        helper.setText(R.id.tv_mine_bank_card_last_number, item.lastNumber());
        // Both ids go to the adapter's child-click listener, which can tell the card tap from the
        // delete tap by view id.
        helper.addOnClickListener(R.id.card_bank_item);
        helper.addOnClickListener(R.id.tv_bankcard_item_delete);
    }
}
