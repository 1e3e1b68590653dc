/*
 * Builds absolute web page addresses by prefixing BuildConfig.URL_WEB_HOST to fixed paths.
 */
package com.ixnevex.mobile.healthuser.common.config;

import com.ixnevex.mobile.healthuser.common.BuildConfig;

public class AppConstant {

    /**
     * Paths repeat the matching BuildConfig.URL_* values rather than reference them, so editing
     * one leaves the other unchanged; as constant expressions they are inlined into callers.
     */
    public static final String URL_QA = BuildConfig.URL_WEB_HOST + "/html/new_smart/index.html";
    /**
     * Ends in "id=", so callers append a report id to form the full address.
     */
    public static final String URL_REPORT = BuildConfig.URL_WEB_HOST + "/html/new_smart/index.html#/pages/details/details?id=";
    public static final String URL_MEDICAL_HISTORY = BuildConfig.URL_WEB_HOST + "/html/user/index.html";
    public static final String URL_ABOUT = BuildConfig.URL_WEB_HOST + "/html/user/index.html#/pages/Public/About";
    public static final String URL_USER = BuildConfig.URL_WEB_HOST + "/html/user/index.html#/pages/Public/UseAgreement";
    public static final String URL_PRIVACY = BuildConfig.URL_WEB_HOST + "/html/user/index.html#/pages/Public/PrivacyAgreement";
    public static final String URL_6MWT = BuildConfig.URL_WEB_HOST + "/html/user/index.html#/pages/Public/6mwtIntro";
}
