/*
 * Plain holder of four public fields with no behaviour.
 */
package com.pelvinia.strands.entity;

public class UserVo {
	
    public long id;
    public String userName;
    public String photo;
    public String mobile;

}
