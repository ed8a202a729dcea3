/*
 * Holds three text values and a display flag, filled through setters that each return this so
 * calls can be chained, and moves them between Android components as a Parcelable. writeToParcel
 * emits gains, profitPercent and profitPrice, then the flag. The Parcel constructor reads them
 * back in that same order, so a field added or moved in one method must be mirrored in the other.
 */
package com.pelvinia.strands.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * *********************************************************
 * @file  查询买入结果响应实体
 * *********************************************************
 */

public class OptionPurchaseResultVO implements Parcelable {

    /**
     * Factory the Parcelable machinery uses to rebuild instances: createFromParcel hands the
     * parcel to the protected constructor, and newArray returns an array of the requested size
     * whose slots are all null.
     */
    public static final Creator<OptionPurchaseResultVO> CREATOR = new Creator<OptionPurchaseResultVO>() {
        @Override
        public OptionPurchaseResultVO createFromParcel(Parcel source) {
            return new OptionPurchaseResultVO(source);
        }

        @Override
        public OptionPurchaseResultVO[] newArray(int size) {
            return new OptionPurchaseResultVO[size];
        }
    };

    /**
     * 收益据
     */
    private String gains;
    /**
     * 收益率
     */
    private String profitPercent;
    /**
     * 收益价格
     */
    private String profitPrice;

    /**
     * 是否加粗(针对某些项目)
     */
    private boolean isFakeBold;

    public String getGains() {
        return gains;
    }

    public OptionPurchaseResultVO setGains(String gains) {
        this.gains = gains;
        return this;
    }

    public String getProfitPercent() {
        return profitPercent;
    }

    public OptionPurchaseResultVO setProfitPercent(String profitPercent) {
        this.profitPercent = profitPercent;
        return this;
    }

    public String getProfitPrice() {
        return profitPrice;
    }

    public OptionPurchaseResultVO setProfitPrice(String profitPrice) {
        this.profitPrice = profitPrice;
        return this;
    }

    public boolean isFakeBold() {
        return isFakeBold;
    }

    public OptionPurchaseResultVO setFakeBold(boolean fakeBold) {
        isFakeBold = fakeBold;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gains);
        dest.writeString(this.profitPercent);
        dest.writeString(this.profitPrice);
        // The flag travels as a single byte, with true written as 1 and false as 0; the reader
        // treats any nonzero byte as true.
        dest.writeByte(this.isFakeBold ? (byte) 1 : (byte) 0);
    }

    public OptionPurchaseResultVO() {
    }

    protected OptionPurchaseResultVO(Parcel in) {
        this.gains = in.readString();
        this.profitPercent = in.readString();
        this.profitPrice = in.readString();
        this.isFakeBold = in.readByte() != 0;
    }
}
