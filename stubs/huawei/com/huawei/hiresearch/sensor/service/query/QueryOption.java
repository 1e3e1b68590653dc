package com.huawei.hiresearch.sensor.service.query;

/** Stand-in for HiResearch's paging (not served): order 0 is oldest first. */
public class QueryOption {
    private int offset;
    private int limit;
    private int order;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
