package com.ixnevex.mobile.healthuser.bean.message;

import java.io.Serializable;

/**
 * One chat conversation in the message list, kept in SP "dialog_info". userId is the doctor id
 * (the chat user is "doctor_" + userId), myId the user_code of its owner, lastMessageTime in seconds,
 * read 0 with unReadNum > 0 shows the unread badge.
 */
public class DialogInfo implements Serializable {
    private String userId;
    private String myId;
    private String userName;
    private String userPic;
    private String lastMessageContent;
    private long lastMessageTime;
    private int read;
    private int unReadNum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
