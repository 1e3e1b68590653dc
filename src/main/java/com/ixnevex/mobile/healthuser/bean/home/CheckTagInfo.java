/*
 * Plain holder for one tag: an int id, a name and a picture string, each read and written only
 * through its getter and setter, with no checks or conversion.
 */
package com.ixnevex.mobile.healthuser.bean.home;

/**
 * A data category of /Tag/getTaglist.
 */
public class CheckTagInfo {
    private int tag_id;
    private String tag_name;
    private String tag_pic;

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_pic() {
        return tag_pic;
    }

    public void setTag_pic(String tag_pic) {
        this.tag_pic = tag_pic;
    }
}
