/*
 * Shows one dictionary choice per row as a name label whose selected state follows the item's
 * checked flag.
 */
package com.pelvinia.strands.module.options.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvinia.strands.R;
import com.pelvinia.strands.entity.DicitionaryVO;

/**
 * 描述：期权购买Adapter
 */

public class OptionPurchaseAdapter extends BaseQuickAdapter<DicitionaryVO,BaseViewHolder> {

    public OptionPurchaseAdapter() {super(R.layout.item_optionpurchase);}

    @Override
    protected void convert(BaseViewHolder helper, DicitionaryVO item) {
        helper.setText(R.id.tv_optionName,item.getName());
        // Set on every bind, to true or false, so a recycled label never keeps a previous item's
        // selection.
        helper.getView(R.id.tv_optionName).setSelected(item.isChecked());
    }
}
