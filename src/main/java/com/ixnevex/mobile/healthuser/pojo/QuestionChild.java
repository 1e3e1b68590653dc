/*
 * A mutable Java bean with getter and setter pairs. options and answer stay raw comma-separated
 * strings, so splitting them is left to the reader. A fresh instance has type 0 and null strings.
 */
package com.ixnevex.mobile.healthuser.pojo;

/**
 * A sub-question of a smart feedback question: type 1 takes one option, options and answer are
 * comma-separated.
 */
public class QuestionChild {
    private String code;
    private String content;
    private int type;
    private String options;
    /**
     * For example, options "A,B,C" with a type 1 answer "B".
     */
    private String answer;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
