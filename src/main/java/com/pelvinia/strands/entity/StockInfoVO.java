/*
 * Two paths create a row: Room builds it with the public no-argument constructor and fills it
 * through the setters, since the Parcel constructor is @Ignore; CREATOR rebuilds it from a Parcel
 * written by writeToParcel. The parcel holds the same 20 values as the columns in one fixed order,
 * so writeToParcel and the Parcel constructor must change together. The buy and sell levels stay
 * strings, while nowpri, changepercent and pricechange are doubles.
 */
package com.pelvinia.strands.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * A row of the local `stock` table, filled from stock/getBusStockList and kept up to date by the
 * live quotes. The 20 fields are the table's columns in order; the generated StockDao_Impl and
 * StockRecordDao_Impl read and write them through the getters and setters below, so a field added
 * here must be @Ignore (or the schema version and the _Impl classes change with it).
 */
@Entity(tableName = "stock", indices = {@Index({"symbol", "name"})})
public class StockInfoVO implements Parcelable {
    /**
     * 股票代码, e.g. 600000.SH. NOT NULL in the table, but a history row read through the LEFT
     * JOIN of StockRecordDao_Impl.loadAllStockRecord has a null symbol when its stock row is
     * missing.
     */
    @PrimaryKey
    @NonNull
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
     * 买1价 .. 买5价
     */
    private String buy1;
    // Same kind as buy1: a string column, null until set.
    private String buy2;
    private String buy3;
    private String buy4;
    private String buy5;
    /**
     * 卖1价 .. 卖5价
     */
    private String sell1;
    // The sell levels mirror the buy levels: string columns written and read in the same order.
    private String sell2;
    private String sell3;
    private String sell4;
    private String sell5;
    /**
     * 涨幅百分比
     */
    private double changepercent;
    /**
     * 涨幅真实
     */
    private double pricechange;

    // Room's constructor, as it is the only one not marked @Ignore; every field keeps its default
    // (null strings, 0.0 doubles) until the setters run.
    public StockInfoVO() {
    }

    public String getSymbol() {
        return symbol;
    }

    // Takes the value as given, null included.
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEngname() {
        return engname;
    }

    public void setEngname(String engname) {
        this.engname = engname;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getMarket2() {
        return market2;
    }

    public void setMarket2(String market2) {
        this.market2 = market2;
    }

    public String getIpotime() {
        return ipotime;
    }

    public void setIpotime(String ipotime) {
        this.ipotime = ipotime;
    }

    // 0.0 when never set, so a row without a quote reads as price 0.
    public double getNowpri() {
        return nowpri;
    }

    public void setNowpri(double nowpri) {
        this.nowpri = nowpri;
    }

    public String getBuy1() {
        return buy1;
    }

    public void setBuy1(String buy1) {
        this.buy1 = buy1;
    }

    public String getBuy2() {
        return buy2;
    }

    public void setBuy2(String buy2) {
        this.buy2 = buy2;
    }

    public String getBuy3() {
        return buy3;
    }

    public void setBuy3(String buy3) {
        this.buy3 = buy3;
    }

    public String getBuy4() {
        return buy4;
    }

    public void setBuy4(String buy4) {
        this.buy4 = buy4;
    }

    public String getBuy5() {
        return buy5;
    }

    public void setBuy5(String buy5) {
        this.buy5 = buy5;
    }

    public String getSell1() {
        return sell1;
    }

    public void setSell1(String sell1) {
        this.sell1 = sell1;
    }

    public String getSell2() {
        return sell2;
    }

    public void setSell2(String sell2) {
        this.sell2 = sell2;
    }

    public String getSell3() {
        return sell3;
    }

    public void setSell3(String sell3) {
        this.sell3 = sell3;
    }

    public String getSell4() {
        return sell4;
    }

    public void setSell4(String sell4) {
        this.sell4 = sell4;
    }

    public String getSell5() {
        return sell5;
    }

    public void setSell5(String sell5) {
        this.sell5 = sell5;
    }

    public double getChangepercent() {
        return changepercent;
    }

    public void setChangepercent(double changepercent) {
        this.changepercent = changepercent;
    }

    public double getPricechange() {
        return pricechange;
    }

    public void setPricechange(double pricechange) {
        this.pricechange = pricechange;
    }

    // Android looks up this public static field named CREATOR to unparcel the class;
    // createFromParcel defers to the Parcel constructor, and newArray gives a typed array of the
    // asked size.
    public static final Creator<StockInfoVO> CREATOR = new Creator<StockInfoVO>() {
        @Override
        public StockInfoVO createFromParcel(Parcel source) {
            return new StockInfoVO(source);
        }

        @Override
        public StockInfoVO[] newArray(int size) {
            return new StockInfoVO[size];
        }
    };

    // 0: the parcel carries no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 20 columns in table order; the Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back, so empty columns survive the
        // round trip.
        dest.writeString(this.symbol);
        dest.writeString(this.name);
        dest.writeString(this.engname);
        dest.writeString(this.company);
        dest.writeString(this.market);
        dest.writeString(this.market2);
        dest.writeString(this.ipotime);
        // writeDouble keeps the exact double. Since the call types must match the field types to
        // compile, an order mistake among same-typed fields is the one the compiler cannot catch.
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
        // The two change values end the parcel, so a new field appended here must also be read
        // last.
        dest.writeDouble(this.changepercent);
        dest.writeDouble(this.pricechange);
    }

    // Protected and @Ignore: Room does not use it, and CREATOR calls it.
    @Ignore
    protected StockInfoVO(Parcel in) {
        // Reads run in writeToParcel's order; for example, reading name before symbol would swap
        // the two strings and no error would show.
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
        // The last two reads match the last two writes, leaving the parcel position just past this
        // object for any data written after it.
        this.changepercent = in.readDouble();
        this.pricechange = in.readDouble();
    }
}
