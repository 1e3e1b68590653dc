package com.ixnevex.mobile.healthuser.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ixnevex.mobile.healthuser.common";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.ixnevex.mobile.healthuser.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String URL_6MWT = "/html/user/index.html#/pages/Public/6mwtIntro";
  public static final String URL_ABOUT = "/html/user/index.html#/pages/Public/About";
  public static final String URL_MEDICAL_HISTORY = "/html/user/index.html";
  public static final String URL_PRIVACY = "/html/user/index.html#/pages/Public/PrivacyAgreement";
  public static final String URL_QA = "/html/new_smart/index.html";
  public static final String URL_REPORT = "/html/new_smart/index.html#/pages/details/details?id=";
  public static final String URL_USER = "/html/user/index.html#/pages/Public/UseAgreement";
  public static final String API_HOST = "http://api.healthapp.example";
  public static final String URL_WEB_HOST = "http://web.healthapp.example";
}
