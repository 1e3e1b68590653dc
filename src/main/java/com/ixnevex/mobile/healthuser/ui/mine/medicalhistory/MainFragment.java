/*
 * Hosts a WebView that loads the URL given at construction, or restored from saved state, and
 * links it to native code. A static interface object is exposed to page script as "android", and
 * this fragment is set as its listener while resumed. Non-empty strings arriving in onPostMessage,
 * back presses and login changes are each handed to Function together with the WebView. File
 * inputs in the page open the system image picker under request code 100, and the result answers
 * whichever WebView callback was stored. Page starts and level changes show or hide the host
 * activity's tab bar when the activity supports it.
 */
package com.ixnevex.mobile.healthuser.ui.mine.medicalhistory;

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
import com.tenma.ventures.tools.TMLoginManager;
import com.tenma.ventures.tools.change_activity.TablayoutChange;
import com.tenma.ventures.tools.change_activity.TitleChange;

public class MainFragment extends Fragment implements AnalyticsWebInterface.AnalyticsWebListener, TMLoginManager.OnLoginListener {

    private static String TAG = "MainFragment";
    /**
     * Answer given to the pending file callback when the picker returns OK with no Intent; it is
     * also the data of the media-scan broadcast in updatePhotos.
     */
    private Uri imageUri;
    private LinearLayout rootLayout;
    /**
     * Page to load, empty by default. Its host is also the reference that decides which links stay
     * inside the WebView.
     */
    private String mUrl = "";

    /**
     * Static, so one instance is shared by every MainFragment and outlives any single one. It is
     * created lazily by getWebInterface, and its listener is switched to whichever fragment last
     * resumed.
     */
    private static AnalyticsWebInterface sWebInterface;
    private WebView mWebView;

    /**
     * Pending single-Uri callback from openFileChooser. onActivityResult checks this one first
     * when both fields are set.
     */
    private ValueCallback<Uri> mUploadCallbackBelow = null;
    /**
     * Pending callback from onShowFileChooser. It is answered with a one-element array or null,
     * then cleared.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL = null;

    TMLoginManager.OnLoginListener mOnLoginListener = new TMLoginManager.OnLoginListener() {
        @Override
        public void onLogin() {
        }

        @Override
        public void onLogout() {
        }
    };

    /**
     * The framework uses this constructor when it recreates the fragment, leaving mUrl empty until
     * onCreate restores it from saved state.
     */
    public MainFragment() {
    }

    /**
     * The value survives recreation only through onSaveInstanceState, because recreation goes
     * through the no-argument constructor.
     */
    public MainFragment(String mUrl) {
        this.mUrl = mUrl;
    }

    /**
     * initView configures the WebView and starts loading it; setTitle then copies the "title"
     * argument. rootLayout is kept so that onDestroy can detach the WebView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_web_invoke, container, false);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.rootlayout);
        initView(rootView);
        setTitle();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both registrations are renewed on every resume and undone only in onDestroy; onPause
        // leaves them in place.
        getWebInterface().setListeners(MainFragment.this);
        TMLoginManager.registerLoginChangeListener(MainFragment.this);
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
     * Needs an attached activity and context, because getActivity() and getContext() are
     * dereferenced directly. It hides the host title, then applies settings and clients, and only
     * after that enables JavaScript and loads mUrl.
     */
    private void initView(View rootView) {
        Log.i(TAG, "initView getActivity() = " + getActivity());
        if (getActivity() instanceof TitleChange) {
            Log.i(TAG, "initView hideTitle!");
            TitleChange titleChange = (TitleChange) getActivity();
            titleChange.hideTitle();
        }
        // Resizing the window keeps page inputs above the soft keyboard, and the keyboard starts
        // hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mWebView = (WebView) rootView.findViewById(R.id.view_web);
        Log.e(TAG, "initView  mWebView = " + mWebView);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setUseWideViewPort(true); //设置webview加载的页面的模式
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        String dir = getContext().getCacheDir().getAbsolutePath(); //设置缓存路径
        mWebView.getSettings().setAppCachePath(dir);
        mWebView.getSettings().setAllowFileAccess(true); // 支持文件读取
        mWebView.getSettings().setAppCacheEnabled(true); // 支持开启缓存
        mWebView.getSettings().supportMultipleWindows(); // 多窗口
        // 26214400 bytes is 25 × 1024 × 1024, i.e. 25 MiB.
        mWebView.getSettings().setAppCacheMaxSize(26214400L); // 最大缓存
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setSavePassword(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false); //水平滚动条
        mWebView.setVerticalScrollBarEnabled(false); //垂直滚动条
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //添加js接口，js通过别名android调用安卓代码
        mWebView.addJavascriptInterface(getWebInterface(), "android");
        // Both file-chooser entry points store their callback and open the same picker, so
        // onActivityResult can answer whichever one is pending.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // 旧版本系统的文件选择回调
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                // Has no @Override because this signature is not part of the current
                // WebChromeClient API.
                mUploadCallbackBelow = uploadMsg;
                takePhoto();
            }

            /**
             * @param webView
             * @param filePathCallback 上传文件
             * @param fileChooserParams WebChromeClient.FileChooserParams
             * @return 是否执行
             */
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true commits to invoking filePathCallback; chooseAbove does that with
                // the picked Uri or null.
                mUploadCallbackAboveL = filePathCallback;
                takePhoto();
                return true;
            }

            /**
             * webView标题监听不能获取，只能监听h5页面的标题
             * @param view 视图
             * @param title 标题
             */
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // This only logs; the page is neither replaced nor reloaded.
                if (title.contains("404")) {
                    Log.e(TAG, "title  is  404 !");
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL leaves loading to the WebView itself.
                if (url == null) {
                    return false;
                }
                try {
                    // The WebView cannot load these schemes, so they go to an app that handles
                    // ACTION_VIEW. A failure to start one is caught and still returns true, which
                    // leaves the current page unchanged.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("wvjbscheme://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    e.printStackTrace();
                    return true;
                }
                // A link with no host, or with a host different from mUrl's host (compared
                // ignoring case), opens outside the app. With mUrl on host A, a link to host B
                // goes to an external viewer, while host A's pages load here. If mUrl is empty its
                // host is null, so every link that has a host goes external.
                String host = Uri.parse(url).getHost();
                if (host == null || !host.equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Same-host links are loaded explicitly in this view, and true is returned.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Older error signature. Both overloads only log and keep the default handling.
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
                // The history snapshot is taken as each navigation starts. Size 0 shows the tab
                // bar and any other size hides it; onWebPageLevelChanged can later change this
                // again.
                WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
                Log.i(TAG, " history = " + webBackForwardList);
                if (webBackForwardList != null) {
                    Log.i(TAG, " history.getSize() = " + webBackForwardList.getSize());
                    if (getActivity() instanceof TablayoutChange) {
                        if (webBackForwardList.getSize() == 0) {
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
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }

        });

        // Lets an HTTPS page load some HTTP subresources. The setter exists only from API 21
        // (LOLLIPOP).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // initView runs on the UI thread from onCreateView, so runOnUiThread executes this
        // Runnable immediately, before initView returns.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.getSettings().setJavaScriptEnabled(true);
                Log.i(TAG, "url = " + "http://web.portal.example/html/user/index.html");
                mWebView.loadUrl(mUrl);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, the one takePhoto uses, is handled. If neither callback is
        // pending, an error toast is shown instead.
        if (requestCode == 100) {
            if (null != mUploadCallbackBelow) {
                chooseBelow(resultCode, data);
            } else if (null != mUploadCallbackAboveL) {
                chooseAbove(resultCode, data);
            } else {
                Toast.makeText(getContext(), "发生错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On OK it answers with the returned Uri, with null when the Intent carries no data, or with
     * imageUri when there is no Intent at all. Any other result code answers null. Clearing the
     * field afterwards keeps a later result from reaching a callback that has already been
     * answered.
     */
    private void chooseBelow(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            //通知相册更新文件,刷新相册
            updatePhotos();
            if (null != data) {
                Uri result = data.getData();
                if (null != result) {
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
        mUploadCallbackBelow = null;
    }

    /**
     * Asks the media scanner to index imageUri. This runs on every OK result, even when the picker
     * returned its own Uri.
     */
    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        getContext().sendBroadcast(intent);
    }

    /**
     * Same branching as chooseBelow, but the Uri is wrapped in an array: a picked Uri u becomes
     * new Uri[]{u}. A cancel yields null, which the WebView treats as no file chosen.
     */
    private void chooseAbove(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (null != data) {
                Uri result = data.getData();
                if (null != result) {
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

    private void takePhoto() {
        // 打开系统文件选择，只选图片
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The chooser title lets the user pick among apps; request code 100 routes the result to
        // onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "图片选择"), 100);
    }


    @Override
    public void onPostMessage(String answerData) {
        // A new Function is built for every message, with this fragment, and given both the data
        // and the WebView. Null or empty data is only logged.
        if (!TextUtils.isEmpty(answerData)) {
            new Function(getContext(), this).excute(answerData, mWebView);
        } else {
            Log.e(TAG, "answerData is null ");
        }
    }

    /**
     * Not an override. Returns true, meaning the press is consumed, whenever the WebView exists,
     * after passing it to Function.nativeBackCallback. Returns false only while mWebView is unset.
     */
    public boolean onBackPressed() {
        Log.e(TAG, "onBackPressed  mWebView = " + mWebView);
        if (mWebView != null) {
            Function.nativeBackCallback(mWebView);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lazy creation is not synchronized; all the shown callers are lifecycle methods on the main
     * thread.
     */
    private AnalyticsWebInterface getWebInterface() {
        if (sWebInterface == null) {
            sWebInterface = new AnalyticsWebInterface();
        }
        return sWebInterface;
    }

    public void setTitle() {
        // Without arguments the static Function.mTitle keeps its previous value. A missing "title"
        // key writes an empty string.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        String tilte = bundle.getString("title", "");
        Log.i(TAG, "setTitle tilte = " + tilte);
        Function.mTitle = tilte;
    }

    /**
     * 根据网页层级决定 tablayout的显示与隐藏
     */
    public void onWebPageLevelChanged(int level) {
        Log.i(TAG, "onWebPageLevelChanged level = " + level);
        Log.i(TAG, "onWebPageLevelChanged (getActivity() instanceof TablayoutChange) = " + (getActivity() instanceof TablayoutChange));
        Log.i(TAG, "onWebPageLevelChanged (getActivity() instanceof TitleChange) = " + (getActivity() instanceof TitleChange));
        // Level 1 shows the tab bar, and every other level, including 0, hides it. Nothing happens
        // if the activity does not implement TablayoutChange.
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
        // The current mUrl is the default when the "url" key is absent from the saved state.
        if (savedInstanceState != null) {
            mUrl = savedInstanceState.getString("url", mUrl);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onCreate so the URL survives recreation of the fragment.
        outState.putString("url", mUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy(). onDestroy assumes onCreateView
        // has run, since it uses rootLayout and mWebView directly.
        rootLayout.removeView(mWebView);
        mWebView.destroy();
        // Clears the shared interface's listener and stops login callbacks; together these undo
        // the registrations made in onResume.
        getWebInterface().removeListener();
        TMLoginManager.unregisterLoginChangeListener(MainFragment.this);
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart getActivity() = " + getActivity());
        // Repeats the title hiding from initView on every start, not only when the view is first
        // created.
        if (getActivity() instanceof TitleChange) {
            Log.i(TAG, "onStart hideTitle!");
            TitleChange titleChange = (TitleChange) getActivity();
            titleChange.hideTitle();
        }
    }

    @Override
    public void onLogin() {
        Log.e(TAG, "mOnLoginListener  onLogin");
        // Login and logout are forwarded to Function together with the WebView, for as long as the
        // fragment is registered (from onResume until onDestroy).
        Function.nativeLoginCallback(mWebView);
    }

    @Override
    public void onLogout() {
        Log.e(TAG, "mOnLoginListener  onLogout");
        Function.nativeLogoutCallback(mWebView);
    }
}
