/*
 * Plain mutable holder for one home-screen entry: a display name, a selected flag, an alarm flag
 * and an integer warning level, each read and written through its own getter and setter.
 */
package com.ixnevex.mobile.healthuser.bean;

public class HomeType {

    private String typeName;//名称
    private boolean isSelected;//是否被点击
    /**
     * Starts true, so a new instance reports no alarm until setOK(false) is called; warningLevel
     * starts at 0.
     */
    private boolean isOK = true;// 报警状态
    private int warningLevel;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isOK() {
        return isOK;
    }

    public void setOK(boolean OK) {
        isOK = OK;
    }

    public int getWarningLevel() {
        return warningLevel;
    }

    public void setWarningLevel(int warningLevel) {
        this.warningLevel = warningLevel;
    }
}
