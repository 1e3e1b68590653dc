package com.ixnevex.mobile.healthuser.pojo;

/**
 * A tab of the check records: its title and the metric code it shows.
 */
public class TestRecordsResp {
    private String title;
    private String code;

    public TestRecordsResp(String title, String code) {
        this.title = title;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
