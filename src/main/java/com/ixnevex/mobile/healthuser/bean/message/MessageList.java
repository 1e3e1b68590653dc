/*
 * Plain holder for one message-centre entry: id, type code, read flag, content text and creation
 * time, each set and read through an accessor with no validation.
 */
package com.ixnevex.mobile.healthuser.bean.message;

/**
 * A message of the message centre: type 1 feedback, 3 dialogue; read 0 is unread.
 */
public class MessageList {

    private int id;
    /**
     * Nothing restricts type to 1 or 3; any int is stored as given.
     */
    private int type;
    private int read;
    private String content;
    /**
     * createTime is kept as a String rather than a number of seconds, so any formatting or parsing
     * is up to the reader.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
