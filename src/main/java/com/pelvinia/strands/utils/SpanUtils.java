/*
 * Builds styled Spannable text: prices with resized or recoloured parts, and an agreement line
 * whose tail is clickable. Each method formats its string (through NumberUtils or string
 * resources), wraps it in a new SpannableString, then sets spans over index ranges computed from
 * string lengths. Every range therefore depends on the formatted text's exact length, and nothing
 * is kept between calls.
 */
package com.pelvinia.strands.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.pelvinia.strands.R;

public class SpanUtils {
    /**
     * 格式化价格
     * 缩小货币符号和小数位
     *
     * @param price
     * @return ¥123.45
     */
    public static Spannable formatPrice(double price) {
        // Index 0 is the currency symbol, and the last two characters are taken to be the
        // decimals; e.g. 123.45 gives "¥123.45" (length 7), so the symbol span covers [0,1) and
        // the decimal span [5,7), i.e. "45", leaving the point at full size.
        String money = "¥" + NumberUtils.formatPriceWith2Decimal(price);
        Spannable priceSpannable = new SpannableString(money);
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the span.
        priceSpannable.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpannable.setSpan(new RelativeSizeSpan(0.6f), money.length() - 2,
                money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceSpannable;
    }

    /**
     * 格式化价格
     * 颜色
     *
     * @param price 价格
     * @return 价格 + 单位
     */
    public static Spannable formatPriceColor1(Context context, double price) {
        String unit = context.getResources().getString(R.string.price_unit);
        // The unit comes last, so money.length() - unit.length() is where the number ends; with a
        // number string "12.5" and a one-character unit, the number span covers [0,4) and the unit
        // span [4,5).
        String money = NumberUtils.removeZeroBehindPoint(price) + unit;
        Spannable priceSpannable = new SpannableString(money);
        priceSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_F5A623)), 0,
                money.length() - unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The unit always gets c_333333, whatever colour the number gets.
        priceSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_333333)),
                money.length() - unit.length(), money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceSpannable;
    }

    /**
     * 格式化价格
     * 颜色
     *
     * @param price 价格
     * @return 价格 + 单位
     */
    public static Spannable formatPriceColor2(Context context, double price) {
        // Same layout as formatPriceColor1; only the number colour differs (c_D42B2E).
        String unit = context.getResources().getString(R.string.price_unit);
        String money = NumberUtils.removeZeroBehindPoint(price) + unit;
        Spannable priceSpannable = new SpannableString(money);
        priceSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_D42B2E)), 0,
                money.length() - unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_333333)),
                money.length() - unit.length(), money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceSpannable;
    }

    /**
     * 格式化价格
     * 颜色
     *
     * @param price 价格
     * @return 价格 + 单位
     */
    public static Spannable formatPriceColor2(Context context, String price) {
        String unit = context.getResources().getString(R.string.price_unit);
        // Uses NumberUtils' String overload; the span ranges are computed exactly as in the double
        // version.
        String money = NumberUtils.removeZeroBehindPoint(price) + unit;
        Spannable priceSpannable = new SpannableString(money);
        priceSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_D42B2E)), 0,
                money.length() - unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_333333)),
                money.length() - unit.length(), money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceSpannable;
    }

    /**
     * 格式化服务协议
     *
     * @param context  上下文
     * @param textView 显示的TextView
     * @param listener 响应事件
     * @return 结果
     */
    public static Spannable formatAgreement(Context context, TextView textView, ClickableSpan listener ) {
        String tips = context.getResources().getString(R.string.purchaseResult_Agreement);
        String access = context.getResources().getString(R.string.purchaseResult_Agreement1);
        Spannable protocolSpan = new SpannableString(tips);
        // The click span covers the last access.length() characters of tips, so access is expected
        // to end tips; if access were longer, the start index would be negative and setSpan would
        // throw.
        protocolSpan.setSpan(listener, tips.length() - access.length(), tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(protocolSpan);
        // LinkMovementMethod is what routes taps to the ClickableSpan; the transparent highlight
        // hides the tint otherwise drawn over the tapped span.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        return protocolSpan;
    }
}
