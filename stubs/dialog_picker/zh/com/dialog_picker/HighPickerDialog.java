// Stand-in for dialog_picker's HighPickerDialog, not served: one wheel over the given strings, opening at the
// Builder's position (or at setSelection's when that position is not in the list); the listener hears each
// wheel move (setCurrentItem) and gets the confirmed string (onDataSelected).
package zh.com.dialog_picker;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class HighPickerDialog extends PickerDialogs {

    public interface OnDataSelectedListener {
        void onDataSelected(String itemValue);

        void setCurrentItem(int position);
    }

    private final List<String> data;
    private final OnDataSelectedListener listener;
    private final NumberPicker picker;

    private HighPickerDialog(Builder b) {
        super(b.context);
        data = b.data;
        listener = b.listener;
        int start = b.position >= 0 && b.position < data.size() ? b.position : b.selection;
        picker = addWheel(data.toArray(new String[0]), start);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (listener != null) listener.setCurrentItem(newVal);
        });
    }

    @Override
    void onConfirm() {
        if (listener != null && !data.isEmpty()) listener.onDataSelected(data.get(picker.getValue()));
    }

    public static class Builder {
        private final Context context;
        private final int position;
        private int selection;
        private List<String> data = new ArrayList<>();
        private OnDataSelectedListener listener;

        public Builder(Context context, int position) {
            this.context = context;
            this.position = position;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public HighPickerDialog create() {
            return new HighPickerDialog(this);
        }
    }
}
