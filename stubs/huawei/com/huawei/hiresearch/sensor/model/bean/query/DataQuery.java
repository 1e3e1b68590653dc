package com.huawei.hiresearch.sensor.model.bean.query;

import com.huawei.hiresearch.common.model.base.SensorData;
import com.huawei.hiresearch.sensor.service.query.QueryOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Stand-in for HiResearch's query (not served): a time range in ms and paging. */
public class DataQuery {
    private long startTime;
    private long endTime;
    private QueryOption option = new QueryOption();

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOption(QueryOption option) {
        this.option = option;
    }

    /** The records that start in the range (a record without a start time always matches), ordered and paged. */
    public <T extends SensorData> List<T> select(List<T> records) {
        List<T> hits = new ArrayList<>();
        if (records != null) {
            for (T record : records) {
                if (record.getStartTime() == 0 || (record.getStartTime() >= startTime && record.getStartTime() <= endTime)) {
                    hits.add(record);
                }
            }
        }
        Comparator<T> byStart = (a, b) -> Long.compare(a.getStartTime(), b.getStartTime());
        Collections.sort(hits, option.getOrder() == 0 ? byStart : Collections.reverseOrder(byStart));
        int from = Math.min(option.getOffset(), hits.size());
        int to = option.getLimit() > 0 ? Math.min(from + option.getLimit(), hits.size()) : hits.size();
        return new ArrayList<>(hits.subList(from, to));
    }
}
