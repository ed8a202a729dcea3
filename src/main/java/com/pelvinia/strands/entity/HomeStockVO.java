/*
 * Holds one record of thirty-seven values and passes it between Android components as a Parcel.
 * The values are text times, double prices and amounts, int and long codes, a nested list of
 * StockExpectEarningsVO entries and an embedded UserEntity. Chained setters fill the record in,
 * and writeToParcel writes every field in declaration order, handing the list and the user to
 * their own parceling. The protected Parcel constructor reads them back in that same order, using
 * the list type's CREATOR and the user's class loader, and CREATOR ties that constructor to the
 * framework.
 */
package com.pelvinia.strands.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeStockVO implements Parcelable {
    /**
     * Every time field in this class is a String stored as received; nothing here parses, formats
     * or compares them as dates.
     */
    private String abstainvotingtime;
    private String buymethod;
    private int buynum;
    /**
     * Money and price values are doubles, so they carry binary floating-point rounding. This class
     * does no rounding or currency formatting of its own.
     */
    private double clearingmoney;
    private String cname;
    private String enquirytime;
    private String exercisecycleendtime;
    private String exercisecyclestarttime;
    private double exerciseprice;
    private String exercisepricetitle;
    private String exercisestarttime;
    private String exercisesucestime;
    /**
     * May be null: writeTypedList writes a -1 marker for a null list and createTypedArrayList then
     * returns null, so an absent list stays absent instead of becoming empty.
     */
    private List<StockExpectEarningsVO> expectEarnings;
    private double finalbuyprice;
    /**
     * finalbuyprice2, premiummoney2 and premiummoneyr are separate doubles, each with its own
     * parcel slot; nothing here derives one from another.
     */
    private double finalbuyprice2;
    private double finalsellprice;
    private String gcode;
    /**
     * id and userid are longs parceled with writeLong, so their full 64-bit range survives the
     * round trip.
     */
    private long id;
    private double notionalprice;
    private String orderno;
    /**
     * orderstatus and period are plain ints; this class maps them to no named states.
     */
    private int orderstatus;
    private String passiveexetime;
    private int period;
    private double premiummoney;
    private double premiummoney2;
    private double premiummoneyr;
    /**
     * The five remarks strings are independent text slots, parceled one after another in numbered
     * order.
     */
    private String remarks1;
    private String remarks2;
    private String remarks3;
    private String remarks4;
    private String remarks5;
    private String revoketime;
    private String stocktype;
    private String subscribestarttime;
    private String subscribesucesstime;
    /**
     * The embedded user and the separate userid are stored independently; nothing here keeps them
     * in step.
     */
    private UserEntity user;
    private long userid;

    public String getAbstainvotingtime() {
        return abstainvotingtime;
    }

    /**
     * Each setter stores the argument as given and returns this, so a record can be built in one
     * chain, for example new HomeStockVO().setId(5L).setBuynum(100).
     */
    public HomeStockVO setAbstainvotingtime(String abstainvotingtime) {
        this.abstainvotingtime = abstainvotingtime;
        return this;
    }

    public String getBuymethod() {
        return buymethod;
    }

    public HomeStockVO setBuymethod(String buymethod) {
        this.buymethod = buymethod;
        return this;
    }

    public int getBuynum() {
        return buynum;
    }

    /**
     * buynum is an int, and setting it performs no range or sign check.
     */
    public HomeStockVO setBuynum(int buynum) {
        this.buynum = buynum;
        return this;
    }

    public double getClearingmoney() {
        return clearingmoney;
    }

    public HomeStockVO setClearingmoney(double clearingmoney) {
        this.clearingmoney = clearingmoney;
        return this;
    }

    public String getCname() {
        return cname;
    }

    public HomeStockVO setCname(String cname) {
        this.cname = cname;
        return this;
    }

    public String getEnquirytime() {
        return enquirytime;
    }

    public HomeStockVO setEnquirytime(String enquirytime) {
        this.enquirytime = enquirytime;
        return this;
    }

    public String getExercisecycleendtime() {
        return exercisecycleendtime;
    }

    public HomeStockVO setExercisecycleendtime(String exercisecycleendtime) {
        this.exercisecycleendtime = exercisecycleendtime;
        return this;
    }

    public String getExercisecyclestarttime() {
        return exercisecyclestarttime;
    }

    public HomeStockVO setExercisecyclestarttime(String exercisecyclestarttime) {
        this.exercisecyclestarttime = exercisecyclestarttime;
        return this;
    }

    public double getExerciseprice() {
        return exerciseprice;
    }

    public HomeStockVO setExerciseprice(double exerciseprice) {
        this.exerciseprice = exerciseprice;
        return this;
    }

    public String getExercisepricetitle() {
        return exercisepricetitle;
    }

    public HomeStockVO setExercisepricetitle(String exercisepricetitle) {
        this.exercisepricetitle = exercisepricetitle;
        return this;
    }

    public String getExercisestarttime() {
        return exercisestarttime;
    }

    public HomeStockVO setExercisestarttime(String exercisestarttime) {
        this.exercisestarttime = exercisestarttime;
        return this;
    }

    public String getExercisesucestime() {
        return exercisesucestime;
    }

    public HomeStockVO setExercisesucestime(String exercisesucestime) {
        this.exercisesucestime = exercisesucestime;
        return this;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this object
     * and in any later parcel.
     */
    public List<StockExpectEarningsVO> getExpectEarnings() {
        return expectEarnings;
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later edits to that list change
     * this record too.
     */
    public HomeStockVO setExpectEarnings(List<StockExpectEarningsVO> expectEarnings) {
        this.expectEarnings = expectEarnings;
        return this;
    }

    public double getFinalbuyprice() {
        return finalbuyprice;
    }

    public HomeStockVO setFinalbuyprice(double finalbuyprice) {
        this.finalbuyprice = finalbuyprice;
        return this;
    }

    public double getFinalbuyprice2() {
        return finalbuyprice2;
    }

    public HomeStockVO setFinalbuyprice2(double finalbuyprice2) {
        this.finalbuyprice2 = finalbuyprice2;
        return this;
    }

    public double getFinalsellprice() {
        return finalsellprice;
    }

    public HomeStockVO setFinalsellprice(double finalsellprice) {
        this.finalsellprice = finalsellprice;
        return this;
    }

    public String getGcode() {
        return gcode;
    }

    public HomeStockVO setGcode(String gcode) {
        this.gcode = gcode;
        return this;
    }

    public long getId() {
        return id;
    }

    public HomeStockVO setId(long id) {
        this.id = id;
        return this;
    }

    public double getNotionalprice() {
        return notionalprice;
    }

    public HomeStockVO setNotionalprice(double notionalprice) {
        this.notionalprice = notionalprice;
        return this;
    }

    public String getOrderno() {
        return orderno;
    }

    public HomeStockVO setOrderno(String orderno) {
        this.orderno = orderno;
        return this;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public HomeStockVO setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
        return this;
    }

    public String getPassiveexetime() {
        return passiveexetime;
    }

    public HomeStockVO setPassiveexetime(String passiveexetime) {
        this.passiveexetime = passiveexetime;
        return this;
    }

    public int getPeriod() {
        return period;
    }

    public HomeStockVO setPeriod(int period) {
        this.period = period;
        return this;
    }

    public double getPremiummoney() {
        return premiummoney;
    }

    public HomeStockVO setPremiummoney(double premiummoney) {
        this.premiummoney = premiummoney;
        return this;
    }

    public double getPremiummoney2() {
        return premiummoney2;
    }

    public HomeStockVO setPremiummoney2(double premiummoney2) {
        this.premiummoney2 = premiummoney2;
        return this;
    }

    public double getPremiummoneyr() {
        return premiummoneyr;
    }

    public HomeStockVO setPremiummoneyr(double premiummoneyr) {
        this.premiummoneyr = premiummoneyr;
        return this;
    }

    public String getRemarks1() {
        return remarks1;
    }

    public HomeStockVO setRemarks1(String remarks1) {
        this.remarks1 = remarks1;
        return this;
    }

    public String getRemarks2() {
        return remarks2;
    }

    public HomeStockVO setRemarks2(String remarks2) {
        this.remarks2 = remarks2;
        return this;
    }

    public String getRemarks3() {
        return remarks3;
    }

    public HomeStockVO setRemarks3(String remarks3) {
        this.remarks3 = remarks3;
        return this;
    }

    public String getRemarks4() {
        return remarks4;
    }

    public HomeStockVO setRemarks4(String remarks4) {
        this.remarks4 = remarks4;
        return this;
    }

    public String getRemarks5() {
        return remarks5;
    }

    public HomeStockVO setRemarks5(String remarks5) {
        this.remarks5 = remarks5;
        return this;
    }

    public String getRevoketime() {
        return revoketime;
    }

    public HomeStockVO setRevoketime(String revoketime) {
        this.revoketime = revoketime;
        return this;
    }

    public String getStocktype() {
        return stocktype;
    }

    public HomeStockVO setStocktype(String stocktype) {
        this.stocktype = stocktype;
        return this;
    }

    public String getSubscribestarttime() {
        return subscribestarttime;
    }

    public HomeStockVO setSubscribestarttime(String subscribestarttime) {
        this.subscribestarttime = subscribestarttime;
        return this;
    }

    public String getSubscribesucesstime() {
        return subscribesucesstime;
    }

    public HomeStockVO setSubscribesucesstime(String subscribesucesstime) {
        this.subscribesucesstime = subscribesucesstime;
        return this;
    }

    public UserEntity getUser() {
        return user;
    }

    public HomeStockVO setUser(UserEntity user) {
        this.user = user;
        return this;
    }

    public long getUserid() {
        return userid;
    }

    public HomeStockVO setUserid(long userid) {
        this.userid = userid;
        return this;
    }

    /**
     * Returning 0 reports that no file descriptors are among the contents; this class writes none
     * directly.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the parcel layout. The Parcel constructor below must mirror it
     * type for type, and a reorder on only one side would misread everything after the change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.abstainvotingtime);
        dest.writeString(this.buymethod);
        dest.writeInt(this.buynum);
        dest.writeDouble(this.clearingmoney);
        dest.writeString(this.cname);
        dest.writeString(this.enquirytime);
        dest.writeString(this.exercisecycleendtime);
        dest.writeString(this.exercisecyclestarttime);
        dest.writeDouble(this.exerciseprice);
        dest.writeString(this.exercisepricetitle);
        dest.writeString(this.exercisestarttime);
        dest.writeString(this.exercisesucestime);
        // Each element is written through its own writeToParcel, without per-element class names,
        // so the reader must supply StockExpectEarningsVO.CREATOR.
        dest.writeTypedList(this.expectEarnings);
        dest.writeDouble(this.finalbuyprice);
        dest.writeDouble(this.finalbuyprice2);
        dest.writeDouble(this.finalsellprice);
        dest.writeString(this.gcode);
        // id sits as a long between gcode and notionalprice. Reading it with any other width would
        // shift every field after it.
        dest.writeLong(this.id);
        dest.writeDouble(this.notionalprice);
        dest.writeString(this.orderno);
        dest.writeInt(this.orderstatus);
        dest.writeString(this.passiveexetime);
        dest.writeInt(this.period);
        dest.writeDouble(this.premiummoney);
        dest.writeDouble(this.premiummoney2);
        dest.writeDouble(this.premiummoneyr);
        dest.writeString(this.remarks1);
        dest.writeString(this.remarks2);
        dest.writeString(this.remarks3);
        dest.writeString(this.remarks4);
        dest.writeString(this.remarks5);
        dest.writeString(this.revoketime);
        dest.writeString(this.stocktype);
        dest.writeString(this.subscribestarttime);
        dest.writeString(this.subscribesucesstime);
        // writeParcelable records the user's class name before its contents and passes flags
        // through. A null user is written as a null marker.
        dest.writeParcelable(this.user, flags);
        // userid comes last, after the user object, so where it lands depends on how many bytes
        // the user wrote.
        dest.writeLong(this.userid);
    }

    /**
     * Leaves object fields null and numbers at zero, for callers that fill the record through the
     * setters.
     */
    public HomeStockVO() {
    }

    /**
     * Called from CREATOR.createFromParcel. It expects the parcel position to be at the start of a
     * HomeStockVO written by writeToParcel.
     */
    protected HomeStockVO(Parcel in) {
        this.abstainvotingtime = in.readString();
        this.buymethod = in.readString();
        this.buynum = in.readInt();
        this.clearingmoney = in.readDouble();
        this.cname = in.readString();
        this.enquirytime = in.readString();
        this.exercisecycleendtime = in.readString();
        this.exercisecyclestarttime = in.readString();
        this.exerciseprice = in.readDouble();
        this.exercisepricetitle = in.readString();
        this.exercisestarttime = in.readString();
        this.exercisesucestime = in.readString();
        // The list is rebuilt as a new ArrayList through the element type's CREATOR, matching the
        // writeTypedList call on the write side.
        this.expectEarnings = in.createTypedArrayList(StockExpectEarningsVO.CREATOR);
        this.finalbuyprice = in.readDouble();
        this.finalbuyprice2 = in.readDouble();
        this.finalsellprice = in.readDouble();
        this.gcode = in.readString();
        this.id = in.readLong();
        this.notionalprice = in.readDouble();
        this.orderno = in.readString();
        this.orderstatus = in.readInt();
        this.passiveexetime = in.readString();
        this.period = in.readInt();
        this.premiummoney = in.readDouble();
        this.premiummoney2 = in.readDouble();
        this.premiummoneyr = in.readDouble();
        this.remarks1 = in.readString();
        this.remarks2 = in.readString();
        this.remarks3 = in.readString();
        this.remarks4 = in.readString();
        this.remarks5 = in.readString();
        this.revoketime = in.readString();
        this.stocktype = in.readString();
        this.subscribestarttime = in.readString();
        this.subscribesucesstime = in.readString();
        // The UserEntity class loader lets the framework resolve the class name that
        // writeParcelable recorded; a null marker yields a null user.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.userid = in.readLong();
    }

    /**
     * The framework locates this field by the name CREATOR, so renaming it breaks unparceling.
     */
    public static final Parcelable.Creator<HomeStockVO> CREATOR = new Parcelable.Creator<HomeStockVO>() {
        @Override
        public HomeStockVO createFromParcel(Parcel source) {
            return new HomeStockVO(source);
        }

        // newArray returns an array of nulls of the requested size for the framework to fill.
        @Override
        public HomeStockVO[] newArray(int size) {
            return new HomeStockVO[size];
        }
    };
}
