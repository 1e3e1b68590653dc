/*
 * Holds one warning as two plain fields, its description text and its msg_time, each read and
 * written through an accessor that does no checking or conversion.
 */
package com.ixnevex.mobile.healthuser.bean.home;

/**
 * A health warning of /Userwarn/getWarnmsgList; msg_time is in seconds.
 */
public class WarmMsgInfo {
    private String description;
    private long msg_time;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(long msg_time) {
        this.msg_time = msg_time;
    }
}
