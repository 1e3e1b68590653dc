/*
 * Handles JSON commands sent from page script in a WebView and answers them by running JavaScript
 * callbacks through loadUrl. excute parses each message, reads its fcName, and on the UI thread
 * dispatches to a handler that reads locally stored user, token or theme data, starts an Activity
 * or posts an event. Each reply calls a page-side function named after the request, passing a
 * single-quoted JSON string. mContext must be an Activity, because it is cast to one for
 * runOnUiThread, finish and the page-level check.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicalhistory;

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
import com.ixnevex.mobile.healthuser.ui.mine.medicalhistory.detail.WebInvokeActivityDetail;
import com.ixnevex.mobile.healthuser.utils.SharePUtils;
import com.tenma.ventures.bean.TMBaseConfig;
import com.tenma.ventures.bean.utils.TMSharedPUtil;
import com.tenma.ventures.tools.change_activity.TablayoutChange;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class Function {

    private static String TAG = Function.class.getSimpleName();

    /**
     * Receives the page level from "changePageLevel" messages through onWebPageLevelChanged.
     */
    public MainFragment mFragment;

    private Context mContext;

    /**
     * Static, so every instance shares one value. getTitleBarParamCallback sends it to the page as
     * homeTitle.
     */
    public static String mTitle;


    Function(Context mContext, MainFragment mFragment) {
        this.mContext = mContext;
        this.mFragment = mFragment;
    }

    /**
     * Malformed JSON is logged and ignored, and a message without fcName is dropped silently.
     * Dispatch runs on the UI thread because the handlers call loadUrl and start or finish
     * Activities.
     */
    public void excute(final String message, final WebView webView) {
        try {
            final JSONObject jsonObject = new JSONObject(message);
            if (jsonObject.has("fcName")) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // fcName must be a JSON string. A value of any other type fails this
                            // cast with a ClassCastException, which the JSONException handler
                            // below does not catch.
                            final String fcName = (String) jsonObject.get("fcName");

                            switch (fcName) {
                                case "getTMUser":
                                    getTMUserCallback(webView);
                                    break;
                                case "getTMToken":
                                    getTMTokenCallback(webView);
                                    break;
                                case "goToLogin":
                                    goToLogin();
                                    break;
                                case "goToShare":
                                    JSONObject jsonObject2 = (JSONObject) jsonObject.get("data");
                                    if(jsonObject2 == null){
                                        return;
                                    }
                                    String title = (String) jsonObject2.get("title");
                                    String desc = (String) jsonObject2.get("description");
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
                                        Log.e(TAG, "changePageLevel jsonObject2 == null");
                                        return;
                                    }
                                    // Concatenating with "" lets level arrive as either a number
                                    // or a numeric string: 2 becomes "2", which parses to 2. A
                                    // non-numeric value throws NumberFormatException, which is not
                                    // caught here.
                                    int level = Integer.parseInt(jsonObject3.get("level")+"");
                                    mFragment.onWebPageLevelChanged(level);
                                    break;
                                case "getLocation":
                                    break;
                                case "contactDoctor":
                                    contactDoctor();
                                    break;
                                case "goToPage":
                                    JSONObject pageParamsJsonObj = (JSONObject) jsonObject.get("data");
                                    if(pageParamsJsonObj == null){
                                        return;
                                    }
                                    // getInt also accepts a numeric string such as "1", but throws
                                    // JSONException if isHead is missing.
                                    int isHead = pageParamsJsonObj.getInt("isHead");
                                    String h5Title = (String) pageParamsJsonObj.get("title");
                                    String h5Url = (String) pageParamsJsonObj.get("url");

                                    goToPage(isHead, h5Title, h5Url);
                                    break;
                                default:
                                    Log.e(TAG, "unknown fcname = " + fcName);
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

    private void goToPage(int isHead, String title, String url) {
        // The argument order differs from goToPage's own parameters: url comes before isHead and
        // title.
        WebInvokeActivityDetail.go(mContext,url,isHead,title);
    }

    /**
     * APP的基本配置
     */
    public TMBaseConfig getTMBaseConfig() {
        return TMSharedPUtil.getTMBaseConfig(mContext);
    }

    /**
     * 获取当前缓存的用户信息
     */
    public void getTMUserCallback(WebView webView) {
        Log.i(TAG, "getTMUserCallback");
        UserInfo userInfo = SharePUtils.getUserInfo(mContext);
        String jsonString = new Gson().toJson(userInfo);
        Log.i(TAG, "jsonString = " + jsonString);
        // toJsString escapes the Gson output so it survives being placed inside a single-quoted
        // JavaScript string literal.
        webView.loadUrl("javascript:getTMUserCallback('" + toJsString(jsonString) + "')");
    }

    private static String toJsString(String s) {
        // Backslashes must be doubled before quotes are escaped. In the other order, the backslash
        // added before each quote would be doubled too, which ends the string early. Example:
        // a'b\c becomes a\'b\\c.
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    public void contactDoctor() {
        Log.i(TAG, "contactDoctor");
        ContactDoctorEvent contactDoctorEvent = new ContactDoctorEvent();
        // Posts to the default EventBus; whichever subscriber is registered for ContactDoctorEvent
        // does the work.
        EventBus.getDefault().post(contactDoctorEvent);
    }

    public void clearTMUser() {
        TMSharedPUtil.clearTMUser(mContext);
    }

    /**
     * 获取当前客户端接口的token
     */
    public void getTMTokenCallback(WebView webView) {
        JSONObject jsonObject1 = new JSONObject();

        try {
            // Sends {"auth_token": token}. getToken returns "" when no token is stored, so the key
            // is always present.
            jsonObject1.put("auth_token", getToken());
            Log.i(TAG, "getTMTokenCallback");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the user and title-bar replies, this JSON is not passed through toJsString before
        // being quoted.
        webView.loadUrl("javascript:getTMTokenCallback('" + jsonObject1 + "')");
        Log.i(TAG, "getTMTokenCallback1");

    }

    /**
     * 获取访问token，为空时返回空字符串
     */
    public static String getToken(){
        // A null access token is turned into "" so callers can put it in JSON or strings without a
        // null check.
        String aToken = AppConfig.INSTANCE.getAccessToken();
        if (null==aToken){
            aToken ="";
        }
        return aToken;
    }

    /**
     * 查看自定义的字体大小
     */
    public int getTMFontSize() {
        return TMSharedPUtil.getTMFontSize(mContext);
    }

    /**
     * 消息是否推送
     */
    public boolean getTMPush() {
        return TMSharedPUtil.getTMPush(mContext);
    }

    /**
     * 获取主题色
     */
    public String getTMThemeColor() {
        return TMSharedPUtil.getTMThemeColor(mContext);
    }

    /**
     * 是否是只有wifi才加载
     */
    public boolean getTMOnlyWiFiLoad() {
        return TMSharedPUtil.getTMOnlyWiFiLoad(mContext);
    }

    /**
     * 列表视频是否自动播放
     */
    public boolean getTMListVideoAutoPlay() {
        return TMSharedPUtil.getTMListVideoAutoPlay(mContext);
    }

    public void goToLogin(){
        Log.i(TAG, "goToLogin");
        // Implicit intent built from the package name, for example
        // "com.example.app.usercenter.login". If no Activity declares that action, startActivity
        // throws ActivityNotFoundException.
        String action = mContext.getPackageName() + ".usercenter.login";
        Intent intent = new Intent(action);
        mContext.startActivity(intent);
    }

    private void exitApp() {
        Log.i(TAG, "exitApp");
        ((Activity)mContext).finish();
        // finish alone would close only this Activity; System.exit then ends the whole process.
        System.exit(0);
    }

    public void homeBackClicked(WebView webView) {
        Log.i(TAG, "homeBackClicked");
        // The history size is only logged; the Activity finishes whatever the size is.
        WebBackForwardList history = webView.copyBackForwardList();
        Log.i(TAG, "homeBackClicked history.getSize() = " + history.getSize());
        ((Activity)mContext).finish();
    }

    public static void nativeBackCallback(WebView webView) {
        Log.i(TAG, "nativeBackCallback");
        webView.loadUrl("javascript:nativeBackCallback()");
    }

    public static void nativeLoginCallback(WebView webView) {
        Log.i(TAG, "nativeLoginCallback");
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("auth_token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same {"auth_token": ...} payload as getTMTokenCallback, sent to the page's
        // nativeLoginCallback function.
        webView.loadUrl("javascript:nativeLoginCallback('" + jsonObject1 + "')");
        Log.i(TAG, "getTMTokenCallback2");
    }

    public static void nativeLogoutCallback(WebView webView) {
        Log.i(TAG, "nativeLogoutCallback");
        webView.loadUrl("javascript:nativeLogoutCallback()");
    }

    public void getTitleBarParamCallback(WebView webView) {
        Log.i(TAG, "getTitleBarParamCallback");
        JSONObject jsonObject1 = new JSONObject();
        String bgType = "";
        String bgContent = "";

        // A stored title-bar bitmap takes priority. Without one, bitmapToString returns null,
        // TextUtils.isEmpty treats that as empty, and the theme colour is sent as a "color"
        // background instead.
        Bitmap titleBarBitmap = TMSharedPUtil.getTMTitleBarColor(mContext);
        String fontColor = TMSharedPUtil.getTMTitleTextColor(mContext);
        String bitmapStr = bitmapToString(titleBarBitmap);
        if (!TextUtils.isEmpty(bitmapStr)) {
            bgType = "img";
            bgContent = "data:image/png;base64," + bitmapStr;
        } else {
            bgType = "color";
            bgContent = TMSharedPUtil.getTMThemeColor(mContext);
        }

        Log.i(TAG, "getTitleBarParamCallback bgType = " + bgType);
        Log.i(TAG, "getTitleBarParamCallback bgContent = " + bgContent);
        Log.i(TAG, "getTitleBarParamCallback fontColor = " + fontColor);
        Log.i(TAG, "getTitleBarParamCallback mTitle = " + mTitle);

        try {
            jsonObject1.put("bgType", bgType);
            jsonObject1.put("bgContent", bgContent);
            jsonObject1.put("fontColor", fontColor);
            jsonObject1.put("homeTitle", mTitle);
            // A fixed string, not derived from the device; the page receives "48,20" on every
            // call.
            jsonObject1.put("headerHeight", "48,20");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Escaped because the JSON goes inside a single-quoted JavaScript string.
        webView.loadUrl("javascript:getTitleBarParamCallback('" + toJsString(jsonObject1.toString()) + "')");
    }

    public void getHomePageLevelCallback(WebView webView) {
        Log.i(TAG, "getHomePageLevelCallback");
        JSONObject jsonObject1 = new JSONObject();
        try {
            int result = getHomePageLevel();
            Log.i(TAG, "getHomePageLevel() = " + result);
            jsonObject1.put("level", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        webView.loadUrl("javascript:getHomePageLevelCallback('" + jsonObject1 + "')");
    }

    /**
     * Returns 1 when the host Activity implements TablayoutChange and 2 otherwise, so the initial
     * 0 is never returned.
     */
    public int getHomePageLevel() {
        int result = 0;
        Log.i(TAG, "getHomePageLevel mContext instanceof TablayoutChange = " + (mContext instanceof TablayoutChange));
        if (mContext instanceof TablayoutChange) {
            result = 1;
        }else{
            result = 2;
        }
        return result;
    }

    public int getStateBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform dimen is not found, which leaves the result at
        // 0 pixels.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0){
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public String drawableToString(int resId) {
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), resId);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. NO_WRAP keeps the Base64 output
        // on one line, so it can sit inside a data URI or a JavaScript string.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        byte[] bytes = os.toByteArray();
        byte[] encode = Base64.encode(bytes, Base64.NO_WRAP);
        String bannerImg = new String(encode);
        return bannerImg;
    }

    /**
     * A null bitmap returns null rather than an empty string. Otherwise it gives the same
     * PNG-then-Base64 encoding as drawableToString.
     */
    public String bitmapToString(Bitmap bitmap) {
        if(bitmap == null)
            return null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        byte[] bytes = os.toByteArray();
        byte[] encode = Base64.encode(bytes, Base64.NO_WRAP);
        String bannerImg = new String(encode);
        return bannerImg;
    }

}
