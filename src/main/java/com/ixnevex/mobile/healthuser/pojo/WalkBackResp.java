/*
 * Public-field holder that pairs a content string and an index string with a check flag.
 */
package com.ixnevex.mobile.healthuser.pojo;

/**
 * 计步后台返回信息
 */

public class WalkBackResp {
    public String content;//可以放什么就放
    public String index;//区分，walk_backresp
    public boolean check;
}
