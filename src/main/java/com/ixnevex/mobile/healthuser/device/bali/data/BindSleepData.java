package com.ixnevex.mobile.healthuser.device.bali.data;

/**
 * A question the snore recorder's binding asks (Api2 sleep_question), with the user's yes or no.
 */
public class BindSleepData {

    private String code;
    private String titles;
    private boolean yesOrNo;

    public String getCode() {
        return code;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public boolean isYesOrNo() {
        return yesOrNo;
    }

    public void setYesOrNo(boolean yesOrNo) {
        this.yesOrNo = yesOrNo;
    }
}
