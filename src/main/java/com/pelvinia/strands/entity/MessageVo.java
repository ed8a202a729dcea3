/*
 * Holds one message record of fourteen fields as a plain mutable object with void setters. Unlike
 * the other entities here, it implements no interface, so it cannot be written to a Parcel through
 * writeParcelable.
 */
package com.pelvinia.strands.entity;

public class MessageVo {

    /**
     * status and sendstatus are separate ints; setting one does not change the other.
     */
    private int status;
    private long messageid;
    private String ordercode;
    private String messagetitle;
    private String subheading;
    private String messagecontent;
    /**
     * targetuserid is an int while messageid is a long, so target ids above Integer.MAX_VALUE
     * cannot be stored here.
     */
    private int targetuserid;
    private String usertype;
    private int messagetype;
    private int sendstatus;
    private String createuser;
    private String createtime;
    private String modifyuser;
    private String modifytime;

    /**
     * Leaves every field at its default: zero for the numbers and null for the strings.
     */
    public MessageVo() {}

    /**
     * Fills only the title, content and time fields. The time goes into modifytime, not
     * createtime, so new MessageVo("A", "B", "T").getModifytime() returns "T" while
     * getCreatetime() stays null.
     */
    public MessageVo(String title, String content, String time) {
        this.messagetitle = title;
        this.messagecontent = content;
        this.modifytime = time;
    }
    public int getStatus() {
        return status;
    }

    /**
     * These setters return nothing, so unlike the chained setters in the other entities, these
     * calls cannot be strung together.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getMessageid() {
        return messageid;
    }

    public void setMessageid(long messageid) {
        this.messageid = messageid;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getMessagetitle() {
        return messagetitle;
    }

    public void setMessagetitle(String messagetitle) {
        this.messagetitle = messagetitle;
    }

    public String getSubheading() {
        return subheading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public String getMessagecontent() {
        return messagecontent;
    }

    public void setMessagecontent(String messagecontent) {
        this.messagecontent = messagecontent;
    }

    public int getTargetuserid() {
        return targetuserid;
    }

    public void setTargetuserid(int targetuserid) {
        this.targetuserid = targetuserid;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public int getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(int messagetype) {
        this.messagetype = messagetype;
    }

    public int getSendstatus() {
        return sendstatus;
    }

    public void setSendstatus(int sendstatus) {
        this.sendstatus = sendstatus;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getModifyuser() {
        return modifyuser;
    }

    public void setModifyuser(String modifyuser) {
        this.modifyuser = modifyuser;
    }

    public String getModifytime() {
        return modifytime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

}
