/*
 * Shows the smart-feedback questionnaire for the stored user code. It fetches the questions from
 * the server, caches a non-empty list as JSON in the local database, and reads that cache instead
 * when the request fails. When the adapter's button reports answers, it posts them and returns a
 * readable summary under "msg" to the calling screen. questionResps is shared: the network and
 * cache loads replace it, and getFeedContent looks up question text in it by number. Every
 * subscription goes into composite, which onDestroy clears.
 */
package com.ixnevex.mobile.healthuser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.adapter.SmartBackAdapter;
import com.ixnevex.mobile.healthuser.app.BaseActivity;
import com.ixnevex.mobile.healthuser.db.DBManger;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.db.entry.QuestionData;
import com.ixnevex.mobile.healthuser.network.ApiRepository;
import com.ixnevex.mobile.healthuser.pojo.SmartBack;
import com.ixnevex.mobile.healthuser.pojo.SmartQuestionResp;
import com.ixnevex.mobile.healthuser.utils.JavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.bravanex.android.views.toast.XToast;

public class FeedBackDetailActivity extends BaseActivity {

    private RecyclerView mRecycler;
    private SmartBackAdapter backAdapter;
    /**
     * Question number n is read from index n - 1 by getFeedContent, so the list order must match
     * the numbers in the question codes.
     */
    private List<SmartQuestionResp> questionResps = new ArrayList<>();
    private String userCode;
    /**
     * Holds the fetch, the cache read and the submit so that onDestroy can dispose of them
     * together.
     */
    private CompositeDisposable composite = new CompositeDisposable();
    /**
     * Labels for sub-questions 1 through 10, indexed by sub - 1.
     */
    private String[] RomeNum = new String[]{"Ⅰ.", "Ⅱ.", "Ⅲ.", "Ⅳ.", "Ⅴ.", "Ⅵ.", "Ⅶ.", "Ⅷ.", "Ⅸ.", "X."};
    private ImageView mIvBack;

    @Override
    protected void onCreateProxy(Bundle savedInstanceState) {
        super.onCreateProxy(savedInstanceState);
        JavaUtils.initToolbarNoView((Toolbar) findViewById(R.id.toolbar_back_detail), this);
        TextView mTitle = findViewById(R.id.toolbar_title);
        mIvBack = findViewById(R.id.mToolBarIvLeft);
        mTitle.setText("智能反馈");
        mRecycler = findViewById(R.id.recycler_vomit);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        backAdapter = new SmartBackAdapter(this);
        mRecycler.setAdapter(backAdapter);

        // userCode keys both the cache read and the cache write. loadData reads the same
        // "user_code" entry again for the request itself.
        userCode = new SPEditor(this).getString("user_code");
        // setListener relies on mIvBack and backAdapter, which are assigned above, so it must stay
        // after them.
        setListener();
        loadData();

    }

    private void loadSql() {
        // Reads the cached row on the io scheduler and parses it back into questionResps. Emitting
        // "show" makes the main thread add the list to the adapter. A missing row emits an empty
        // string, which adds nothing, and a row with null data emits nothing.
        Disposable disposable = Observable.create((ObservableOnSubscribe<String>) emitter -> {
            QuestionData questionData = DBManger.Companion.getInstance(FeedBackDetailActivity.this).getQuestionDao().queryByUser(userCode);
            if (questionData != null) {
                if (questionData.getQuestionDaya() != null) {
                    // This field is replaced on the background thread and read on the main thread
                    // in the subscriber.
                    questionResps = new Gson().fromJson(questionData.getQuestionDaya(), new TypeToken<ArrayList<SmartQuestionResp>>() {
                    }.getType());
                    emitter.onNext("show");
                }
            } else {
                emitter.onNext("");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (!TextUtils.isEmpty(s)) {
                        backAdapter.addList(questionResps);
                    }
                });
        composite.add(disposable);
    }

    private void loadData() {
        // The map step runs on the io scheduler, so the database insert happens off the main
        // thread. Only afterwards does observeOn move the adapter update to the main thread.
        Disposable disposable = ApiRepository.INSTANCE.getSmartQuestion(new SPEditor(this).getString("user_code"))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(questionResps -> {
                    this.questionResps = questionResps;
                    // An empty response writes nothing to the cache.
                    if (this.questionResps.size() > 0) {
                        QuestionData questionData = new QuestionData();
                        questionData.setUsername(userCode);
                        questionData.setQuestionDaya(new Gson().toJson(this.questionResps));
                        DBManger.Companion.getInstance(FeedBackDetailActivity.this).getQuestionDao().insertSingle(questionData);
                    }
                    // The returned value is ignored, because the subscriber reads the field
                    // assigned above.
                    return "";
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> backAdapter.addList(questionResps), throwable -> {
                    // Either a request failure or an insert failure ends here and falls back to
                    // the cached list.
                    throwable.printStackTrace();
                    loadSql();
                });
        composite.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // clear disposes of pending work, so no callback touches the adapter or finishes this
        // activity after it is destroyed.
        composite.clear();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feed_back_detail;
    }

    private void setListener() {
        mIvBack.setOnClickListener(v -> finish());
        backAdapter.setBtnClickListener(question -> {
            if (question.size() > 0) {
                String content = getFeedContent(question);
                Intent intent = new Intent();
                intent.putExtra("msg", content);
                // The result is set and finish runs only after postSmartBack succeeds,
                // so on failure the screen stays open.
                Disposable disposable = ApiRepository.INSTANCE.postSmartBack(question)
                        .subscribe(body -> {
                            setResult(RESULT_OK, intent);
                            finish();
                        }, Throwable::printStackTrace);
                composite.add(disposable);
            } else {
                // An empty answer list is not sent; only this prompt is shown.
                XToast.msg(this, "请完善反馈内容");
            }
        });
    }

    /**
     * Turns the answers into text with question wording taken from questionResps. For example,
     * "q02" with answer "Yes" gives "2." + question 2's content + "   Yes". "q0203" gives "Ⅲ." +
     * child 3 of question 2, then a new line with the answer indented by four spaces. The memo
     * line always goes last, and only the last memo answer is kept.
     */
    private String getFeedContent(List<SmartBack> list) {
        String content = "\n";
        String memo = "";
        for (SmartBack back : list) {
            if ("memo".equals(back.getQuestion_code())) {
                memo = "更多描述:" + back.getAnswer() + "\n";
                continue;
            }

            // question codes look like "q01" or "q0102": two digits for the question, optional two for the sub-question
            String subCode = back.getQuestion_code().replace("q", "");
            int num = Integer.parseInt(subCode.substring(0, 2));
            int sub = 0;
            if (subCode.length() == 4) {
                sub = Integer.parseInt(subCode.substring(2, 4));
            }
            // Any code that gives sub = 0 is treated as a top-level question.
            if (sub > 0) {
                content += RomeNum[sub - 1] + questionResps.get(num - 1).getChildList().get(sub - 1).getContent() + "\n" + "    " + back.getAnswer() + "\n";
            } else {
                content += num + "." + questionResps.get(num - 1).getContent() + "   " + back.getAnswer() + "\n";
            }

        }
        content += memo;
        return content;
    }
}
