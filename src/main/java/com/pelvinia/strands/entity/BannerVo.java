/*
 * Carries one banner record of twelve fields and moves between Android components as a Parcel.
 * Every setter returns the object itself so calls can be chained, and writeToParcel flattens each
 * field in declaration order. CREATOR rebuilds an instance through the protected Parcel
 * constructor, which must read the fields back in exactly that order.
 */
package com.pelvinia.strands.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerVo implements Parcelable {
    private int advertisementid;
    private String platform;
    private String advertisementtyoe;
    private String busid;
    private String advertisementtitle;
    private String advertisementimg;
    /**
     * jumptype is held as a plain int. This class gives its values no meaning and does not check
     * jumpurl against it.
     */
    private int jumptype;
    private String jumpurl;
    private String content;
    private int ordernum;
    private String createuser;
    private String createtime;

    public int getAdvertisementid() {
        return advertisementid;
    }

    /**
     * Each setter stores the value unchanged and returns this, so a banner can be filled in one
     * chained expression such as new BannerVo().setAdvertisementid(1).setJumptype(0).
     */
    public BannerVo setAdvertisementid(int advertisementid) {
        this.advertisementid = advertisementid;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public BannerVo setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getAdvertisementtyoe() {
        return advertisementtyoe;
    }

    public BannerVo setAdvertisementtyoe(String advertisementtyoe) {
        this.advertisementtyoe = advertisementtyoe;
        return this;
    }

    public String getBusid() {
        return busid;
    }

    public BannerVo setBusid(String busid) {
        this.busid = busid;
        return this;
    }

    public String getAdvertisementtitle() {
        return advertisementtitle;
    }

    public BannerVo setAdvertisementtitle(String advertisementtitle) {
        this.advertisementtitle = advertisementtitle;
        return this;
    }

    public String getAdvertisementimg() {
        return advertisementimg;
    }

    public BannerVo setAdvertisementimg(String advertisementimg) {
        this.advertisementimg = advertisementimg;
        return this;
    }

    public int getJumptype() {
        return jumptype;
    }

    public BannerVo setJumptype(int jumptype) {
        this.jumptype = jumptype;
        return this;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public BannerVo setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
        return this;
    }

    public String getContent() {
        return content;
    }

    public BannerVo setContent(String content) {
        this.content = content;
        return this;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public BannerVo setOrdernum(int ordernum) {
        this.ordernum = ordernum;
        return this;
    }

    public String getCreateuser() {
        return createuser;
    }

    public BannerVo setCreateuser(String createuser) {
        this.createuser = createuser;
        return this;
    }

    public String getCreatetime() {
        return createtime;
    }

    public BannerVo setCreatetime(String createtime) {
        this.createtime = createtime;
        return this;
    }

    /**
     * Returning 0 tells the Parcel framework that no file descriptors are among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints go through writeInt and text through writeString. writeString also carries null, so a
     * missing field reads back as null rather than as an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.advertisementid);
        dest.writeString(this.platform);
        dest.writeString(this.advertisementtyoe);
        dest.writeString(this.busid);
        dest.writeString(this.advertisementtitle);
        dest.writeString(this.advertisementimg);
        dest.writeInt(this.jumptype);
        dest.writeString(this.jumpurl);
        dest.writeString(this.content);
        dest.writeInt(this.ordernum);
        dest.writeString(this.createuser);
        dest.writeString(this.createtime);
    }

    public BannerVo() {
    }

    /**
     * Reads with the same order and types as writeToParcel. A mismatch would shift every later
     * field; for example, an int would be read where a string was written.
     */
    protected BannerVo(Parcel in) {
        this.advertisementid = in.readInt();
        this.platform = in.readString();
        this.advertisementtyoe = in.readString();
        this.busid = in.readString();
        this.advertisementtitle = in.readString();
        this.advertisementimg = in.readString();
        this.jumptype = in.readInt();
        this.jumpurl = in.readString();
        this.content = in.readString();
        this.ordernum = in.readInt();
        this.createuser = in.readString();
        this.createtime = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so it must
     * keep that name. newArray lets the framework allocate typed arrays of banners.
     */
    public static final Parcelable.Creator<BannerVo> CREATOR = new Parcelable.Creator<BannerVo>() {
        @Override
        public BannerVo createFromParcel(Parcel source) {
            return new BannerVo(source);
        }

        @Override
        public BannerVo[] newArray(int size) {
            return new BannerVo[size];
        }
    };
}
