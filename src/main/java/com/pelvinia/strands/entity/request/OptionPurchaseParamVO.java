/*
 * Gathers the values for one option purchase — stock code and name, quoted price, contract amount,
 * period, direction, exercise price and trade method, several paired with a title string — and
 * carries them between Android components as a Parcelable. Each setter returns the same instance,
 * so the object can be built in one chained expression. writeToParcel and the protected Parcel
 * constructor handle the twelve fields in one shared order, and CREATOR lets the framework rebuild
 * the object from a Parcel.
 */
package com.pelvinia.strands.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionPurchaseParamVO implements Parcelable{

    private String gcode;//股票代码
    private String gname; //股票名称
    /**
     * Stored as a double and parcelled with writeDouble, so the exact binary value is preserved
     * across a round trip.
     */
    private double gCurPrice; //股票报价
    /**
     * An int, so the amount has no fractional part and cannot exceed Integer.MAX_VALUE.
     */
    private int notionalprice; //总价(合同金额)
    /**
     * Kept separately from periodName and periodCode; no setter keeps the three consistent, so
     * callers set each one.
     */
    private int period; //周期
    private String periodName; //周期名称
    private String periodCode;
    private String stocktype; //看涨 "1-看涨" "2-看跌"
    /**
     * Set independently of exercisepricetitle below; changing one does not update the other.
     */
    private double exerciseprice; //执行价
    private String exercisepricetitle;
    private String buymethod; //交易方式
    private String buymethodTitle;

    public String getGcode() {
        return gcode;
    }

    /**
     * Returns this rather than void, so new OptionPurchaseParamVO().setGcode(code).setPeriod(p)
     * produces one object with both fields set.
     */
    public OptionPurchaseParamVO setGcode(String gcode) {
        this.gcode = gcode;
        return this;
    }

    public String getGname() {
        return gname;
    }

    public OptionPurchaseParamVO setGname(String gname) {
        this.gname = gname;
        return this;
    }

    /**
     * The accessor names follow the field name gCurPrice directly, hence the lowercase g after get
     * and set.
     */
    public double getgCurPrice() {
        return gCurPrice;
    }

    public OptionPurchaseParamVO setgCurPrice(double gCurPrice) {
        this.gCurPrice = gCurPrice;
        return this;
    }

    public int getNotionalprice() {
        return notionalprice;
    }

    public OptionPurchaseParamVO setNotionalprice(int notionalprice) {
        this.notionalprice = notionalprice;
        return this;
    }

    public int getPeriod() {
        return period;
    }

    public OptionPurchaseParamVO setPeriod(int period) {
        this.period = period;
        return this;
    }

    public String getPeriodName() {
        return periodName;
    }

    public OptionPurchaseParamVO setPeriodName(String periodName) {
        this.periodName = periodName;
        return this;
    }

    public String getPeriodCode() {
        return periodCode;
    }

    public OptionPurchaseParamVO setPeriodCode(String periodCode) {
        this.periodCode = periodCode;
        return this;
    }

    public String getStocktype() {
        return stocktype;
    }

    public OptionPurchaseParamVO setStocktype(String stocktype) {
        this.stocktype = stocktype;
        return this;
    }

    public double getExerciseprice() {
        return exerciseprice;
    }

    public OptionPurchaseParamVO setExerciseprice(double exerciseprice) {
        this.exerciseprice = exerciseprice;
        return this;
    }

    public String getExercisepricetitle() {
        return exercisepricetitle;
    }

    public OptionPurchaseParamVO setExercisepricetitle(String exercisepricetitle) {
        this.exercisepricetitle = exercisepricetitle;
        return this;
    }

    public String getBuymethod() {
        return buymethod;
    }

    public OptionPurchaseParamVO setBuymethod(String buymethod) {
        this.buymethod = buymethod;
        return this;
    }

    public String getBuymethodTitle() {
        return buymethodTitle;
    }

    public OptionPurchaseParamVO setBuymethodTitle(String buymethodTitle) {
        this.buymethodTitle = buymethodTitle;
        return this;
    }

    /**
     * Returns 0 since the contents are only strings and primitives, with no file descriptors.
     */
    @Override public int describeContents() {return 0;}

    /**
     * Defines the Parcel layout; the constructor below must read the same types in the same order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gcode);
        dest.writeString(this.gname);
        // A double between strings; reading it with anything but readDouble at this position would
        // shift the remaining fields.
        dest.writeDouble(this.gCurPrice);
        dest.writeInt(this.notionalprice);
        dest.writeInt(this.period);
        dest.writeString(this.periodName);
        dest.writeString(this.periodCode);
        dest.writeString(this.stocktype);
        dest.writeDouble(this.exerciseprice);
        dest.writeString(this.exercisepricetitle);
        dest.writeString(this.buymethod);
        dest.writeString(this.buymethodTitle);
    }

    public OptionPurchaseParamVO() {
    }

    /**
     * Mirrors writeToParcel step by step; for example the third value read is gCurPrice as a
     * double and the fifth is period as an int.
     */
    protected OptionPurchaseParamVO(Parcel in) {
        this.gcode = in.readString();
        this.gname = in.readString();
        this.gCurPrice = in.readDouble();
        this.notionalprice = in.readInt();
        this.period = in.readInt();
        this.periodName = in.readString();
        this.periodCode = in.readString();
        this.stocktype = in.readString();
        this.exerciseprice = in.readDouble();
        this.exercisepricetitle = in.readString();
        this.buymethod = in.readString();
        this.buymethodTitle = in.readString();
    }

    /**
     * Found by the framework under the name CREATOR; createFromParcel delegates to the protected
     * constructor and newArray returns an array of null slots of the given size.
     */
    public static final Parcelable.Creator<OptionPurchaseParamVO> CREATOR = new Parcelable.Creator<OptionPurchaseParamVO>() {
        @Override public OptionPurchaseParamVO createFromParcel(Parcel source) {return new OptionPurchaseParamVO(source);}

        @Override public OptionPurchaseParamVO[] newArray(int size) {return new OptionPurchaseParamVO[size];}
    };
}
