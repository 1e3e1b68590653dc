/*
 * Sets up the WebView, loads mUrl, and decides which URLs stay inside it. isStartHostPage accepts
 * a URL only when its host matches mUrl's and its scheme matches mUrl's or is https; other links
 * are handed to the system. Each page message goes to a new FunctionDetail built with this
 * fragment, which calls back into isStartHostPage and onWebPageLevelChanged. For file uploads, the
 * page's ValueCallback is held in a field until onActivityResult answers it. mUrl is saved to the
 * instance state and restored in onCreate, before onCreateView loads it.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicalhistory.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.ui.mine.medicalhistory.AnalyticsWebInterface;
import com.ixnevex.mobile.healthuser.ui.mine.medicalhistory.Function;
import com.tenma.ventures.tools.TMLoginManager;
import com.tenma.ventures.tools.change_activity.TablayoutChange;
import com.tenma.ventures.tools.change_activity.TitleChange;

/**
 * Hosts a WebView showing mUrl. Page messages arrive through its own AnalyticsWebInterface
 * listener, and login or logout changes through TMLoginManager; both are passed on to the page.
 */
public class MainFragmentDetail extends Fragment implements AnalyticsWebInterface.AnalyticsWebListener, TMLoginManager.OnLoginListener{

    private static String TAG = "MainFragment";

    /**
     * Parent of the WebView; onDestroy removes the WebView from it before destroying it.
     */
    private LinearLayout rootLayout;

    private WebView mWebView;
    /**
     * One per fragment instance, so each fragment registers with its own interface object.
     */
    private AnalyticsWebInterface sWebInterface;

    /**
     * Start page, and also the reference host and scheme for isStartHostPage. With the empty
     * default, Uri.parse gives a null host, so any URL that has a host fails that check.
     */
    private String mUrl = "";

    /**
     * Used when the framework recreates the fragment; mUrl is then restored from the saved state
     * in onCreate.
     */
    public MainFragmentDetail() {
    }

    public MainFragmentDetail(String url) {
        mUrl = url;
    }

    /**
     * Saves mUrl so that a fragment rebuilt through the no-argument constructor loads the same
     * page.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", mUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_invoke, container, false);

        rootLayout = (LinearLayout) view.findViewById(R.id.rootlayout);
        initView(view);
        setTitle();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume, but onPause does not remove it; only onDestroy unregisters
        // it.
        TMLoginManager.registerLoginChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    /**
     * Applies all settings and both clients before the first load, so the first page already has
     * the "android" interface and the URL routing below.
     */
    private void initView(View view) {
        Log.i(TAG, "initView getActivity() = " + getActivity());
        if (getActivity() instanceof TitleChange) {
            Log.i(TAG, "initView hideTitle!");
            ((TitleChange) getActivity()).hideTitle();
        }
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so page inputs stay visible;
        // STATE_HIDDEN keeps the keyboard closed on entry.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mWebView = (WebView) view.findViewById(R.id.view_web);

        Log.e(TAG, "initView  mWebView = " + mWebView);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);

        String appCacheDir = getContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCacheDir);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().supportMultipleWindows();

        //设置缓存大小，25M
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 25);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        mWebView.getSettings().setSavePassword(true);

        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // Exposes, under the JavaScript name "android", the same AnalyticsWebInterface whose
        // listener onCreate sets to this fragment.
        mWebView.addJavascriptInterface(getWebInterface(), "android");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String i, String c) {
                // This variant hands over a single-Uri callback; it is stored so that
                // onActivityResult answers it through chooseBelow.
                mUploadCallbackBelow = uploadFile;
                takePhoto();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                takePhoto();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title.contains("404")){
                    Log.e(TAG,"title  is  404 !");
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                if (s == null)
                    return false;
                try {
                    // These schemes need another app to handle ACTION_VIEW; the catch still
                    // returns true, so the WebView never tries to load such a URL itself.
                    if (s.startsWith("weixin://") || s.startsWith("alipays://") || s.startsWith("mailto:") || s.startsWith("tel:")
                            || s.startsWith("wvjbscheme://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        startActivity(intent);

                        return true;
                    }

                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    e.printStackTrace();
                    return true;
                }

                if (!isStartHostPage(s)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e(TAG, "onReceivedError errorCode = " + errorCode);
                Log.e(TAG, "onReceivedError description = " + description);
                Log.e(TAG, "onReceivedError failingUrl = " + failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e(TAG, "onReceivedError error = " + error.toString());
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // A history size of 0 shows the tab bar and any other size hides it; this only
                // applies when the Activity implements TablayoutChange.
                WebBackForwardList history = mWebView.copyBackForwardList();
                Log.i(TAG, " history = " + history);
                if (history != null) {
                    Log.i(TAG, " history.getSize() = " + history.getSize());
                    if (getActivity() instanceof TablayoutChange) {
                        if (history.getSize() == 0) {
                            ((TablayoutChange) getActivity()).showTablayout();
                        } else {
                            ((TablayoutChange) getActivity()).hideTablayout();
                        }
                    }
                }

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }


            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Cancelling stops the load on any certificate error, so such pages are not shown.
                sslErrorHandler.cancel();
            }
        });

        // The mixed-content setting exists only from Lollipop on; compatibility mode lets some
        // insecure subresources load on a secure page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Activity.runOnUiThread runs the task at once when already on the UI thread, so
        // JavaScript is enabled and mUrl loads after the setup above and before onCreateView
        // returns.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.getSettings().setJavaScriptEnabled(true);
                Log.i(TAG,"url = "+ "http://web.app.example/html/user/index.html");
                mWebView.loadUrl(mUrl);
            }
        });
    }

    /**
     * Pending upload callbacks; each is set by a file-chooser callback and cleared by its choose
     * method after it is answered.
     */
    private ValueCallback<Uri> mUploadCallbackBelow = null;
    private ValueCallback<Uri[]> mUploadCallbackAboveL = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used by takePhoto. When both callbacks are set, the single-Uri
        // one is answered first.
        if (requestCode == 100) {
            if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, data);
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data);

            } else {
                Toast.makeText(getContext(), "发生错误", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * On success a returned Uri is passed on, and a result with no Intent falls back to imageUri.
     * An empty result or a cancel sends null, which ends the page's pending request.
     */
    private void chooseBelow(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }

        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        // Cleared so that a later result cannot be delivered to a callback that has already been
        // answered.
        mUploadCallbackBelow = null;
    }
    private void updatePhotos() {
        // 媒体库刷新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        getContext().sendBroadcast(intent);
    }

    private void chooseAbove(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    // The array form of the callback needs the single picked Uri wrapped in an
                    // array.
                    Uri[] uris = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(uris);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    private Uri imageUri ;

    /**
     * Opens a system chooser for any openable image content, not a camera capture.
     */
    private void takePhoto() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "图片选择"), 100);
    }

    @Override
    public void onPostMessage(String answerData) {
        if (!TextUtils.isEmpty(answerData)) {
            FunctionDetail function = new FunctionDetail(getContext(), this);
            function.excute(answerData, mWebView);
        } else {
            Log.e(TAG, "answerData is null ");
        }
    }

    /**
     * Returns true while a WebView exists, meaning back is handled and the page is notified;
     * returns false so the caller handles back when there is no WebView.
     */
    public boolean onBackPressed() {
        Log.e(TAG,"onBackPressed  mWebView = "+ mWebView);
        if (mWebView != null) {
            Function.nativeBackCallback(mWebView);
            return true;
        }
        return false;
    }


    boolean isStartHostPage(String url) {
        if (TextUtils.isEmpty(url) || mUrl == null) {
            return false;
        }
        Uri start = Uri.parse(mUrl);
        Uri current = Uri.parse(url);
        if (!TextUtils.equals(start.getHost(), current.getHost())) {
            return false;
        }
        return TextUtils.equals(start.getScheme(), current.getScheme())
                || "https".equalsIgnoreCase(current.getScheme());
    }

    /**
     * Created lazily, so onCreate and initView both receive the same object.
     */
    private AnalyticsWebInterface getWebInterface() {
        if (sWebInterface == null) {
            sWebInterface = new AnalyticsWebInterface();
        }
        return sWebInterface;
    }

    /**
     * Copies the "title" argument, or an empty string when it is missing, into the static
     * Function.mTitle; when there are no arguments, the old value is left.
     */
    public void setTitle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String tilte = bundle.getString("title", "");
        Log.i(TAG, "setTitle tilte = " + tilte);
        Function.mTitle = tilte;
    }

    /**
     * Level 1 shows the tab bar and any other level hides it; Activities without TablayoutChange
     * are left alone.
     */
    public void onWebPageLevelChanged(int level) {
        Log.i(TAG, "onWebPageLevelChanged level = " + level);

        Log.i(TAG, "onWebPageLevelChanged (getActivity() instanceof TablayoutChange) = " + (getActivity() instanceof TablayoutChange));
        Log.i(TAG, "onWebPageLevelChanged (getActivity() instanceof TitleChange) = " + (getActivity() instanceof TitleChange));
        if (getActivity() instanceof TablayoutChange) {
            if (level == 1) {
                ((TablayoutChange) getActivity()).showTablayout();
            } else {
                ((TablayoutChange) getActivity()).hideTablayout();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mUrl = savedInstanceState.getString("url", mUrl);
        }

        getWebInterface().setListeners(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootLayout.removeView(mWebView);
        mWebView.removeJavascriptInterface("android");
        mWebView.destroy();

        getWebInterface().removeListener();
        TMLoginManager.unregisterLoginChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart getActivity() = " + getActivity());
        if (getActivity() instanceof TitleChange) {
            Log.i(TAG, "onStart hideTitle!");
            ((TitleChange) getActivity()).hideTitle();
        }
    }

    @Override
    public void onLogin() {
        Log.e(TAG,"mOnLoginListener  onLogin");
        if (mWebView == null || !isStartHostPage(mWebView.getUrl())) {
            return;
        }
        Function.nativeLoginCallback(mWebView);
    }

    @Override
    public void onLogout() {
        Log.e(TAG,"mOnLoginListener  onLogout");
        Function.nativeLogoutCallback(mWebView);
    }

    TMLoginManager.OnLoginListener mOnLoginListener = new TMLoginManager.OnLoginListener() {
        @Override
        public void onLogin() {
        }

        @Override
        public void onLogout() {
        }
    };
}
