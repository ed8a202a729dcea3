package com.pelvinia.strands.entity;

/**
 * The newest app version, from cfg/findNewInfVersionInfoEntity.
 */
public class VersionVo {

    /**
     * Compared with the installed versionCode.
     */
    private int versioncode;
    private String updatecontent;
    /**
     * 0 optional, 1 forced
     */
    private int isforceupdate;
    private String downloadurl;

    public int getVersioncode() {
        return versioncode;
    }

    public String getUpdatecontent() {
        return updatecontent;
    }

    public int getIsforceupdate() {
        return isforceupdate;
    }

    public String getDownloadurl() {
        return downloadurl;
    }
}
