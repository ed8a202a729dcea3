/*
 * Carries a stock code and name pair, set through setters that return this for chaining, and
 * parcels them as two strings, code first and then name. The Parcel constructor reads them in the
 * same order. Because both slots are strings, changing the order in only one method would exchange
 * code and name without any error.
 */
package com.pelvinia.strands.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * *********************************************************
 * @file  创建订单请求参数
 * *********************************************************
 */

public class StockParamVO implements Parcelable {
    /**
     * 股票代码
     */
    private String stockCode;
    /**
     * 股票名称
     */
    private String stockName;

    public String getStockCode() {
        return stockCode;
    }

    public StockParamVO setStockCode(String stockCode) {
        this.stockCode = stockCode;
        return this;
    }

    public String getStockName() {
        return stockName;
    }

    public StockParamVO setStockName(String stockName) {
        this.stockName = stockName;
        return this;
    }

    public static final Creator<StockParamVO> CREATOR = new Creator<StockParamVO>() {
        @Override
        public StockParamVO createFromParcel(Parcel source) {
            return new StockParamVO(source);
        }

        @Override
        public StockParamVO[] newArray(int size) {
            return new StockParamVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either value may be null; writeString encodes the null and readString returns null for
        // it, so no default is substituted.
        dest.writeString(this.stockCode);
        dest.writeString(this.stockName);
    }

    public StockParamVO() {

    }

    protected StockParamVO(Parcel in) {
        this.stockCode = in.readString();
        this.stockName = in.readString();
    }
}
