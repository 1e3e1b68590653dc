/*
 * The private constructor leaves Builder as the only way to get the dialog. setData copies the
 * strings, and create() puts them in a plain ListView that is the dialog's whole content. A tap
 * dismisses the dialog and then hands the tapped string to the listener if one is set; touching
 * outside also closes it, but with no callback.
 */
package com.ixnevex.mobile.healthuser.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixnevex.mobile.healthuser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of a list of strings; the pick goes to the OnDataSelectedListener and
 * closes the dialog.
 */
public class MyDataPickerDialog extends Dialog {

    private MyDataPickerDialog(Context context) {
        super(context, R.style.TMHealthDialog);
    }

    public interface OnDataSelectedListener {
        void onDataSelected(String data);
    }

    public static class Builder {
        private final Context context;
        private final List<String> data = new ArrayList<>();
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            // Clearing first makes a repeated call replace the list rather than append to it, and
            // copying means later changes to the caller's list are not shown.
            this.data.clear();
            this.data.addAll(data);
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public MyDataPickerDialog create() {
            MyDataPickerDialog dialog = new MyDataPickerDialog(context);
            ListView listView = new ListView(context);
            listView.setBackgroundColor(Color.WHITE);
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, data));
            listView.setOnItemClickListener((parent, view, position, id) -> {
                dialog.dismiss();
                if (listener != null) {
                    // position indexes data directly because the adapter shows that same list in
                    // order.
                    listener.onDataSelected(data.get(position));
                }
            });
            dialog.setContentView(listView);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
