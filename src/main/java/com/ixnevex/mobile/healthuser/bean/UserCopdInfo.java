package com.ixnevex.mobile.healthuser.bean;

/**
 * Result of /user/checkUserCopdInfo: is_COPD 1 means the user should take the COPD screening.
 */
public class UserCopdInfo {
    private int is_COPD;

    public int getIs_COPD() {
        return is_COPD;
    }

    public void setIs_COPD(int is_COPD) {
        this.is_COPD = is_COPD;
    }
}
