/*
 * Holds one order record as flat fields (strings, ints, longs and doubles) plus a nested user
 * object and a list of ExpectEarningsBean rows, and moves the whole graph between Android
 * components as a Parcelable. Setters return void, so values are assigned one statement at a time
 * rather than chained. writeToParcel and the Parcel constructor walk every field in one fixed
 * sequence, with the nested user and the list written inside the same parcel. Any field that is
 * added, removed or retyped must therefore change both methods at the same position.
 */
package com.pelvinia.strands.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * *********************************************************
 * @file  查询可交易期权响应实体
 * *********************************************************
 */

public class OrderInfoVO implements Parcelable {
        /**
         * Every field starts at null, 0 or 0.0, because the no-argument constructor assigns
         * nothing; an instance parcelled before its setters run sends those defaults.
         */
        private String abstainvotingtime;

        private String buymethod;

        private int buynum;

        private double clearingmoney;

        private String cname;

        private String enquirytime;

        private String exercisecycleendtime;

        private String exercisecyclestarttime;

        private double exerciseprice;

        private String exercisepricetitle;

        private String exercisestarttime;

        private String exercisesucestime;

        private double finalbuyprice;

        private double finalbuyprice2;

        private double finalsellprice;

        private String gcode;

        /**
         * id and userid are longs and travel through writeLong/readLong (8 bytes). Changing either
         * to int without changing both serialization calls would shift every later read by four
         * bytes.
         */
        private long id;

        private double notionalprice;

        private String orderno;

        private int orderstatus;

        private String passiveexetime;

        private int period;

        private double premiummoney;

        private double premiummoney2;

        private double premiummoneyr;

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
         * Written with writeParcelable, so UserEntity must implement Parcelable. A null user is
         * allowed, because writeParcelable records a null marker that readParcelable turns back
         * into null.
         */
        private UserEntity user;

        private long userid;

        /**
         * Nested rows parcelled with writeList. On the receiving side the constructor always
         * starts from a new ArrayList, so this field is non-null after unparcelling even when the
         * sender held null.
         */
        private List<ExpectEarningsBean> expectEarnings;

        /**
         * The accessors below store and return values exactly as given, with no checks, so nulls,
         * empty strings, negative amounts and zero counts all pass through unchanged into the
         * parcel.
         */
        public String getAbstainvotingtime() {
            return abstainvotingtime;
        }

        public void setAbstainvotingtime(String abstainvotingtime) {
            this.abstainvotingtime = abstainvotingtime;
        }

        public String getBuymethod() {
            return buymethod;
        }

        public void setBuymethod(String buymethod) {
            this.buymethod = buymethod;
        }

        public int getBuynum() {
            return buynum;
        }

        public void setBuynum(int buynum) {
            this.buynum = buynum;
        }

        public double getClearingmoney() {
            return clearingmoney;
        }

        public void setClearingmoney(double clearingmoney) {
            this.clearingmoney = clearingmoney;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getEnquirytime() {
            return enquirytime;
        }

        public void setEnquirytime(String enquirytime) {
            this.enquirytime = enquirytime;
        }

        public String getExercisecycleendtime() {
            return exercisecycleendtime;
        }

        public void setExercisecycleendtime(String exercisecycleendtime) {
            this.exercisecycleendtime = exercisecycleendtime;
        }

        public String getExercisecyclestarttime() {
            return exercisecyclestarttime;
        }

        public void setExercisecyclestarttime(String exercisecyclestarttime) {
            this.exercisecyclestarttime = exercisecyclestarttime;
        }

        public double getExerciseprice() {
            return exerciseprice;
        }

        public void setExerciseprice(double exerciseprice) {
            this.exerciseprice = exerciseprice;
        }

        public String getExercisepricetitle() {
            return exercisepricetitle;
        }

        public void setExercisepricetitle(String exercisepricetitle) {
            this.exercisepricetitle = exercisepricetitle;
        }

        public String getExercisestarttime() {
            return exercisestarttime;
        }

        public void setExercisestarttime(String exercisestarttime) {
            this.exercisestarttime = exercisestarttime;
        }

        public String getExercisesucestime() {
            return exercisesucestime;
        }

        public void setExercisesucestime(String exercisesucestime) {
            this.exercisesucestime = exercisesucestime;
        }

        public double getFinalbuyprice() {
            return finalbuyprice;
        }

        public void setFinalbuyprice(double finalbuyprice) {
            this.finalbuyprice = finalbuyprice;
        }

        public double getFinalbuyprice2() {
            return finalbuyprice2;
        }

        public void setFinalbuyprice2(double finalbuyprice2) {
            this.finalbuyprice2 = finalbuyprice2;
        }

        public double getFinalsellprice() {
            return finalsellprice;
        }

        public void setFinalsellprice(double finalsellprice) {
            this.finalsellprice = finalsellprice;
        }

        public String getGcode() {
            return gcode;
        }

        public void setGcode(String gcode) {
            this.gcode = gcode;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public double getNotionalprice() {
            return notionalprice;
        }

        public void setNotionalprice(double notionalprice) {
            this.notionalprice = notionalprice;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public int getOrderstatus() {
            return orderstatus;
        }

        public void setOrderstatus(int orderstatus) {
            this.orderstatus = orderstatus;
        }

        public String getPassiveexetime() {
            return passiveexetime;
        }

        public void setPassiveexetime(String passiveexetime) {
            this.passiveexetime = passiveexetime;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public double getPremiummoney() {
            return premiummoney;
        }

        public void setPremiummoney(double premiummoney) {
            this.premiummoney = premiummoney;
        }

        public double getPremiummoney2() {
            return premiummoney2;
        }

        public void setPremiummoney2(double premiummoney2) {
            this.premiummoney2 = premiummoney2;
        }

        public double getPremiummoneyr() {
            return premiummoneyr;
        }

        public void setPremiummoneyr(double premiummoneyr) {
            this.premiummoneyr = premiummoneyr;
        }

        public String getRemarks1() {
            return remarks1;
        }

        public void setRemarks1(String remarks1) {
            this.remarks1 = remarks1;
        }

        public String getRemarks2() {
            return remarks2;
        }

        public void setRemarks2(String remarks2) {
            this.remarks2 = remarks2;
        }

        public String getRemarks3() {
            return remarks3;
        }

        public void setRemarks3(String remarks3) {
            this.remarks3 = remarks3;
        }

        public String getRemarks4() {
            return remarks4;
        }

        public void setRemarks4(String remarks4) {
            this.remarks4 = remarks4;
        }

        public String getRemarks5() {
            return remarks5;
        }

        public void setRemarks5(String remarks5) {
            this.remarks5 = remarks5;
        }

        public String getRevoketime() {
            return revoketime;
        }

        public void setRevoketime(String revoketime) {
            this.revoketime = revoketime;
        }

        public String getStocktype() {
            return stocktype;
        }

        public void setStocktype(String stocktype) {
            this.stocktype = stocktype;
        }

        public String getSubscribestarttime() {
            return subscribestarttime;
        }

        public void setSubscribestarttime(String subscribestarttime) {
            this.subscribestarttime = subscribestarttime;
        }

        public String getSubscribesucesstime() {
            return subscribesucesstime;
        }

        public void setSubscribesucesstime(String subscribesucesstime) {
            this.subscribesucesstime = subscribesucesstime;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        /**
         * Returns the stored list itself, so adding or removing rows through the returned
         * reference changes this object's contents and what a later writeToParcel sends.
         */
        public List<ExpectEarningsBean> getExpectEarnings() {
            return expectEarnings;
        }

        /**
         * Keeps the caller's list reference as given, null included; later changes the caller
         * makes to that list show up here too.
         */
        public void setExpectEarnings(List<ExpectEarningsBean> expectEarnings) {
            this.expectEarnings = expectEarnings;
        }


        /**
         * Static nested row type with three strings, parcelled in declaration order. Being static,
         * it holds no reference to an enclosing OrderInfoVO and can be built on its own. It has
         * the same layout as StockExpectEarningsVO but is a distinct class, so values move between
         * the two field by field.
         */
        public static class ExpectEarningsBean implements Parcelable {

            private String expectIncrease;
            private String profitLosMoney;
            private String profitLossRatio;

            public String getExpectIncrease() {
                return expectIncrease;
            }

            public void setExpectIncrease(String expectIncrease) {
                this.expectIncrease = expectIncrease;
            }

            public String getProfitLosMoney() {
                return profitLosMoney;
            }

            public void setProfitLosMoney(String profitLosMoney) {
                this.profitLosMoney = profitLosMoney;
            }

            public String getProfitLossRatio() {
                return profitLossRatio;
            }

            public void setProfitLossRatio(String profitLossRatio) {
                this.profitLossRatio = profitLossRatio;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the three strings in declaration order; the Parcel constructor below reads
             * them back in exactly this order, and because all three are strings, reordering only
             * one side would silently swap values rather than fail.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.expectIncrease);
                dest.writeString(this.profitLosMoney);
                dest.writeString(this.profitLossRatio);
            }

            public ExpectEarningsBean() {
            }

            protected ExpectEarningsBean(Parcel in) {
                this.expectIncrease = in.readString();
                this.profitLosMoney = in.readString();
                this.profitLossRatio = in.readString();
            }

            /**
             * When readList rebuilds list elements, the framework finds this public static CREATOR
             * on the class resolved through the loader passed to readList. Renaming it or making
             * it non-public would break unparcelling of expectEarnings.
             */
            public static final Parcelable.Creator<ExpectEarningsBean> CREATOR = new Parcelable.Creator<ExpectEarningsBean>() {
                @Override
                public ExpectEarningsBean createFromParcel(Parcel source) {
                    return new ExpectEarningsBean(source);
                }

                @Override
                public ExpectEarningsBean[] newArray(int size) {
                    return new ExpectEarningsBean[size];
                }
            };
        }




    /**
     * Entry point for rebuilding an OrderInfoVO from a parcel; createFromParcel delegates to the
     * protected constructor, and newArray returns an array of nulls.
     */
    public static final Creator<OrderInfoVO> CREATOR = new Creator<OrderInfoVO>() {
        @Override
        public OrderInfoVO createFromParcel(Parcel source) {
            return new OrderInfoVO(source);
        }

        @Override
        public OrderInfoVO[] newArray(int size) {
            return new OrderInfoVO[size];
        }
    };

    /**
     * Returns 0, declaring that the flattened contents carry no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
            return 0;
        }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the whole wire format: there are no field tags, so the constructor must
        // read the same types in the same order. For example, swapping only the finalbuyprice and
        // finalsellprice writes would hand each value to the other field on the receiving side
        // without any error, and swapping a String with a double would misalign every later read.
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
        dest.writeDouble(this.finalbuyprice);
        dest.writeDouble(this.finalbuyprice2);
        dest.writeDouble(this.finalsellprice);
        dest.writeString(this.gcode);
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
        // Passes the caller's flags through to the nested object and writes its class name ahead
        // of its contents, so the reader can locate the matching CREATOR.
        dest.writeParcelable(this.user, flags);
        dest.writeLong(this.userid);
        // writeList writes the element count and then each element through writeValue, which tags
        // a Parcelable element with its class name. Every element must therefore be a type
        // writeValue accepts; ExpectEarningsBean qualifies as a Parcelable.
        dest.writeList(this.expectEarnings);
    }

    public OrderInfoVO() {
    }

    /**
     * Mirror of writeToParcel: each read must consume the same type at the same position as the
     * matching write. Reading, say, an int where a double was written would corrupt this field and
     * every one that follows.
     */
    protected OrderInfoVO(Parcel in) {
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
        // UserEntity's class loader is supplied so the class name recorded by writeParcelable can
        // be resolved to its CREATOR; the result is null when null was written.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.userid = in.readLong();
        // readList adds into the list it is given rather than creating one, so an empty ArrayList
        // must exist first. This is also what guarantees a non-null expectEarnings after
        // unparcelling, even when zero rows were sent.
        this.expectEarnings = new ArrayList<ExpectEarningsBean>();
        in.readList(this.expectEarnings, ExpectEarningsBean.class.getClassLoader());
    }


}
