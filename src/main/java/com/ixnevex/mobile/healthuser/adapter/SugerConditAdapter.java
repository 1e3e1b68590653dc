/*
 * Shows a ListView of radio buttons, one per SugerConditData, with the title and checked state
 * read from the data on every getView. A click only reports the row position to
 * OnItemChildListener. The adapter never changes isCheck itself, so the listener's owner has to
 * update the data and refresh for a choice to stay.
 */
package com.ixnevex.mobile.healthuser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.ui.data.SugerConditData;

import java.util.ArrayList;
import java.util.List;

public class SugerConditAdapter extends BaseAdapter {

    private List<SugerConditData> strings = new ArrayList<>();

    private OnItemChildListener onItemChildListener;

    public void setOnItemChildListener(OnItemChildListener onItemChildListener) {
        this.onItemChildListener = onItemChildListener;
    }

    public SugerConditAdapter(List<SugerConditData> strings) {
        // Keeps the caller's list rather than a copy, so changes the caller makes appear once the
        // list is redrawn.
        this.strings = strings;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public Object getItem(int position) {
        return strings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Rows are reused: a new row is inflated, and its holder stored as the tag, only when no
        // recycled view is offered.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suger_condit, null);
            viewHolder.radioButton = convertView.findViewById(R.id.radioButton);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.radioButton.setText(strings.get(position).getTitle());
        viewHolder.radioButton.setChecked(strings.get(position).isCheck());
        // Set on every call so that a reused row reports its current position. The listener is
        // called without a null check, so it has to be set before any row is clicked.
        viewHolder.radioButton.setOnClickListener(v -> onItemChildListener.ChildClickListener(position));

        return convertView;
    }

    class ViewHolder {
        RadioButton radioButton;
    }

    public interface OnItemChildListener {
        void ChildClickListener(int pos);
    }


}
