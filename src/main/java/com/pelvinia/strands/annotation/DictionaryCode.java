/*
 * String typedef for six dictionary type codes, each value spelling out its own constant name.
 * @StringDef has source retention, so the check happens only in lint, and any string is accepted
 * at run time.
 */
package com.pelvinia.strands.annotation;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 字典 code
 * <p>
 */
@StringDef({
        //条款类型
        DictionaryCode.TYPE_CLAUS, // 条款类型

        //	询价买入
        DictionaryCode.TYPE_STOCK_BUYIN, // 询价买入

        //	股票标的
        DictionaryCode.TYPE_STOCK_OPTIONS, // 股票标的

        //	期权期限
        DictionaryCode.TYPE_STOCK_PERIOD, // 期权期限

        //	行权价格
        DictionaryCode.TYPE_STOCK_EXERCISE_PRICE, // 行权价格


        //   中介提现金额
        DictionaryCode.TYPE_MIDDLE_RECHARGE_MONEY, // 中介提现金额

})
@Retention(RetentionPolicy.SOURCE)
public @interface DictionaryCode {

    String TYPE_CLAUS = "TYPE_CLAUS";

    String TYPE_STOCK_BUYIN = "TYPE_STOCK_BUYIN";

    String TYPE_STOCK_OPTIONS = "TYPE_STOCK_OPTIONS";

    String TYPE_STOCK_PERIOD = "TYPE_STOCK_PERIOD";

    String TYPE_STOCK_EXERCISE_PRICE = "TYPE_STOCK_EXERCISE_PRICE";

    String TYPE_MIDDLE_RECHARGE_MONEY = "TYPE_MIDDLE_RECHARGE_MONEY";
}
