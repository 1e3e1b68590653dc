/*
 * Holds compile-time constants shared across the SDK: build flags, preference and map key strings,
 * paging sizes and a start date split into year, month and day. Every field is static final with a
 * constant initializer. Other classes therefore get the value inlined when they are compiled, and
 * must be rebuilt after any change here.
 */
package com.velnovel.singular.mobile.sdk.constants;

/**
 * 基础的通用的常量
 */
public class BaseConstant {
    /**
     * 是否为SDK模式
     */
    public static final boolean IS_SDK = false;
    /**
     * 是否打印调试信息
     */
    public static final boolean IS_DEBUG = true;
    /**
     * SharedPreferences的名字
     */
    public static final String SP_APP_NAME = "Velnovel";
    /**
     * 调试
     */
    public static final String COMMON_TAG = "Velnovel Medical";
    /**
     * 当前登录用户对象在sp中的key值
     */
    public static final String CURRENT_ACCOUNT = "CurrentAccount";
    /**
     * 切换账户界面显示的账户名集合的key值
     */
    public static final String ACCOUNT_NAME_LIST = "AccountNameList";
    /**
     * 切换账户界面的账户对象集合的key值
     */
    public static final String ACCOUNT_LIST = "AccountList";
    /**
     * 换算因子
     */
    public static final float FILE_SIZE_RATIO = 1024f;
    /**
     * These keys are spelled differently from DataConstant's "pageIndex" and "pageSize" keys, so
     * the two pairs cannot be swapped for each other.
     */
    public static final String INDEX_SIZE = "indexSize";
    public static final String START_INDEX = "startIndex";
    /**
     * Last version upload or synchronized
     */
    public static final String VERSION_SYNCHRONIZED = "1";
    /**
     * No last version upload or synchronized
     */
    public static final String VERSION_NEW = "0";
    public static final String NO_ICON = "NoIcon";
    public static final String AREA_NAME = "areaName";
    public static final String UNKNOWN_Name = "UnknownName";
    public static final String ALL_HISTORY_NAME = "Data.zip";
    /**
     * This is the four-letter text "null", not a Java null reference, so compare it with equals.
     */
    public static final String NULL = "null";
    /**
     * Page start index;
     */
    public static final int DEFAULT_PAGE_INDEX = 1;
    /**
     * Recycler view page size
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Three times DEFAULT_PAGE_SIZE; DEFAULT_LOAD_PAGE_SIZE below is DEFAULT_PAGE_SIZE plus one.
     */
    public static final int DEFAULT_MAX_PAGE_SIZE = 30;
    /**
     * Swip refresh layout page size
     */
    public static final int DEFAULT_LOAD_PAGE_SIZE = 11;
    /**
     * 历史记录的开始日期
     */
    public static final int START_YEAR = 2015;
    /**
     * Month and day are plain ints beside START_YEAR; nothing here says whether the month counts
     * from zero or from one.
     */
    public static final int START_MONTH = 9;
    public static final int START_DAY = 1;
    public static final int TYPE_HISTORY = 101;
}
