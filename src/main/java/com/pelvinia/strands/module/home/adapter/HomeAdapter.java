/*
 * Binds HomeStockVO items into item_home rows. Each row shows a masked name, a relative time since
 * the subscription start, and a description with two red highlighted parts. The highlight offsets
 * are computed from the same pieces used to build the description string.
 */
package com.pelvinia.strands.module.home.adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvinia.common.utils.DateUtils;
import com.pelvinia.strands.R;
import com.pelvinia.strands.entity.HomeStockVO;

import java.util.Date;

public class HomeAdapter extends BaseQuickAdapter<HomeStockVO, BaseViewHolder>
{
    public HomeAdapter()
    {
        super(R.layout.item_home);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeStockVO item)
    {
        String name = item.getRemarks4();
        // A null or one-character name shows a single "*". Otherwise the first character is kept
        // and the rest is starred, so "Alice" becomes "A****".
        if(name == null || name.length() <= 1)
        {
            helper.setText(R.id.tv_homeName, "*");
        }
        else
        {
            char[] chars = new char[name.length() - 1];
            for (int i=0; i<chars.length; i++)
            {
                chars[i] = '*';
            }
            String masked = String.valueOf(chars);
            helper.setText(R.id.tv_homeName, name.charAt(0) + masked);
        }

        Date startTime = DateUtils.str2Date(item.getSubscribestarttime(), null);

        // Elapsed whole minutes, truncated by integer division. For example, 90 minutes shows
        // "1小时前" and 3000 minutes shows 3000/60/24 = 2, "2天前". A start time in the future gives a
        // negative value, which falls into the "刚刚" branch.
        long min = (System.currentTimeMillis() - startTime.getTime())/1000/60;
        if(min < 1L)
        {
            helper.setText(R.id.tv_homeTime, "刚刚");
        }
        else if(min < 60L)
        {
            helper.setText(R.id.tv_homeTime, min + "分钟前");
        }
        else if(min < 1440L)
        {
            helper.setText(R.id.tv_homeTime, min/60L + "小时前");
        }
        else
        {
            helper.setText(R.id.tv_homeTime, min/60L/24L + "天前");
        }


        // The notional price is multiplied by 10000 and truncated to a long, so 1.5 becomes 15000.
        String str = "申购  " + item.getCname() + "     名义本金  " + (long)(item.getNotionalprice()*10000);
        SpannableString style = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_FB5152));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_FB5152));

        // The first highlight starts at 4, right after "申购  ", and covers the name. A null name
        // gives an empty span at offset 4.
        style.setSpan(foregroundColorSpan, 4, item.getCname() == null ? 4 : (4+item.getCname().length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The offset 11 is the length of "     名义本金  " (5 spaces, 4 characters, 2 spaces).
        // String.valueOf turns a null name into "null", which matches the 4 characters the
        // concatenation put in the text. With the name "AB", the number is highlighted from index
        // 17 for as many digits as it has.
        style.setSpan(foregroundColorSpan2, (4+String.valueOf(item.getCname()).length()+11), (4+String.valueOf(item.getCname()).length()+11+String.valueOf((long)(item.getNotionalprice()*10000)).length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.tv_homeDescribe, style);
    }
}
