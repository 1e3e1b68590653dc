/*
 * Shows an introduction page for the 6MWT as rich HTML in a WebView. onCreateProxy sets up the
 * toolbar and views, then starts initRequest. When a reply with code 200 arrives, its
 * data.Introduction HTML replaces content, and initData runs it through getNewContent, which
 * rewrites image, video and paragraph sizing with Jsoup, before loading it with inline CSS. The
 * subscription is kept in mDisposable so onDestroy can cancel a request that is still pending.
 */
package com.ixnevex.mobile.healthuser.ui.web;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.app.BaseActivity;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebJavaActivity extends BaseActivity {

    private ImageView mIvBack;
    private WebView mWebView;
    /**
     * Holds the HTML to show. It is first set from the "content" extra, then replaced by the
     * reply's Introduction before initData renders it.
     */
    private String content="";
    private Gson gson=new Gson();
    /**
     * Subscription from initRequest, kept only so onDestroy can dispose of it.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        super.onCreateProxy(savedInstanceState);
        Toolbar mToolbar = findViewById(R.id.toolbar_back_detail);
        JavaUtils.initToolbarNoView(mToolbar, this);
        findViewById( R.id.iv_back).setOnClickListener(v -> finish());

        content = getIntent().getStringExtra("content");
        TextView mTvTitle = findViewById(R.id.toolbar_title);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle.setText("6MWT介绍");
        mWebView=findViewById(R.id.mWebView);
        // The request starts only after mWebView is bound, because a reply calls initData, which
        // uses it.
        initRequest();
    }

    //请求接口
    private void initRequest() {
        ApiRepository.INSTANCE.get6MWTIntro().subscribe(new Observer<JsonObject>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored as soon as the subscription begins, so onDestroy can cancel even before
                // any reply arrives.
                mDisposable = d;
            }

            @Override
            public void onNext(JsonObject s) {
                Log.i("xxx get6MWTIntro", gson.toJson(s));
                // Replies without code 200 are ignored, and onError does nothing, so a failed
                // request leaves the WebView blank.
                if (s.has("code") && s.get("code").getAsInt() == 200) {
                    // Serialising the data object and parsing it again yields a separate
                    // JsonObject, from which the Introduction string is read.
                    JsonObject obj = gson.fromJson(gson.toJson(s.get("data").getAsJsonObject()), JsonObject.class);
                    content=obj.get("Introduction").getAsString();
                    initData();

                }

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });

    }
    //美化处理
    private void initData() {

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        // The HTML is rewritten first. The two style blocks then cap images at the view width and
        // let paragraph text break inside words.
        String newContent =getNewContent(content);
        mWebView.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>" +
                "<style>p{word-break:break-all;display: inline;height: auto;max-width: 100%;}</style>" +"<body>" + newContent + "</body>", "text/html", "utf-8", null);

    }
    //富文本处理
    private String getNewContent(String htmltext) {

        try {
            // Jsoup turns a fragment into a full document, so the returned string carries html,
            // head and body tags, which initData then wraps in a further body.
            Document doc= Jsoup.parse(htmltext);
            Elements elements=doc.getElementsByTag("img");
            for (Element element:elements){
                // Elements from getElementsByTag belong to the live document, so these attribute
                // changes appear in doc.toString below.
                element.attr("width","100%").attr("height","auto");
            }
            Elements element1s=doc.getElementsByTag("video");
            for(Element video:element1s){
                video.attr("width","100%").attr("height","auto");
            }

            Elements element2s=doc.getElementsByTag("p");
            for (Element element:element2s){
                element.attr("width","100%").attr("height","auto");
            }
            Elements element3s=doc.getElementsByTag("p");
            for (Element element:element3s){
                // This sets word-break as an HTML attribute, not as CSS; the CSS rule of the same
                // name comes from the style block in initData.
                element.attr("word-break","break-all");
            }

            return doc.toString();

        } catch (Exception e) {
            // If parsing or rewriting throws, the HTML is shown exactly as received.
            return htmltext;
        }
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null) {
            // Disposing here stops a late reply from calling initData after the activity is
            // destroyed.
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_java;
    }
}
