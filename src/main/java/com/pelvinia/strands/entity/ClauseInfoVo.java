package com.pelvinia.strands.entity;

/**
 * A clause from cfg/findInfClauseInfoList (agreements, about us). The content is HTML, shown by
 * H5Activity in its rich-text mode.
 */
public class ClauseInfoVo {

    private String content;

    public String getContent() {
        return content;
    }
}
