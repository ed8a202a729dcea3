/*
 * Holds one entry made of code, name, type, sort and status values, plus a checked flag, and moves
 * between Android components as a Parcel. Setters return this for chaining. writeToParcel and the
 * protected Parcel constructor must list the twelve fields in the same order and with the same
 * types, and CREATOR links the two for the framework.
 */
package com.pelvinia.strands.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DicitionaryVO implements Parcelable {
    private String code;
    private String createTime;
    private String createUser;
    private int id;
    private String name;
    private String remarks;
    /**
     * sort and status are only stored; nothing in this class sorts or filters by them.
     */
    private int sort;
    private int status;
    private String typeCode;
    private String typeId;
    private String typeName;
    /**
     * isChecked is parceled like the other fields, so a selection state set before the object is
     * passed survives being unparceled.
     */
    private boolean isChecked;

    public String getCode() {
        return code;
    }

    public DicitionaryVO setCode(String code) {
        this.code = code;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public DicitionaryVO setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getCreateUser() {
        return createUser;
    }

    public DicitionaryVO setCreateUser(String createUser) {
        this.createUser = createUser;
        return this;
    }

    public int getId() {
        return id;
    }

    /**
     * id is an int while typeId is a String, so callers comparing the two must convert one of
     * them.
     */
    public DicitionaryVO setId(int id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public DicitionaryVO setName(String name) {
        this.name = name;
        return this;
    }

    public String getRemarks() {
        return remarks;
    }

    public DicitionaryVO setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public int getSort() {
        return sort;
    }

    public DicitionaryVO setSort(int sort) {
        this.sort = sort;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public DicitionaryVO setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public DicitionaryVO setTypeCode(String typeCode) {
        this.typeCode = typeCode;
        return this;
    }

    public String getTypeId() {
        return typeId;
    }

    public DicitionaryVO setTypeId(String typeId) {
        this.typeId = typeId;
        return this;
    }

    public String getTypeName() {
        return typeName;
    }

    public DicitionaryVO setTypeName(String typeName) {
        this.typeName = typeName;
        return this;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The setter is named setChecked while the getter is isChecked. Both touch the same field, and
     * the setter returns this like the others.
     */
    public DicitionaryVO setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.createTime);
        dest.writeString(this.createUser);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.remarks);
        dest.writeInt(this.sort);
        dest.writeInt(this.status);
        dest.writeString(this.typeCode);
        dest.writeString(this.typeId);
        dest.writeString(this.typeName);
        // isChecked goes out last, as one byte: 1 for true and 0 for false.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    public DicitionaryVO() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. The final byte maps back to a
     * boolean by testing != 0, so any nonzero byte counts as checked.
     */
    protected DicitionaryVO(Parcel in) {
        this.code = in.readString();
        this.createTime = in.readString();
        this.createUser = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
        this.remarks = in.readString();
        this.sort = in.readInt();
        this.status = in.readInt();
        this.typeCode = in.readString();
        this.typeId = in.readString();
        this.typeName = in.readString();
        this.isChecked = in.readByte() != 0;
    }

    /**
     * The framework finds this field by the exact name CREATOR. createFromParcel delegates to the
     * protected constructor, so the read order lives in one place.
     */
    public static final Parcelable.Creator<DicitionaryVO> CREATOR = new Parcelable.Creator<DicitionaryVO>() {
        @Override
        public DicitionaryVO createFromParcel(Parcel source) {
            return new DicitionaryVO(source);
        }

        @Override
        public DicitionaryVO[] newArray(int size) {
            return new DicitionaryVO[size];
        }
    };
}
