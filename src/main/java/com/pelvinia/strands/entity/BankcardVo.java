/*
 * Holds one bank card record and presents it through BankcardItem. id() and name() pass the stored
 * card id and name straight through, type() always returns one fixed label, and lastNumber() cuts
 * the final four characters off the card code. The card also flattens itself into an Android
 * Parcel, and CREATOR rebuilds it by reading the six fields back in the order writeToParcel wrote
 * them.
 */
package com.pelvinia.strands.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvinia.strands.module.mine.adapter.BankcardItem;

public class BankcardVo implements BankcardItem {

    private String bankcardcode;
    private long bankcardid;
    private String bankcardname;
    private String createtime;
    private String createuser;
    private long userid;

    public String getBankcardcode() {
        return bankcardcode;
    }

    public void setBankcardcode(String bankcardcode) {
        this.bankcardcode = bankcardcode;
    }

    public long getBankcardid() {
        return bankcardid;
    }

    public void setBankcardid(long bankcardid) {
        this.bankcardid = bankcardid;
    }

    public String getBankcardname() {
        return bankcardname;
    }

    public void setBankcardname(String bankcardname) {
        this.bankcardname = bankcardname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }


    @Override
    public long id() {
        return bankcardid;
    }

    @Override
    public String name() {
        return bankcardname;
    }

    @Override
    public String type() {
        return "储蓄卡";
    }

    /**
     * Takes the tail starting at length minus four, so "6222001234" (length 10) yields
     * substring(6) = "1234". A code shorter than four characters gives a negative index and
     * substring throws. A null code throws as soon as length() is called.
     */
    @Override
    public String lastNumber() {
        int length = bankcardcode.length();
        return bankcardcode.substring(length - 4);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel format. The Parcel constructor must read the same types
     * in the same sequence, so a field added or moved on one side has to be matched on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankcardcode);
        dest.writeLong(this.bankcardid);
        dest.writeString(this.bankcardname);
        dest.writeString(this.createtime);
        dest.writeString(this.createuser);
        dest.writeLong(this.userid);
    }

    public BankcardVo() {
    }

    protected BankcardVo(Parcel in) {
        this.bankcardcode = in.readString();
        this.bankcardid = in.readLong();
        this.bankcardname = in.readString();
        this.createtime = in.readString();
        this.createuser = in.readString();
        this.userid = in.readLong();
    }

    public static final Parcelable.Creator<BankcardVo> CREATOR = new Parcelable.Creator<BankcardVo>() {
        @Override
        public BankcardVo createFromParcel(Parcel source) {
            return new BankcardVo(source);
        }

        @Override
        public BankcardVo[] newArray(int size) {
            return new BankcardVo[size];
        }
    };
}
