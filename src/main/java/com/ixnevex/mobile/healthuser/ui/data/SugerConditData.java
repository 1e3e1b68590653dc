package com.ixnevex.mobile.healthuser.ui.data;

/**
 * A blood-sugar measuring condition of the manual entry: title is shown, type is its code.
 */
public class SugerConditData {
    private String title;
    private String type;
    private boolean check;

    public SugerConditData(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
