package com.ixnevex.mobile.healthuser.bean.message;

/**
 * A pushed system message of /Userjpush/getList; push_info holds a PushInfoBean as untyped JSON.
 */
public class SystemMessageBean {
    private Object push_info;

    /**
     * The notification itself: title, content and push_time in seconds.
     */
    public static class PushInfoBean {
        private String title;
        private String content;
        private long push_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getPush_time() {
            return push_time;
        }
    }

    public Object getPush_info() {
        return push_info;
    }

    public void setPush_info(Object push_info) {
        this.push_info = push_info;
    }
}
