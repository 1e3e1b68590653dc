/*
 * Lists the sub-questions of a feedback question, each with a numbered title and a flow of
 * tappable option tags. Options and saved answers are both comma-separated strings. Binding turns
 * the saved answer into the set of matching option indexes to preselect. Each change of selection
 * is turned back into a comma-joined string and reported, with the sub-question's code, through
 * OnChildTagSelectListener. addList replaces all rows at once.
 */
package com.ixnevex.mobile.healthuser.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.pojo.QuestionChild;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FeedBackChildAdapter extends RecyclerView.Adapter<FeedBackChildAdapter.ChildViewHolder>{
    private List<QuestionChild> childList = new ArrayList<>();
    /**
     * Title prefixes by row position: with ten entries, position 0 gives "Ⅰ." and position 9 gives
     * "X.".
     */
    private String[] RomeNum={"Ⅰ.","Ⅱ.","Ⅲ.","Ⅳ.","Ⅴ.","Ⅵ.","Ⅶ.","Ⅷ.","Ⅸ.","X."};
    private OnChildTagSelectListener selectListener;

    public void setSelectListener(OnChildTagSelectListener onChildTagSelectListener) {
        this.selectListener = onChildTagSelectListener;
    }

    @NonNull
    @Override
    public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_feed_back, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChildViewHolder holder, int position) {
        QuestionChild questionChild = childList.get(position);
        // Type 1 allows a single tag. Any other type passes -1, which the flow layout treats as no
        // limit.
        if (questionChild.getType() == 1){
            holder.tagFlowLayout.setMaxSelectCount(1);
        }else {
            holder.tagFlowLayout.setMaxSelectCount(-1);
        }
        String num = RomeNum[position];
        holder.tv_child_question.setText(num+questionChild.getContent());
        // Options "A,B,C" become three tags. The same array is later used to map indexes back to
        // text, so tag order and reported text stay in step.
        String[] questions = questionChild.getOptions().split(",");
        holder.tagFlowLayout.setAdapter(new TagAdapter<String>(questions) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
               TextView textView =  (TextView)LayoutInflater.from(holder.itemView.getContext())
                        .inflate(R.layout.text_tag_flowlayout, holder.tagFlowLayout, false);
                textView.setText(questions[position]);
                return textView;
            }
        });
        // With options "A,B,C" and answer "C,A", the loops collect indexes {2,0}. An answer
        // matching no option is skipped, only the first equal option counts for each answer, and
        // the set absorbs repeats.
        if (!TextUtils.isEmpty(questionChild.getAnswer())){
            String[] answers = questionChild.getAnswer().split(",");
            Set<Integer> integerSet = new HashSet<>();
            for (int i=0;i<answers.length;i++){
                for (int j = 0;j < questions.length;j++){
                    if (answers[i].equals(questions[j])){
                        integerSet.add(j);
                        break;
                    }
                }
            }
            holder.tagFlowLayout.getAdapter().setSelectedList(integerSet);
        }else {
            // An empty answer clears any selection left over from the row this holder showed
            // before.
            holder.tagFlowLayout.getAdapter().setSelectedList();
        }
        // Each selected index adds its option text plus a comma, in the set's iteration order. So
        // {0,2} gives "A,C,", and an empty selection gives the empty string, which the receiver
        // can read as cleared.
        holder.tagFlowLayout.setOnSelectListener(selectPosSet -> {
            String select = "";
            for(int index :selectPosSet ){
                select += questions[index]+",";
            }
            if (selectListener != null){
                selectListener.OnSelectListener(questionChild.getCode(),select);
            }
        });

    }

    @Override
    public int getItemCount() {
        return childList.size();
    }

    public void addList (List<QuestionChild> list){
        childList.clear();
        childList.addAll(list);
        notifyDataSetChanged();
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {
         TextView tv_child_question;
         TagFlowLayout tagFlowLayout;
        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_child_question =  itemView.findViewById(R.id.tv_child_question);
            tagFlowLayout = itemView.findViewById(R.id.flowLayout);
        }
    }

    /**
     * Receives the sub-question code and the trailing-comma answer string built on each selection
     * change.
     */
    public interface OnChildTagSelectListener{
        void OnSelectListener(String code, String answer);
    }
}
