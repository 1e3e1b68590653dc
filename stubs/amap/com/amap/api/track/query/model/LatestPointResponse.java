package com.amap.api.track.query.model;

/** Stand-in for an AMap track service answer (not served) that the stand-in never sends. */
public class LatestPointResponse extends BaseResponse {
}
