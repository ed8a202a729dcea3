/*
 * Holds three string values set through setters that return this for chaining, and parcels them in
 * declaration order, with the Parcel constructor reading them back in that order. Its field layout
 * matches OrderInfoVO.ExpectEarningsBean, but the two are separate classes, so values move between
 * them field by field.
 */
package com.pelvinia.strands.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * *********************************************************
 * @file  股票期望收益
 * *********************************************************
 */

public class StockExpectEarningsVO implements Parcelable {


    /**
     * 期望收益涨幅
     */
    private String expectIncrease;
    /**
     * 期望收益金额
     */
    private String profitLosMoney;
    /**
     * 期望收益率
     */
    private String profitLossRatio;

    public String getExpectIncrease() {
        return expectIncrease;
    }

    public StockExpectEarningsVO setExpectIncrease(String expectIncrease) {
        this.expectIncrease = expectIncrease;
        return this;
    }

    public String getProfitLosMoney() {
        return profitLosMoney;
    }

    public StockExpectEarningsVO setProfitLosMoney(String profitLosMoney) {
        this.profitLosMoney = profitLosMoney;
        return this;
    }

    public String getProfitLossRatio() {
        return profitLossRatio;
    }

    public StockExpectEarningsVO setProfitLossRatio(String profitLossRatio) {
        this.profitLossRatio = profitLossRatio;
        return this;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray returns an array of
     * nulls.
     */
    public static final Creator<StockExpectEarningsVO> CREATOR = new Creator<StockExpectEarningsVO>() {
        @Override
        public StockExpectEarningsVO createFromParcel(Parcel source) {
            return new StockExpectEarningsVO(source);
        }

        @Override
        public StockExpectEarningsVO[] newArray(int size) {
            return new StockExpectEarningsVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three slots are strings, so reordering the writes without reordering the reads would
        // swap values silently rather than fail; nulls round-trip as null.
        dest.writeString(this.expectIncrease);
        dest.writeString(this.profitLosMoney);
        dest.writeString(this.profitLossRatio);
    }

    public StockExpectEarningsVO() {

    }

    protected StockExpectEarningsVO(Parcel in) {
        this.expectIncrease = in.readString();
        this.profitLosMoney = in.readString();
        this.profitLossRatio = in.readString();
    }
}
