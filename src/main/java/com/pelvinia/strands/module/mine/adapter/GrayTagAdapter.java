/*
 * Shows dictionary entries as gray tags whose selected state follows each item's checked flag.
 */
package com.pelvinia.strands.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvinia.strands.R;
import com.pelvinia.strands.entity.DicitionaryVO;

public class GrayTagAdapter extends BaseQuickAdapter<DicitionaryVO, BaseViewHolder> {

    public GrayTagAdapter() {
        super(R.layout.item_gray_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, DicitionaryVO item) {
        helper.setText(R.id.tv_gray_tag, item.getName());
        // Setting selected on every bind stops a recycled tag from keeping an earlier item's
        // state.
        helper.getView(R.id.tv_gray_tag).setSelected(item.isChecked());
    }
}
