/*
 * Turns JSON messages from the page into native actions and replies. excute parses a message,
 * moves to the UI thread of the Activity held in mContext, and switches on fcName. The user, token
 * and page-opening requests are carried out only when the fragment's isStartHostPage accepts the
 * WebView's current URL. Replies are built as JSON text and delivered by loading a javascript: URL
 * that calls a global page function of the same name. mTitle is static, so every instance reads
 * the same value.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicalhistory.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.ixnevex.mobile.healthuser.AppConfig;
import com.ixnevex.mobile.healthuser.bean.UserInfo;
import com.ixnevex.mobile.healthuser.event.mine.ContactDoctorEvent;
import com.ixnevex.mobile.healthuser.utils.SharePUtils;
import com.tenma.ventures.bean.TMBaseConfig;
import com.tenma.ventures.bean.utils.TMSharedPUtil;
import com.tenma.ventures.tools.change_activity.TablayoutChange;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles messages a page posts through the "android" JavaScript interface. Each message names a
 * function in "fcName", and replies go back by loading a same-named global JavaScript callback
 * into the WebView. A new instance is built per message, and each instance keeps the context passed
 * to its own constructor.
 */
public class FunctionDetail {
    private static String TAG = "Function";

    /**
     * Cast to Activity for runOnUiThread and finish, so it must be an Activity context; any other
     * Context makes excute throw ClassCastException before anything runs.
     */
    private Context mContext;
    /**
     * Supplies the host check and the tab-bar handling; excute calls into it for getTMUser,
     * getTMToken, goToPage and changePageLevel.
     */
    public MainFragmentDetail mFragment;
    /**
     * Static, so it is shared by every instance; getTitleBarParamCallback sends it to the page as
     * homeTitle, and it stays null until something assigns it.
     */
    public static String mTitle;

    FunctionDetail(Context context, MainFragmentDetail fragment) {
        mContext = context;
        mFragment = fragment;
    }

    /**
     * Parses answerData on the calling thread, then runs the dispatch on the UI thread because it
     * uses WebView methods such as getUrl and loadUrl. Malformed JSON, or a message without
     * fcName, only prints a stack trace and nothing is posted.
     */
    public void excute(String answerData, final WebView webView) {
        try {
            final JSONObject jsonObject = new JSONObject(answerData);
            if (jsonObject.has("fcName")) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The value must be a JSON string; any other type fails this cast with
                            // ClassCastException, which the JSONException handler below does not
                            // catch.
                            String fcName = (String) jsonObject.get("fcName");
                            switch (fcName) {
                                case "getTMUser":
                                    // The check uses the URL loaded when the runnable runs, not
                                    // when the message was sent; a rejected request is only
                                    // logged, and the page gets no callback at all.
                                    if (!mFragment.isStartHostPage(webView.getUrl())) {
                                        Log.e(TAG, "getTMUser not allowed for " + webView.getUrl());
                                        break;
                                    }
                                    getTMUserCallback(webView);
                                    break;
                                case "getTMToken":
                                    if (!mFragment.isStartHostPage(webView.getUrl())) {
                                        Log.e(TAG, "getTMToken not allowed for " + webView.getUrl());
                                        break;
                                    }
                                    getTMTokenCallback(webView);
                                    break;
                                case "goToLogin":
                                    goToLogin();
                                    break;
                                case "goToShare":
                                    // JSONObject.get throws JSONException when "data" is absent,
                                    // so a message without it ends in the catch below rather than
                                    // at the null test.
                                    JSONObject jsonObject2 = (JSONObject) jsonObject.get("data");
                                    if(jsonObject2 == null){
                                        return;
                                    }
                                    String title = (String) jsonObject2.get("title");
                                    String des = (String) jsonObject2.get("description");
                                    String thumb = (String) jsonObject2.get("thumb");
                                    String url = (String) jsonObject2.get("url");
                                    break;
                                case "exitApp":
                                    exitApp();
                                    break;
                                case "homeBackClicked":
                                    homeBackClicked(webView);
                                    break;
                                case "getTitleBarParam":
                                    getTitleBarParamCallback(webView);
                                    break;
                                case "getHomePageLevel":
                                    getHomePageLevelCallback(webView);
                                    break;
                                case "changePageLevel":
                                    JSONObject jsonObject3 = (JSONObject) jsonObject.get("data");
                                    if(jsonObject3 == null){
                                        Log.e(TAG,"changePageLevel jsonObject2 == null");
                                        return;
                                    }
                                    // Appending an empty string lets level arrive as a number or a
                                    // numeric string: 2 and "2" both give 2, while 2.5 becomes
                                    // "2.5" and parseInt throws NumberFormatException.
                                    int level = Integer.parseInt(jsonObject3.get("level")+"");
                                    mFragment.onWebPageLevelChanged(level);
                                    break;
                                case "getLocation":

                                    break;
                                case "contactDoctor":
                                    contactDoctor();
                                    break;
                                case "goToPage":
                                    if (!mFragment.isStartHostPage(webView.getUrl())) {
                                        Log.e(TAG, "goToPage not allowed for " + webView.getUrl());
                                        break;
                                    }
                                    // As with goToShare, a missing "data" key throws JSONException
                                    // here and skips the rest of this case.
                                    JSONObject data = (JSONObject) jsonObject.get("data");
                                    if(data == null){
                                        return;
                                    }
                                    // "isHead" may arrive as a number or a numeric string; a
                                    // decimal is cut to its whole part.
                                    int isHead = data.getInt("isHead");
                                    String title1 = (String) data.get("title");
                                    String url1 = (String) data.get("url");
                                    goToPage(isHead,title1,url1);
                                    break;
                                default:
                                    // getLocation is matched as its own case above, so it never
                                    // reaches this log even though it does nothing.
                                    Log.e(TAG, "unknown fcname = " + fcName);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * WebInvokeActivityDetail.go takes the url before the header flag and the title, so the
     * argument order differs from this method's.
     */
    private void goToPage(int isHead, String title, String url) {
        WebInvokeActivityDetail.go(mContext,url,isHead,title);
    }

    public TMBaseConfig getTMBaseConfig() {
        return TMSharedPUtil.getTMBaseConfig(mContext);
    }

    /**
     * Serialises the stored UserInfo with Gson and passes it as a single-quoted string argument;
     * toJsString keeps quotes inside user fields from closing that literal early.
     */
    public void getTMUserCallback(WebView webView) {
        Log.i(TAG, "getTMUserCallback");
        UserInfo userInfo = SharePUtils.getUserInfo(mContext);

        String jsonString = new Gson().toJson(userInfo);
        Log.i(TAG, "jsonString = " + jsonString);
        webView.loadUrl("javascript:getTMUserCallback('" + toJsString(jsonString) + "')");
    }

    /**
     * Backslashes are doubled first so the backslashes added for quotes are not doubled again. For
     * example, it's becomes it\'s and a\b becomes a\\b. Line breaks are left as they are.
     */
    private static String toJsString(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Only posts a ContactDoctorEvent on the default EventBus; any subscriber to that event does
     * the actual work.
     */
    public void contactDoctor() {
        Log.i(TAG, "contactDoctor");
        ContactDoctorEvent event = new ContactDoctorEvent();
        EventBus.getDefault().post(event);

    }

    public void clearTMUser() {
        TMSharedPUtil.clearTMUser(mContext);
    }

    /**
     * Wraps the token as {"auth_token": ...}; when no access token is set, getToken makes the page
     * receive an empty string instead of null.
     */
    public void getTMTokenCallback(WebView webView) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auth_token", getToken());
            Log.i(TAG, "getTMTokenCallback");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.loadUrl("javascript:getTMTokenCallback('" + jsonObject + "')");
        Log.i(TAG, "getTMTokenCallback1");
    }

    /**
     * Never returns null, because a missing access token becomes an empty string.
     */
    public static String getToken() {
        String token = AppConfig.INSTANCE.getAccessToken();
        if (null == token) {
            token = "";
        }
        return token;
    }

    public int getTMFontSize() {
        return TMSharedPUtil.getTMFontSize(mContext);
    }

    public boolean getTMPush() {
        return TMSharedPUtil.getTMPush(mContext);
    }

    public String getTMThemeColor() {
        return TMSharedPUtil.getTMThemeColor(mContext);
    }

    public boolean getTMOnlyWiFiLoad() {
        return TMSharedPUtil.getTMOnlyWiFiLoad(mContext);
    }

    public boolean getTMListVideoAutoPlay() {
        return TMSharedPUtil.getTMListVideoAutoPlay(mContext);
    }

    /**
     * Starts an implicit intent whose action is the package name followed by .usercenter.login; if
     * no activity declares that action, startActivity throws ActivityNotFoundException.
     */
    public void goToLogin() {
        Log.i(TAG, "goToLogin");

        String action = mContext.getPackageName() + ".usercenter.login";
        Intent intent = new Intent(action);
        mContext.startActivity(intent);
    }

    /**
     * Finishes the Activity and then ends the whole process with System.exit(0), so no code runs
     * after this call.
     */
    private void exitApp() {
        Log.i(TAG, "exitApp");
        ((Activity) mContext).finish();
        System.exit(0);
    }

    /**
     * Reads the back/forward list only to log its size, then closes the Activity whatever that
     * size is.
     */
    public void homeBackClicked(WebView webView) {
        Log.i(TAG, "homeBackClicked");
        WebBackForwardList history = webView.copyBackForwardList();
        Log.i(TAG, "homeBackClicked history.getSize() = " + history.getSize());
        ((Activity) mContext).finish();
    }


    /**
     * Static helpers that need only a WebView, for pushing native events into the page by calling
     * global JavaScript functions.
     */
    public static void nativeBackCallback(WebView webView) {
        Log.i(TAG, "nativeBackCallback");
        webView.loadUrl("javascript:nativeBackCallback()");
    }

    /**
     * Sends the same auth_token payload as getTMTokenCallback, under the callback name
     * nativeLoginCallback.
     */
    public static void nativeLoginCallback(WebView webView) {
        Log.i(TAG, "nativeLoginCallback");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auth_token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.loadUrl("javascript:nativeLoginCallback('" + jsonObject + "')");
        Log.i(TAG, "getTMTokenCallback2");
    }

    public static void nativeLogoutCallback(WebView webView) {
        Log.i(TAG, "nativeLogoutCallback");
        webView.loadUrl("javascript:nativeLogoutCallback()");
    }

    /**
     * A stored title-bar bitmap takes priority and is sent as a PNG data URI with bgType "img".
     * When there is no bitmap, bitmapToString returns null, TextUtils.isEmpty is true, and the
     * theme colour is sent with bgType "color".
     */
    public void getTitleBarParamCallback(WebView webView) {
        Log.i(TAG, "getTitleBarParamCallback");

        JSONObject jsonObject = new JSONObject();

        String bgBase64 = bitmapToString(TMSharedPUtil.getTMTitleBarColor(mContext));
        String fontColor = TMSharedPUtil.getTMTitleTextColor(mContext);
        String bgType;
        String bgContent;
        if (!TextUtils.isEmpty(bgBase64)) {
            bgType = "img";
            bgContent = "data:image/png;base64," + bgBase64;
        } else {
            bgType = "color";
            bgContent = TMSharedPUtil.getTMThemeColor(mContext);
        }

        Log.i(TAG, "getTitleBarParamCallback bgType = " + bgType);
        Log.i(TAG, "getTitleBarParamCallback bgContent = " + bgContent);
        Log.i(TAG, "getTitleBarParamCallback fontColor = " + fontColor);
        Log.i(TAG, "getTitleBarParamCallback mTitle = " + mTitle);

        try {
            jsonObject.put("bgType", bgType);
            jsonObject.put("bgContent", bgContent);
            jsonObject.put("fontColor", fontColor);
            jsonObject.put("homeTitle", mTitle);
            // headerHeight is a fixed comma-separated string; it is not computed from
            // getStateBarHeight.
            jsonObject.put("headerHeight", "48,20");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The whole JSON text goes through toJsString because it sits inside a single-quoted
        // JavaScript literal.
        webView.loadUrl("javascript:getTitleBarParamCallback('" + toJsString(jsonObject.toString()) + "')");
    }

    public void getHomePageLevelCallback(WebView webView) {
        Log.i(TAG, "getHomePageLevelCallback");

        JSONObject jsonObject = new JSONObject();
        try {
            int levelIndex = getHomePageLevel();
            Log.i(TAG, "getHomePageLevel() = " + levelIndex);

            jsonObject.put("level", levelIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        webView.loadUrl("javascript:getHomePageLevelCallback('" + jsonObject + "')");
    }

    /**
     * Returns 1 when the host Activity implements TablayoutChange and 2 otherwise; the page's own
     * state plays no part.
     */
    public int getHomePageLevel() {
        Log.i(TAG, "getHomePageLevel mContext instanceof TablayoutChange = " + (mContext instanceof TablayoutChange));
        if (mContext instanceof TablayoutChange) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Looks up the platform dimension status_bar_height by name; getIdentifier returns 0 when it
     * is not found, and then this returns 0.
     */
    public int getStateBarHeight() {
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Takes a drawable resource id and gives the same Base64 PNG encoding as bitmapToString.
     */
    public String drawableToString(int d) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), d);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imgBytes = baos.toByteArray();

        String imgString = new String(Base64.encode(imgBytes, Base64.NO_WRAP));
        return imgString;
    }

    /**
     * Returns null for a null bitmap, which getTitleBarParamCallback treats as "no image". The
     * quality value 100 is ignored because PNG is lossless.
     */
    public String bitmapToString(Bitmap bitmap) {

        if(bitmap == null){
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imgBytes = baos.toByteArray();

        // NO_WRAP keeps the Base64 on one line, so the result can sit inside a data URI and a
        // JavaScript string.
        String imgString = new String(Base64.encode(imgBytes, Base64.NO_WRAP));
        return imgString;
    }
}
