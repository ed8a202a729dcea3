/*
 * Holds one user's profile, company, identity-document, contact and trade-level values, and lets
 * the whole record move between Android components as a Parcelable. writeToParcel flattens the
 * fields in one fixed order, the protected Parcel constructor reads them back in exactly that
 * order, and CREATOR hands that constructor to the framework when a Parcel is turned back into an
 * object. The no-argument constructor leaves every String null and every number zero until setters
 * fill them. Only the remaining-money getter changes its value on the way out; every other
 * accessor returns or stores the field unchanged.
 */
package com.pelvinia.strands.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A field added here must also be written in writeToParcel and read in the Parcel constructor at
 * the same position, or every value after it is read into the wrong field.
 */
public class UserEntity implements Parcelable{

	private String addressandmobile;
	private String bankandacc;	//银行账号
	private String businesslicenseimg;	//营业执照
	private String companyname;		//公司名称
	private String contactspeople; //联系人
	private String contactspeoplemobile; //联系电话
	private String createtime;  //创建时间
	private String createuser; //创建人编号
	private String headportraitimg;  //头像
	private String idcard; //身份证号
	private String idcardimg1; //身份证正面
	private String idcardimg2;  //身份证反面
	/**
	 * Primitive int, so a record that never had it set carries 0 rather than null, both here and
	 * after a Parcel round trip.
	 */
	private int identification;  //识别码
	private String mobile; //电话
	private String name; //姓名
	private String nickname;  //昵称
	private String oftenaddress; //常用地址
	private String oftenaddress2; //常用地址备用
	private String organizationimg2; //组织结构代码证
	private String password;  //密码
	private String personalname; //个人名称
	private String qqacc;//qq号
	/**
	 * Kept as text, not a number; the getter substitutes a zero amount when it is null or empty,
	 * while the stored value stays as set.
	 */
	private String remaindermoney;
	private String sealdate; //印章（日期）
	private String sex;  //性别
	private String signature; //个性签名
	/**
	 * Defaults to 0 when never set, and 0 is carried through parcelling like any other value.
	 */
	private int status;  //认证状态
	private String taxationimg; //税务登记证
	private String taxno;  //税号
	private String token; // 用户登录凭证
	/**
	 * Written with writeLong and read with readLong, so its position in the Parcel takes eight
	 * bytes rather than the four an int takes.
	 */
	private long userid; 
	private String username; 
	private String weixinacc;
	private String xinlacc;
	private String recommendcode;
	private String remarks1; 
	private String remarks2;
	private String remarks3;
	private String remarks4;
	/**
	 * This and the four layer fields below are primitive ints, so unset values read as 0.
	 */
	private int tradegrade;  
	private int tradelayer1; 
	private int tradelayer2;
	private int tradelayer3;
	private int tradelayer4;
	private String trademode;
	private String tradeno; 
	private String tradetree;
	private String usercode;
	public String getAddressandmobile() {
		return addressandmobile;
	}
	public void setAddressandmobile(String addressandmobile) {
		this.addressandmobile = addressandmobile;
	}
	public String getBankandacc() {
		return bankandacc;
	}
	public void setBankandacc(String bankandacc) {
		this.bankandacc = bankandacc;
	}
	public String getBusinesslicenseimg() {
		return businesslicenseimg;
	}
	public void setBusinesslicenseimg(String businesslicenseimg) {
		this.businesslicenseimg = businesslicenseimg;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getContactspeople() {
		return contactspeople;
	}
	public void setContactspeople(String contactspeople) {
		this.contactspeople = contactspeople;
	}
	public String getContactspeoplemobile() {
		return contactspeoplemobile;
	}
	public void setContactspeoplemobile(String contactspeoplemobile) {
		this.contactspeoplemobile = contactspeoplemobile;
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
	public String getHeadportraitimg() {
		return headportraitimg;
	}
	public void setHeadportraitimg(String headportraitimg) {
		this.headportraitimg = headportraitimg;
	}
	public String getIdcardimg1() {
		return idcardimg1;
	}
	public void setIdcardimg1(String idcardimg1) {
		this.idcardimg1 = idcardimg1;
	}
	public String getIdcardimg2() {
		return idcardimg2;
	}
	public void setIdcardimg2(String idcardimg2) {
		this.idcardimg2 = idcardimg2;
	}
	public int getIdentification() {
		return identification;
	}
	public void setIdentification(int identification) {
		this.identification = identification;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getOftenaddress() {
		return oftenaddress;
	}
	public void setOftenaddress(String oftenaddress) {
		this.oftenaddress = oftenaddress;
	}
	public String getOftenaddress2() {
		return oftenaddress2;
	}
	public void setOftenaddress2(String oftenaddress2) {
		this.oftenaddress2 = oftenaddress2;
	}
	public String getOrganizationimg2() {
		return organizationimg2;
	}
	public void setOrganizationimg2(String organizationimg2) {
		this.organizationimg2 = organizationimg2;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPersonalname() {
		return personalname;
	}
	public void setPersonalname(String personalname) {
		this.personalname = personalname;
	}
	public String getQqacc() {
		return qqacc;
	}
	public void setQqacc(String qqacc) {
		this.qqacc = qqacc;
	}
	/**
	 * TextUtils.isEmpty is true for both null and "", so null gives "0.00", "" gives "0.00" and
	 * "12.5" comes back unchanged; a string holding only spaces is not empty and is returned as
	 * is.
	 */
	public String getRemaindermoney() {
		return TextUtils.isEmpty(remaindermoney) ? "0.00" : remaindermoney;
	}
	/**
	 * Stores the value unchanged, so after setting "" the field stays empty while the getter still
	 * reports "0.00".
	 */
	public void setRemaindermoney(String remaindermoney) {
		this.remaindermoney = remaindermoney;
	}
	public String getSealdate() {
		return sealdate;
	}
	public void setSealdate(String sealdate) {
		this.sealdate = sealdate;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getTaxationimg() {
		return taxationimg;
	}
	public void setTaxationimg(String taxationimg) {
		this.taxationimg = taxationimg;
	}
	public String getTaxno() {
		return taxno;
	}
	public void setTaxno(String taxno) {
		this.taxno = taxno;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getWeixinacc() {
		return weixinacc;
	}
	public void setWeixinacc(String weixinacc) {
		this.weixinacc = weixinacc;
	}
	public String getXinlacc() {
		return xinlacc;
	}
	public void setXinlacc(String xinlacc) {
		this.xinlacc = xinlacc;
	}
	public String getIdcard() {
		return idcard;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public String getRecommendcode() {
		return recommendcode;
	}
	public void setRecommendcode(String recommendcode) {
		this.recommendcode = recommendcode;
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
	public int getTradegrade() {
		return tradegrade;
	}
	public void setTradegrade(int tradegrade) {
		this.tradegrade = tradegrade;
	}
	public int getTradelayer1() {
		return tradelayer1;
	}
	public void setTradelayer1(int tradelayer1) {
		this.tradelayer1 = tradelayer1;
	}
	public int getTradelayer2() {
		return tradelayer2;
	}
	public void setTradelayer2(int tradelayer2) {
		this.tradelayer2 = tradelayer2;
	}
	public int getTradelayer3() {
		return tradelayer3;
	}
	public void setTradelayer3(int tradelayer3) {
		this.tradelayer3 = tradelayer3;
	}
	public int getTradelayer4() {
		return tradelayer4;
	}
	public void setTradelayer4(int tradelayer4) {
		this.tradelayer4 = tradelayer4;
	}
	public String getTrademode() {
		return trademode;
	}
	public void setTrademode(String trademode) {
		this.trademode = trademode;
	}
	public String getTradeno() {
		return tradeno;
	}
	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}
	public String getTradetree() {
		return tradetree;
	}
	public void setTradetree(String tradetree) {
		this.tradetree = tradetree;
	}
	public String getUsercode() {
		return usercode;
	}
	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}
	/**
	 * Returns 0 because the parcelled contents are only strings and primitives, with no file
	 * descriptors that would need the descriptor flag.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * The order and the write method of each call here form the Parcel layout; the constructor
	 * below must mirror both exactly. The flags argument is not consulted.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.addressandmobile);
		dest.writeString(this.bankandacc);
		dest.writeString(this.businesslicenseimg);
		dest.writeString(this.companyname);
		dest.writeString(this.contactspeople);
		dest.writeString(this.contactspeoplemobile);
		dest.writeString(this.createtime);
		dest.writeString(this.createuser);
		dest.writeString(this.headportraitimg);
		dest.writeString(this.idcard);
		dest.writeString(this.idcardimg1);
		dest.writeString(this.idcardimg2);
		// An int written between strings; the reading side must call readInt at this same
		// position, since a readString here would shift every later field.
		dest.writeInt(this.identification);
		dest.writeString(this.mobile);
		dest.writeString(this.name);
		dest.writeString(this.nickname);
		dest.writeString(this.oftenaddress);
		dest.writeString(this.oftenaddress2);
		dest.writeString(this.organizationimg2);
		dest.writeString(this.password);
		dest.writeString(this.personalname);
		dest.writeString(this.qqacc);
		// Writes the raw field rather than the getter, so a null or empty amount stays null or
		// empty after the round trip and the receiving side's getter applies the "0.00" default
		// itself.
		dest.writeString(this.remaindermoney);
		dest.writeString(this.sealdate);
		dest.writeString(this.sex);
		dest.writeString(this.signature);
		dest.writeInt(this.status);
		dest.writeString(this.taxationimg);
		dest.writeString(this.taxno);
		dest.writeString(this.token);
		// The only long in the layout; it pairs with readLong in the constructor.
		dest.writeLong(this.userid);
		dest.writeString(this.username);
		dest.writeString(this.weixinacc);
		dest.writeString(this.xinlacc);
		dest.writeString(this.recommendcode);
		dest.writeString(this.remarks1);
		dest.writeString(this.remarks2);
		dest.writeString(this.remarks3);
		dest.writeString(this.remarks4);
		dest.writeInt(this.tradegrade);
		dest.writeInt(this.tradelayer1);
		dest.writeInt(this.tradelayer2);
		dest.writeInt(this.tradelayer3);
		dest.writeInt(this.tradelayer4);
		dest.writeString(this.trademode);
		dest.writeString(this.tradeno);
		dest.writeString(this.tradetree);
		dest.writeString(this.usercode);
	}

	/**
	 * Used when the record is filled through setters instead of from a Parcel; nothing is
	 * defaulted here.
	 */
	public UserEntity() {
	}

	/**
	 * Reads values in the order writeToParcel wrote them; for example the thirteenth value is the
	 * identification int and the thirty-first is the userid long. Reading past a Parcel written by
	 * other code gives misplaced values rather than a clear error.
	 */
	protected UserEntity(Parcel in)
	{
		this.addressandmobile = in.readString();
		this.bankandacc = in.readString();
		this.businesslicenseimg = in.readString();
		this.companyname = in.readString();
		this.contactspeople = in.readString();
		this.contactspeoplemobile = in.readString();
		this.createtime = in.readString();
		this.createuser = in.readString();
		this.headportraitimg = in.readString();
		this.idcard = in.readString();
		this.idcardimg1 = in.readString();
		this.idcardimg2 = in.readString();
		this.identification = in.readInt();
		this.mobile = in.readString();
		this.name = in.readString();
		this.nickname = in.readString();
		this.oftenaddress = in.readString();
		this.oftenaddress2 = in.readString();
		this.organizationimg2 = in.readString();
		this.password = in.readString();
		this.personalname = in.readString();
		this.qqacc = in.readString();
		// Parcel carries a null string as null, so a missing amount is restored as null and only
		// the getter turns it into "0.00".
		this.remaindermoney = in.readString();
		this.sealdate = in.readString();
		this.sex = in.readString();
		this.signature = in.readString();
		this.status = in.readInt();
		this.taxationimg = in.readString();
		this.taxno = in.readString();
		this.token = in.readString();
		// Must stay readLong to match writeLong; readInt here would consume only half the value
		// and misalign the fields that follow.
		this.userid = in.readLong();
		this.username = in.readString();
		this.weixinacc = in.readString();
		this.xinlacc = in.readString();
		this.recommendcode = in.readString();
		this.remarks1 = in.readString();
		this.remarks2 = in.readString();
		this.remarks3 = in.readString();
		this.remarks4 = in.readString();
		this.tradegrade = in.readInt();
		this.tradelayer1 = in.readInt();
		this.tradelayer2 = in.readInt();
		this.tradelayer3 = in.readInt();
		this.tradelayer4 = in.readInt();
		this.trademode = in.readString();
		this.tradeno = in.readString();
		this.tradetree = in.readString();
		// The last field read, matching the last writeString call, which leaves the Parcel
		// positioned after this record.
		this.usercode = in.readString();
	}

	/**
	 * Android looks up this public static field by the name CREATOR to rebuild UserEntity objects,
	 * so renaming it breaks unparcelling.
	 */
	public static final Parcelable.Creator<UserEntity> CREATOR = new Parcelable.Creator<UserEntity>() {
		// Delegates to the protected constructor, which reads from the Parcel's current position
		// onward.
		@Override public UserEntity createFromParcel(Parcel source) {return new UserEntity(source);}

		// Returns an array of the requested size whose slots are all null; the framework fills
		// them.
		@Override public UserEntity[] newArray(int size) {return new UserEntity[size];}
	};
}
