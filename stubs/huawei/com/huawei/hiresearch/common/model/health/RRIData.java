package com.huawei.hiresearch.common.model.health;

/** Stand-in for HiResearch's RR interval (not served), in ms. */
public class RRIData {
    private int rri;
}
