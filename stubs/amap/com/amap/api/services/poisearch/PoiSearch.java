package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import standin.Places;

/**
 * Stand-in for AMap's POI search. The served search library answers only through AMap's web
 * service, which can't be had here; this one searches the places the run puts near the phone
 * (standin.Places): those whose names hold the keyword, a page of them (page 0 first) with code
 * 1000; a blank keyword gets no result and code 1901. The type and city are not matched. Answers
 * come on the main looper.
 */
public class PoiSearch {
    private static final int FOUND = 1000;
    private static final int NO_KEYWORD = 1901;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        PoiResult result = null;
        if (query.keyword != null && !query.keyword.trim().isEmpty()) {
            List<PoiItem> found = new ArrayList<>();
            for (Places.Place place : Places.given()) {
                if (place.name != null && place.name.contains(query.keyword)) {
                    found.add(new PoiItem(place));
                }
            }
            int from = Math.min(found.size(), query.pageNum * query.pageSize);
            result = new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
        }
        PoiResult answer = result;
        int code = answer == null ? NO_KEYWORD : FOUND;
        handler.post(() -> {
            if (listener != null) {
                listener.onPoiSearched(answer, code);
            }
        });
    }
}
