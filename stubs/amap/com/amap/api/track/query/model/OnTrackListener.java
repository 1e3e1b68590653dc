package com.amap.api.track.query.model;

/** Stand-in for the AMap track service's query listener (not served). */
public interface OnTrackListener {
    void onCreateTerminalCallback(AddTerminalResponse response);

    void onQueryTerminalCallback(QueryTerminalResponse response);

    void onAddTrackCallback(AddTrackResponse response);

    void onQueryTrackCallback(QueryTrackResponse response);

    void onHistoryTrackCallback(HistoryTrackResponse response);

    void onDistanceCallback(DistanceResponse response);

    void onLatestPointCallback(LatestPointResponse response);

    void onParamErrorCallback(ParamErrorResponse response);
}
