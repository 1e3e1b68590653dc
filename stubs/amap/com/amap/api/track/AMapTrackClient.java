package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackRequest;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AMap track service and its client (not served): terminals and the points
 * gathered for them are kept in memory for the run. While gathering, each fix of the
 * AMapLocationClient stand-in (the positions the run gives it) becomes a point of the terminal
 * being tracked; distance and history queries answer from those points. Answers come on the main
 * looper.
 */
public class AMapTrackClient {
    private static final Map<String, Long> TERMINALS = new HashMap<>();
    private static final Map<Long, List<Point>> POINTS = new HashMap<>();
    private static long lastTid;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private int gatherSeconds = 5;
    private TrackParam tracking;
    private AMapLocationClient gatherer;

    public AMapTrackClient(Context context) {
        this.context = context;
    }

    /**
     * The pack interval is ignored: points are stored as they come, where the real client uploads
     * them in batches.
     */
    public void setInterval(int gatherSeconds, int packSeconds) {
        this.gatherSeconds = gatherSeconds;
    }

    public void queryTerminal(QueryTerminalRequest request, final OnTrackListener listener) {
        Long tid;
        synchronized (POINTS) {
            tid = TERMINALS.get(request.getServiceId() + "/" + request.getTerminal());
        }
        final QueryTerminalResponse response = new QueryTerminalResponse(tid == null ? 0 : tid, null);
        handler.post(() -> listener.onQueryTerminalCallback(response));
    }

    public void addTerminal(AddTerminalRequest request, final OnTrackListener listener) {
        final AddTerminalResponse response;
        String key = request.getServiceId() + "/" + request.getTerminal();
        synchronized (POINTS) {
            if (request.getTerminal() == null || request.getTerminal().isEmpty()) {
                response = new AddTerminalResponse(0, "terminal name is needed");
            } else if (TERMINALS.containsKey(key)) {
                response = new AddTerminalResponse(0, "terminal exists");
            } else {
                TERMINALS.put(key, ++lastTid);
                POINTS.put(lastTid, new ArrayList<>());
                response = new AddTerminalResponse(lastTid, null);
            }
        }
        handler.post(() -> listener.onCreateTerminalCallback(response));
    }

    public void startTrack(TrackParam param, final OnTrackLifecycleListener listener) {
        boolean known;
        synchronized (POINTS) {
            // Only the terminal is checked; the service id of the param is not.
            known = POINTS.containsKey(param.getTerminalId());
        }
        if (known) {
            tracking = param;
            handler.post(() -> listener.onStartTrackCallback(2005, "track service started"));
        } else {
            handler.post(() -> listener.onStartTrackCallback(1, "terminal not found"));
        }
    }

    public void startGather(final OnTrackLifecycleListener listener) {
        if (tracking == null) {
            handler.post(() -> listener.onStartGatherCallback(1, "track service not started"));
            return;
        }
        final long tid = tracking.getTerminalId();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(gatherSeconds * 1000L);
        stopGather();
        gatherer = new AMapLocationClient(context);
        gatherer.setLocationOption(option);
        gatherer.setLocationListener(location -> {
            if (location.getErrorCode() == 0) {
                synchronized (POINTS) {
                    POINTS.get(tid).add(new Point(location.getLatitude(), location.getLongitude(), location.getTime()));
                }
            }
        });
        gatherer.startLocation();
        handler.post(() -> listener.onStartGatherCallback(2010, "gathering started"));
    }

    public void stopTrack(TrackParam param, final OnTrackLifecycleListener listener) {
        stopGather();
        tracking = null;
        handler.post(() -> {
            listener.onStopGatherCallback(0, "gathering stopped");
            listener.onStopTrackCallback(0, "track service stopped");
        });
    }

    public void queryDistance(DistanceRequest request, final OnTrackListener listener) {
        List<Point> points = pointsIn(request.getTerminalId(), request.getStartTime(), request.getEndTime());
        final DistanceResponse response = points == null ? new DistanceResponse(0, "terminal not found")
                : new DistanceResponse(length(points), null);
        handler.post(() -> listener.onDistanceCallback(response));
    }

    public void queryHistoryTrack(HistoryTrackRequest request, final OnTrackListener listener) {
        // Correction, recoup, gap and order from the request are not applied here: points come
        // uncorrected, in the order gathered.
        List<Point> points = pointsIn(request.getTerminalId(), request.getStartTime(), request.getEndTime());
        final HistoryTrackResponse response;
        if (points == null) {
            response = new HistoryTrackResponse(null, "terminal not found");
        } else {
            // A page below 1 is read as page 1.
            int from = Math.min(Math.max(request.getPage() - 1, 0) * request.getPageSize(), points.size());
            int to = Math.min(from + request.getPageSize(), points.size());
            response = new HistoryTrackResponse(new HistoryTrack(points.size(), length(points), new ArrayList<>(points.subList(from, to))), null);
        }
        handler.post(() -> listener.onHistoryTrackCallback(response));
    }

    private void stopGather() {
        if (gatherer != null) {
            gatherer.stopLocation();
            gatherer = null;
        }
    }

    /** The terminal's points in the time range, or null for an unknown terminal. */
    private static List<Point> pointsIn(long tid, long startTime, long endTime) {
        synchronized (POINTS) {
            List<Point> all = POINTS.get(tid);
            if (all == null) {
                return null;
            }
            List<Point> found = new ArrayList<>();
            for (Point point : all) {
                if (point.getTime() >= startTime && point.getTime() <= endTime) {
                    found.add(point);
                }
            }
            return found;
        }
    }

    /** Metres along the points in order. */
    private static double length(List<Point> points) {
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            metres += CoordinateConverter.calculateLineDistance(
                    new DPoint(points.get(i - 1).getLat(), points.get(i - 1).getLng()),
                    new DPoint(points.get(i).getLat(), points.get(i).getLng()));
        }
        return metres;
    }
}
