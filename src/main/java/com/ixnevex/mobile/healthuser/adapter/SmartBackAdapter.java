/*
 * Shows a questionnaire of yes/no questions, each with its own nested list of sub-questions,
 * followed by one bottom row with a free-text field and a submit button. Answers from both levels
 * collect in selectMap, keyed by code. A yes on a question stores "是," under that question's code,
 * and each sub-question selection stores its comma-terminated text under the sub-question's code.
 * Submitting turns every entry into a SmartBack for the user code read at construction, adds the
 * free text as a memo when present, and hands the list to the button listener.
 */
package com.ixnevex.mobile.healthuser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.pojo.SmartBack;
import com.ixnevex.mobile.healthuser.pojo.SmartQuestionResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SmartBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SmartQuestionResp> questionRespList = new ArrayList<>();
    /**
     * Shared by all holders. It is a TreeMap, so submitted entries come out sorted by code. Every
     * stored value ends with a separator, which submission cuts off.
     */
    private TreeMap<String, String> selectMap = new TreeMap<>();
    private onBtnClickListener btnClickListener;
    /**
     * Read once from the stored preference "user_code" when the adapter is built, and stamped on
     * every submitted answer.
     */
    private String userCode;

    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    public void setBtnClickListener(onBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public SmartBackAdapter(Context context) {
        SPEditor spEditor = new SPEditor(context);
        userCode = spEditor.getString("user_code");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ITEM_TYPE_CONTENT) {
            viewHolder = new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_back, parent, false));
        } else {
            viewHolder = new BottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_back_bottom, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       if (holder instanceof SmartViewHolder){
           SmartViewHolder questionHolder = (SmartViewHolder) holder;
           SmartQuestionResp question = questionRespList.get(position);
           questionHolder.tv_question.setText((position + 1) +"." + question.getContent());
           // Child list and radio state are filled when a holder is bound to a different question.
           // Later binds of the same question change only the title.
           if (questionHolder.items != question) {
               // Read before the clearCheck below. Clearing fires the group listener with -1, and
               // because items already points at this question, that listener removes this
               // question's code from selectMap.
               boolean chosenYes = selectMap.containsKey(question.getCode());
               questionHolder.childAdapter.addList(question.getChildList());
               // Set before clearCheck so that the listener it triggers acts on the new question,
               // not the previous one.
               questionHolder.items = question;
               if (questionHolder.radioGroup.getCheckedRadioButtonId() != -1) {
                   questionHolder.radioGroup.clearCheck();
               }
               // A yes chosen on screen wins; otherwise the server answer decides, and only "是"
               // checks yes. Checking yes fires the listener, which puts "是," back under the code.
               // Nothing here checks the no button, so a "否" answer leaves both buttons unchecked.
               if (chosenYes || !TextUtils.isEmpty(question.getAnswer())) {
                   String answer = chosenYes ? "是" : question.getAnswer();
                   if (answer.equals("是")) {
                       questionHolder.radioYes.setChecked(true);
                   } else {
                       questionHolder.radioYes.setChecked(false);
                   }
               } else {
                   questionHolder.radioYes.setChecked(false);
               }
           } else {
               Log.i("info", "========");
           }
       }else {
           BottomViewHolder bottomHolder = (BottomViewHolder) holder;
           // The listener is set on each bind of the bottom row and reads selectMap only at click
           // time, so it sends the answers as they stand when the button is pressed.
           bottomHolder.btn_push.setOnClickListener(v -> {
               String moreValue = bottomHolder.edit_more.getText().toString().trim();
               List<SmartBack> backList = new ArrayList<>();
               Set<Map.Entry<String, String>> entrySet = selectMap.entrySet();
               // With entries q1 → "是," and c3 → "A,C,", the list gets q1 → "是" and c3 → "A,C".
               for (Map.Entry<String, String> entry : entrySet) {
                   SmartBack smartBack = new SmartBack();
                   smartBack.setQuestion_code(entry.getKey());
                   // drop the trailing separator
                   smartBack.setAnswer(entry.getValue().substring(0,entry.getValue().length() - 1));
                   smartBack.setUser_code(userCode);
                   backList.add(smartBack);
               }

               // The trimmed free text is sent under the code "memo" only when it is non-empty; a
               // blank field adds nothing.
               if (!TextUtils.isEmpty(moreValue)) {
                   SmartBack smartBack1 = new SmartBack();
                   smartBack1.setQuestion_code("memo");
                   smartBack1.setAnswer(moreValue);
                   smartBack1.setUser_code(userCode);
                   backList.add(smartBack1);
               }

               if (btnClickListener != null) {
                   btnClickListener.onClick(backList);
               }
           });
       }

    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the last question is the bottom row. With three questions, positions
        // 0 to 2 are questions and position 3 is the bottom.
        if (position >= questionRespList.size()){
            return ITEM_TYPE_BOTTOM;
        }else {
            return ITEM_TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the bottom, so an empty question list still shows the submit row.
        return questionRespList.size() + 1;
    }

    public void addList(List<SmartQuestionResp> list) {
        questionRespList.clear();
        questionRespList.addAll(list);
        notifyDataSetChanged();
    }

    public interface onBtnClickListener {
        void onClick(List<SmartBack> backList);
    }

    class SmartViewHolder extends RecyclerView.ViewHolder {
        TextView tv_question;
        RecyclerView recycler;
        RadioGroup radioGroup;
        RadioButton radioYes, radioNo;
        FeedBackChildAdapter childAdapter;
        /**
         * The question this holder is showing. The identity check in onBindViewHolder and both
         * listeners read it, so it must be set before any radio change is handled.
         */
        SmartQuestionResp items;

        public SmartViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_question = itemView.findViewById(R.id.tv_question);
            recycler = itemView.findViewById(R.id.question_recycler);
            radioGroup = itemView.findViewById(R.id.radioGroup_question);
            radioYes = itemView.findViewById(R.id.radio_yes);
            radioNo = itemView.findViewById(R.id.radio_no);
            recycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            recycler.setNestedScrollingEnabled(false);
            childAdapter = new FeedBackChildAdapter();
            recycler.setAdapter(childAdapter);

            // Yes stores this question's own code with "是,". Any other choice removes it, hides
            // the children and reloads them. No also marks the question's answer, so a rebind
            // does not check yes from the answer the server gave.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.radio_yes) {
                    recycler.setVisibility(View.VISIBLE);
                    selectMap.put(items.getCode(), "是,");
                } else {
                    recycler.setVisibility(View.GONE);
                    selectMap.remove(items.getCode());
                    if (checkedId == R.id.radio_no) {
                        items.setAnswer("否");
                    }
                    Set<String> strings = selectMap.keySet();
                    for (String code : strings) {
                        if (code.equals(items.getCode())) {
                            selectMap.remove(code);
                        }
                    }
                    // Reloading redraws the sub-questions from their stored answers, so tags
                    // picked on screen disappear from view. Their entries in selectMap are not
                    // removed here.
                    childAdapter.addList(items.getChildList());
                }
            });

            // Sub-question answers go into the same map under the sub-question's code. The empty
            // string produced by an emptied selection removes the entry.
            childAdapter.setSelectListener((code, answer) -> {
                if (TextUtils.isEmpty(answer)) {
                    selectMap.remove(code);
                } else {
                    selectMap.put(code, answer);
                }
            });
        }
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {
        Button btn_push;
        EditText edit_more;
        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
            edit_more = itemView.findViewById(R.id.edit_more);
            btn_push = itemView.findViewById(R.id.btn_push);

        }
    }
}
