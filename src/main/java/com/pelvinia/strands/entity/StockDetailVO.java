/*
 * Holds one stock's data: identity text, a double current price, five buy and five sell levels
 * kept as strings, two double change figures, a trade-time string and four chart URL strings. It
 * is filled through setters that mostly return this for chaining, and it travels between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor walk all fields in
 * declaration order, so the two methods must be changed together whenever a field is added,
 * removed or retyped.
 */
package com.pelvinia.strands.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * *********************************************************
 * @file  股票数据详情 用于 股票详情界面展示
 * *********************************************************
 */

public class StockDetailVO implements Parcelable {
    /**
     * 股票代码
     */
    private String symbol;
    /**
     * 股票名称
     */
    private String name;
    /**
     * 英文名称
     */
    private String engname;
    /**
     * 公司英文名称
     */
    private String company;
    /**
     * 所属行业
     */
    private String market;
    /**
     * 所属概念
     */
    private String market2;
    /**
     * 上市日期
     */
    private String ipotime;

    /**
     * 当前价格
     */
    private double nowpri;
    /**
     * 买1价
     */
    private String buy1;
    /**
     * 买2价
     */
    private String buy2;
    /**
     * 买3价
     */
    private String buy3;
    /**
     * 买4价
     */
    private String buy4;
    /**
     * 买5价
     */
    private String buy5;
    /**
     * 卖1价
     */
    private String sell1;
    /**
     * 卖2价
     */
    private String sell2;
    /**
     * 卖3价
     */
    private String sell3;
    /**
     * 卖4价
     */
    private String sell4;
    /**
     * 卖5价
     */
    private String sell5;

    /**
     * 涨幅百分比
     */
    private double changepercent;

    /**
     * 涨幅真实
     */
    private double pricechange;
    /**
     * 交易时间点
     */
    private String tradeDate;

    /**
     * 分时图
     */
    private String minurl;
    /**
     * 日K
     */
    private String dayurl;
    /**
     * 周K
     */
    private String weekurl;
    /**
     * 月K
     */
    private String monthurl;

    /**
     * These accessors store values without validation or conversion, so null or empty strings and
     * any double, including NaN, pass straight into the parcel.
     */
    public String getSymbol() {
        return symbol;
    }

    public StockDetailVO setSymbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    public String getName() {
        return name;
    }

    public StockDetailVO setName(String name) {
        this.name = name;
        return this;
    }

    public String getEngname() {
        return engname;
    }

    public StockDetailVO setEngname(String engname) {
        this.engname = engname;
        return this;
    }

    public String getCompany() {
        return company;
    }

    public StockDetailVO setCompany(String company) {
        this.company = company;
        return this;
    }

    public String getMarket() {
        return market;
    }

    public StockDetailVO setMarket(String market) {
        this.market = market;
        return this;
    }

    public String getMarket2() {
        return market2;
    }

    public StockDetailVO setMarket2(String market2) {
        this.market2 = market2;
        return this;
    }

    public String getIpotime() {
        return ipotime;
    }

    public StockDetailVO setIpotime(String ipotime) {
        this.ipotime = ipotime;
        return this;
    }

    /**
     * The current price is a double while the buy and sell levels are strings; the class never
     * converts between them, so the quote levels travel as whatever text was set.
     */
    public double getNowpri() {
        return nowpri;
    }

    public StockDetailVO setNowpri(double nowpri) {
        this.nowpri = nowpri;
        return this;
    }

    public String getBuy1() {
        return buy1;
    }

    public StockDetailVO setBuy1(String buy1) {
        this.buy1 = buy1;
        return this;
    }

    public String getBuy2() {
        return buy2;
    }

    public StockDetailVO setBuy2(String buy2) {
        this.buy2 = buy2;
        return this;
    }

    public String getBuy3() {
        return buy3;
    }

    public StockDetailVO setBuy3(String buy3) {
        this.buy3 = buy3;
        return this;
    }

    public String getBuy4() {
        return buy4;
    }

    public StockDetailVO setBuy4(String buy4) {
        this.buy4 = buy4;
        return this;
    }

    public String getBuy5() {
        return buy5;
    }

    public StockDetailVO setBuy5(String buy5) {
        this.buy5 = buy5;
        return this;
    }

    public String getSell1() {
        return sell1;
    }

    public StockDetailVO setSell1(String sell1) {
        this.sell1 = sell1;
        return this;
    }

    public String getSell2() {
        return sell2;
    }

    public StockDetailVO setSell2(String sell2) {
        this.sell2 = sell2;
        return this;
    }

    public String getSell3() {
        return sell3;
    }

    public StockDetailVO setSell3(String sell3) {
        this.sell3 = sell3;
        return this;
    }

    public String getSell4() {
        return sell4;
    }

    public StockDetailVO setSell4(String sell4) {
        this.sell4 = sell4;
        return this;
    }

    public String getSell5() {
        return sell5;
    }

    public StockDetailVO setSell5(String sell5) {
        this.sell5 = sell5;
        return this;
    }

    public double getChangepercent() {
        return changepercent;
    }

    public StockDetailVO setChangepercent(double changepercent) {
        this.changepercent = changepercent;
        return this;
    }

    public double getPricechange() {
        return pricechange;
    }

    public StockDetailVO setPricechange(double pricechange) {
        this.pricechange = pricechange;
        return this;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public StockDetailVO setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
        return this;
    }

    public String getMinurl() {
        return minurl;
    }

    /**
     * This setter and the other three URL setters return void, unlike the setters above, so in a
     * chain such as new StockDetailVO().setSymbol(s).setName(n).setMinurl(u) a URL setter can only
     * be the final call.
     */
    public void setMinurl(String minurl) {
        this.minurl = minurl;
    }

    public String getDayurl() {
        return dayurl;
    }

    public void setDayurl(String dayurl) {
        this.dayurl = dayurl;
    }

    public String getWeekurl() {
        return weekurl;
    }

    public void setWeekurl(String weekurl) {
        this.weekurl = weekurl;
    }

    public String getMonthurl() {
        return monthurl;
    }

    public void setMonthurl(String monthurl) {
        this.monthurl = monthurl;
    }

    /**
     * Factory used to rebuild instances from a parcel; createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<StockDetailVO> CREATOR = new Creator<StockDetailVO>() {
        @Override
        public StockDetailVO createFromParcel(Parcel source) {
            return new StockDetailVO(source);
        }

        @Override
        public StockDetailVO[] newArray(int size) {
            return new StockDetailVO[size];
        }
    };

    public StockDetailVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the wire layout: seven strings, one double, ten quote-level strings,
        // two doubles, then five strings. The constructor below must read exactly this pattern,
        // because the parcel carries no field names.
        dest.writeString(this.symbol);
        dest.writeString(this.name);
        dest.writeString(this.engname);
        dest.writeString(this.company);
        dest.writeString(this.market);
        dest.writeString(this.market2);
        dest.writeString(this.ipotime);
        // The only double among the leading fields; reading a string here on the receiving side
        // would misalign every later field.
        dest.writeDouble(this.nowpri);
        dest.writeString(this.buy1);
        dest.writeString(this.buy2);
        dest.writeString(this.buy3);
        dest.writeString(this.buy4);
        dest.writeString(this.buy5);
        dest.writeString(this.sell1);
        dest.writeString(this.sell2);
        dest.writeString(this.sell3);
        dest.writeString(this.sell4);
        dest.writeString(this.sell5);
        // Two adjacent doubles: reordering them in only one of the two methods would silently
        // exchange the percent and absolute change values, since both have the same type.
        dest.writeDouble(this.changepercent);
        dest.writeDouble(this.pricechange);
        dest.writeString(this.tradeDate);
        dest.writeString(this.minurl);
        dest.writeString(this.dayurl);
        dest.writeString(this.weekurl);
        dest.writeString(this.monthurl);
    }

    /**
     * Mirror of writeToParcel, consuming the same 25 values in the same order and types; a null
     * string written by writeString comes back as null from readString.
     */
    protected StockDetailVO(Parcel in) {
        this.symbol = in.readString();
        this.name = in.readString();
        this.engname = in.readString();
        this.company = in.readString();
        this.market = in.readString();
        this.market2 = in.readString();
        this.ipotime = in.readString();
        this.nowpri = in.readDouble();
        this.buy1 = in.readString();
        this.buy2 = in.readString();
        this.buy3 = in.readString();
        this.buy4 = in.readString();
        this.buy5 = in.readString();
        this.sell1 = in.readString();
        this.sell2 = in.readString();
        this.sell3 = in.readString();
        this.sell4 = in.readString();
        this.sell5 = in.readString();
        this.changepercent = in.readDouble();
        this.pricechange = in.readDouble();
        this.tradeDate = in.readString();
        this.minurl = in.readString();
        this.dayurl = in.readString();
        this.weekurl = in.readString();
        this.monthurl = in.readString();
    }
}
