/*
 * Shows a transaction history as a RecyclerView list that mixes two row kinds: month header rows
 * and record rows. Pages of records are passed to addTransactionRecordVos, which wraps each record
 * in a MultiItem, inserts a header before each new month and refreshes the list. convert then
 * fills each row according to its item type: a header gets its label, and a record gets its day,
 * its kind and a signed amount. The three colour fields are set to defaults in the constructor and
 * may be replaced through the setters. A new colour shows up the next time rows are bound.
 */
package com.pelvinia.strands.module.mine.adapter;

import android.support.annotation.ColorInt;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvinia.strands.R;
import com.pelvinia.strands.entity.TransactionRecordVo;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Item types and their layouts are paired in the constructor, so any new type needs both a
 * constant and an addItemType call.
 */
public class TransactionRecordAdapter extends BaseMultiItemQuickAdapter<TransactionRecordAdapter.MultiItem, BaseViewHolder> {
    public static final int TYPE_DATE = 0;
    public static final int TYPE_VO = 1;
    /**
     * Record times are parsed with FORMAT_STANDARD, and the other three formats derive the year,
     * month and day labels from the parsed Date.
     */
    private static final SimpleDateFormat FORMAT_STANDARD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static final SimpleDateFormat FORMAT_YEAR = new SimpleDateFormat("yyyy", Locale.getDefault());
    private static final SimpleDateFormat FORMAT_MONTH = new SimpleDateFormat("M", Locale.getDefault());
    private static final SimpleDateFormat FORMAT_DAY = new SimpleDateFormat("M-d", Locale.getDefault());
    /**
     * Groups the thousands and keeps two decimals, so 1234.5 becomes "1,234.50".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#,##0.00");

    public TransactionRecordAdapter() {
        super(new ArrayList<MultiItem>());
        // Record rows use the recharge-record layout and header rows use the group layout. The ids
        // that convert writes to must exist in these layouts.
        addItemType(TYPE_VO, R.layout.item_recharge_record);
        addItemType(TYPE_DATE, R.layout.item_rv_group);

        // 默认颜色
        mColorRecharge = 0xFF000000;
        mColorIncome = 0xFFD7A771;
        mColorExpenses = 0xFFE60000;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItem item) {
        // Header rows only read the date label, and record rows only read the vo, matching the
        // single field set on each MultiItem.
        if (item.getItemType() == TYPE_VO) {
            TransactionRecordVo vo = item.getVo();
            // If the create time fails to parse, the exception is printed and the day text is left
            // unchanged. The rest of the row is still bound.
            try {
                helper.setText(R.id.tv_item_recharge_record_date,
                        FORMAT_DAY.format(FORMAT_STANDARD.parse(vo.getCreatetime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Rounding DOWN truncates rather than rounds, so 12.349 shows as "12.34". A null
            // amount is treated as "0" and shows as "0.00", while a non-numeric string makes
            // parseDouble throw NumberFormatException.
            DECIMAL_FORMAT.setRoundingMode(RoundingMode.DOWN);
            String money = DECIMAL_FORMAT.format(Double.parseDouble((vo.getMoney() == null) ? "0" : vo.getMoney()));
            // The leading sign is stripped so that the displayed sign comes only from the record's
            // type. For example, "-12.5" formats as "-12.50", is cut to "12.50" and, for an
            // expense, is shown as "-12.50".
            if (money.length() > 0 && (money.charAt(0) == '-' || money.charAt(0) == '+')) money = money.substring(1);

            // “充值”单独处理
            if (vo.getTradetype() == 1) {
                helper.setText(R.id.tv_item_recharge_record_type, "充值");
                helper.setText(R.id.tv_item_recharge_record_money, "+" + money);
                helper.setTextColor(R.id.tv_item_recharge_record_money, mColorRecharge);
            } else {
                // For records that are not recharges, income type 1 gets a plus sign and the
                // income colour, and type 2 gets a minus sign and the expense colour.
                if (vo.getIncomeexpendtype() == 1) {
                    helper.setText(R.id.tv_item_recharge_record_type, "收益");
                    helper.setText(R.id.tv_item_recharge_record_money, "+" + money);
                    helper.setTextColor(R.id.tv_item_recharge_record_money, mColorIncome);
                } else if (vo.getIncomeexpendtype() == 2) {
                    helper.setText(R.id.tv_item_recharge_record_type, "支出");
                    helper.setText(R.id.tv_item_recharge_record_money, "-" + money);
                    helper.setTextColor(R.id.tv_item_recharge_record_money, mColorExpenses);
                }
            }
        } else if (item.getItemType() == TYPE_DATE) {
            helper.setText(R.id.tv_rv_group, item.getDate());
        }
    }

    /**
     * Appends a page of records. A month header is added before the first record of each month.
     * The label is the month alone, e.g. "3月", when the year matches the list's first record;
     * otherwise the year is prefixed, as "<year>年3月". An empty list only notifies.
     */
    public void addTransactionRecordVos(List<TransactionRecordVo> vos) {
        if (vos.size() > 0) {
            // The reference record is the first record already in the list, or this page's first
            // record if the list has none yet, so the year used for labels stays fixed across
            // pages.
            TransactionRecordVo firstVo = vos.get(0);
            for (MultiItem datum : mData) {
                if (datum.getItemType() == TYPE_VO) {
                    firstVo = datum.getVo();
                    break;
                }
            }
            Date date = null;
            try {
                date = FORMAT_STANDARD.parse(firstVo.getCreatetime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The year of the list's first record, so that every page labels a month the same way.
            String firstYear = date == null ? "" : FORMAT_YEAR.format(date);
            String year = "",
                    month = "";
            for (TransactionRecordVo vo : vos) {
                Date nowDate = null;
                try {
                    nowDate = FORMAT_STANDARD.parse(vo.getCreatetime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String nowYear = nowDate == null ? "" : FORMAT_YEAR.format(nowDate);
                String nowMonth = nowDate == null ? "" : FORMAT_MONTH.format(nowDate);
                // A header is considered only when the year or month differs from the last header
                // added. For example, with firstYear 2023, records from 2023-03-05, 2023-03-01 and
                // 2022-12-31 produce "3月" before the first, nothing before the second and
                // "2022年12月" before the third. A record whose time fails to parse gets no header
                // but is still added.
                if (nowDate != null && (!year.equals(nowYear) || !month.equals(nowMonth))) {
                    StringBuilder sb = new StringBuilder();
                    if (!firstYear.equals(nowYear)) {
                        sb.append(nowYear);
                        sb.append("年");
                    }
                    sb.append(nowMonth);
                    sb.append("月");

                    // 新增group；判断已存在，不新增
                    String dateStr = sb.toString();
                    boolean has = false;
                    // Headers already in the list are checked, so a month that continues from the
                    // previous page does not get a second header.
                    for (MultiItem datum : mData) {
                        if (datum.getItemType() == TYPE_DATE && dateStr.equals(datum.getDate())) {
                            has = true;
                            break;
                        }
                    }
                    if (!has) {
                        MultiItem itemDate = new MultiItem(TYPE_DATE);
                        itemDate.setDate(sb.toString());
                        mData.add(itemDate);

                        // The last year and month are only updated when a header is added. When
                        // the header already existed, each following record of that month searches
                        // mData again and finds the same header.
                        year = nowYear;
                        month = nowMonth;
                    }
                }

                // 新增TransactionRecordVo
                MultiItem itemVo = new MultiItem(TYPE_VO);
                itemVo.setVo(vo);
                mData.add(itemVo);
            }
        }
        // Called even for an empty page, so the list is redrawn in every case.
        notifyDataSetChanged();
    }

    /**
     * A record row carries mVo, and a header row carries mDate. The item type fixed at
     * construction tells convert which of the two to read.
     */
    static class MultiItem implements MultiItemEntity {
        private final int mItemType;
        private TransactionRecordVo mVo;
        private String mDate;

        MultiItem(int itemType) {
            mItemType = itemType;
        }

        public TransactionRecordVo getVo() {
            return mVo;
        }

        public void setVo(TransactionRecordVo vo) {
            mVo = vo;
        }

        public String getDate() {
            return mDate;
        }

        public void setDate(String date) {
            mDate = date;
        }

        @Override
        public int getItemType() {
            return mItemType;
        }
    }

    /**
     * The values are ARGB ints, and the constructor gives them opaque defaults.
     */
    private int mColorRecharge;
    private int mColorIncome;
    private int mColorExpenses;

    public void setColorRecharge(@ColorInt int colorRecharge) {
        mColorRecharge = colorRecharge;
    }

    public void setColorIncome(@ColorInt int colorIncome) {
        mColorIncome = colorIncome;
    }

    public void setColorExpenses(@ColorInt int colorExpenses) {
        mColorExpenses = colorExpenses;
    }
}
