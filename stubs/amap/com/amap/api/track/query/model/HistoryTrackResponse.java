package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.HistoryTrack;

/** Stand-in for the AMap track service's history answer (not served). */
public class HistoryTrackResponse extends BaseResponse {
    private final HistoryTrack historyTrack;

    public HistoryTrackResponse(HistoryTrack historyTrack, String errorMsg) {
        super(errorMsg);
        this.historyTrack = historyTrack;
    }

    public HistoryTrack getHistoryTrack() {
        return historyTrack;
    }
}
