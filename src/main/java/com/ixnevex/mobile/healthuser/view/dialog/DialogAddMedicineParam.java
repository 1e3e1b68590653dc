/*
 * A centered, full-width dialog that collects one medicine setting, chosen by the constructor's
 * type: 1 shows a dose amount with a unit picker, 2 a day interval, and 3 a frequency of one to
 * four rows, each pairing a time of day with a meal relation. initView runs from onCreate, binds
 * every view and installs all listeners, so no widget field can be used before the dialog is
 * created. Every picker goes through showDialog, which writes the picked label into the tapped
 * TextView. Confirming reads those views, builds an AddMedicineEvent and posts it on the default
 * EventBus.
 */
package com.ixnevex.mobile.healthuser.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.event.AddMedicineEvent;
import com.ixnevex.mobile.healthuser.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zh.com.dialog_picker.HighPickerDialog;

public class DialogAddMedicineParam extends Dialog implements View.OnClickListener {

    private TextView tvCancel;
    private TextView tvOk;
    private Context mContext;
    private LinearLayout llunit;
    private TextView tv_unit;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private EditText et_amount;
    private EditText et_internal;
    private LinearLayout llType1;
    private LinearLayout llType2;
    private LinearLayout llType3;
    private ImageView iv_rate_add;
    private ImageView iv_rate_reduce;
    private LinearLayout llrate1;
    private LinearLayout llrate2;
    private LinearLayout llrate3;
    private LinearLayout llrate4;
    private LinearLayout llcontent1big;
    private LinearLayout llcontent2big;
    private LinearLayout llcontent3big;
    private LinearLayout llcontent4big;
    private LinearLayout llcontent1;
    private LinearLayout llcontent2;
    private LinearLayout llcontent3;
    private LinearLayout llcontent4;
    private TextView tv_content1big;
    private TextView tv_content2big;
    private TextView tv_content3big;
    private TextView tv_content4big;
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_content3;
    private TextView tv_content4;
    private TextView tv_rate_value;
    /**
     * Selects both the visible panel and the kind of event built on confirm; it is fixed at
     * construction.
     */
    private int type;
    /**
     * Unit picker choices; the chosen label is later passed through StringUtil.getType when the
     * event is built.
     */
    private String[] unit = {"mg", "g", "ml", "片"};
    private String[] bigTime = {"早", "中", "晚", "睡前"};
    private String[] smallTime = {"餐前", "随餐", "餐后"};
    /**
     * Built once from the arrays and shared by every picker of the same kind.
     */
    ArrayList<String> bigTimeList = new ArrayList<>(Arrays.asList(bigTime));
    ArrayList<String> smallTimeList = new ArrayList<>(Arrays.asList(smallTime));
    /**
     * Count of visible frequency rows, kept between 1 and 4 by the add and reduce buttons; it
     * starts at 4, so all four rows are counted as shown.
     */
    private int rateNum = 4;
    /**
     * Starts as an alias of bigTimeList, but each picker selection replaces it with a fresh list,
     * so the shared list itself is never modified.
     */
    private List<String> choosedBigTime = bigTimeList;
    private Gson gson = new Gson();

    public DialogAddMedicineParam(Context mContext, int type) {


        // Applies the app's dialog style; views are not inflated until onCreate.
        super(mContext, R.style.TMHealthDialog);
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_medicine);
        initView();
    }

    private void initView() {
        llunit = findViewById(R.id.llunit);
        tv_unit = findViewById(R.id.tv_unit);
        tvTitle = findViewById(R.id.tvTitle);
        tvSubTitle = findViewById(R.id.tvSubTitle);
        et_amount = findViewById(R.id.et_amount);
        et_internal = findViewById(R.id.et_internal);
        llType1 = findViewById(R.id.lltype1);
        llType2 = findViewById(R.id.lltype2);
        llType3 = findViewById(R.id.lltype3);
        llunit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>(Arrays.asList(unit));
                showDialog(tv_unit, list);
            }
        });
        // Only this type's panel and titles are set; for any other type value, no panel is made
        // visible.
        if (type == 1) {
            tvTitle.setText("用量");
            tvSubTitle.setText("(每次)");
            llType1.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            tvTitle.setText("服用间隔");
            tvSubTitle.setText("(天)");
            llType2.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            tvTitle.setText("频次");
            tvSubTitle.setText("(次/天)");
            llType3.setVisibility(View.VISIBLE);
        }
        tv_rate_value = (TextView) findViewById(R.id.tv_dsy_value);
        iv_rate_add = (ImageView) findViewById(R.id.iv_rate_add);
        iv_rate_reduce = (ImageView) findViewById(R.id.iv_rate_reduce);
        llrate1 = (LinearLayout) findViewById(R.id.ll_rate_1);
        llrate2 = (LinearLayout) findViewById(R.id.ll_rate_2);
        llrate3 = (LinearLayout) findViewById(R.id.ll_rate_3);
        llrate4 = (LinearLayout) findViewById(R.id.ll_rate_4);
        llcontent1big = (LinearLayout) findViewById(R.id.llcontent1big);
        llcontent2big = (LinearLayout) findViewById(R.id.llcontent2big);
        llcontent3big = (LinearLayout) findViewById(R.id.llcontent3big);
        llcontent4big = (LinearLayout) findViewById(R.id.llcontent4big);
        llcontent1 = (LinearLayout) findViewById(R.id.llcontent1);
        llcontent2 = (LinearLayout) findViewById(R.id.llcontent2);
        llcontent3 = (LinearLayout) findViewById(R.id.llcontent3);
        llcontent4 = (LinearLayout) findViewById(R.id.llcontent4);
        tv_content1big = (TextView) findViewById(R.id.tv_content1big);
        tv_content2big = (TextView) findViewById(R.id.tv_content2big);
        tv_content3big = (TextView) findViewById(R.id.tv_content3big);
        tv_content4big = (TextView) findViewById(R.id.tv_content4big);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        iv_rate_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rows are hidden from the bottom up, so the visible rows stay rows 1 to rateNum.
                // For example, at 4 a tap hides row 4 and leaves 3. Row 1 is never hidden here,
                // and at 1 a toast refuses the change.
                if (rateNum == 4) {
                    llrate4.setVisibility(View.GONE);
                    rateNum--;
                } else if (rateNum == 3) {
                    rateNum--;
                    llrate3.setVisibility(View.GONE);
                } else if (rateNum == 2) {
                    rateNum--;
                    llrate2.setVisibility(View.GONE);
                } else if (rateNum == 1) {
                    Toast.makeText(getContext(), "请至少保留一项", Toast.LENGTH_SHORT).show();
                }
                // Runs even when the count did not change, so the label always matches rateNum.
                tv_rate_value.setText(rateNum + "");
            }
        });
        iv_rate_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the reduce button: the next hidden row is shown, so at 2 a tap reveals
                // row 3 and gives 3; at 4 only a toast appears.
                if (rateNum == 4) {
                    Toast.makeText(getContext(), "最多添加四项", Toast.LENGTH_SHORT).show();
                } else if (rateNum == 3) {
                    llrate4.setVisibility(View.VISIBLE);
                    rateNum++;
                } else if (rateNum == 2) {
                    rateNum++;
                    llrate3.setVisibility(View.VISIBLE);
                } else if (rateNum == 1) {
                    rateNum++;
                    llrate2.setVisibility(View.VISIBLE);
                }
                tv_rate_value.setText(rateNum + "");
            }
        });


        // Time-of-day pickers for the four rows; their current texts feed the duplicate check in
        // showDialog.
        llcontent1big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(tv_content1big, bigTimeList);
            }
        });
        llcontent2big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(tv_content2big, bigTimeList);


            }
        });
        llcontent3big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(tv_content3big, bigTimeList);
            }
        });
        llcontent4big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(tv_content4big, bigTimeList);
            }
        });
        // Meal-relation pickers for the same four rows, drawing on smallTimeList.
        llcontent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(tv_content1, smallTimeList);
            }
        });
        llcontent2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(tv_content2, smallTimeList);
            }
        });
        llcontent3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(tv_content3, smallTimeList);
            }
        });
        llcontent4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(tv_content4, smallTimeList);
            }
        });

        tvOk = findViewById(R.id.ok_btn);
        tvCancel = findViewById(R.id.cancel_btn);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With an empty field, nothing is posted and the dialog still dismisses. Text that
                // is not a number falls back to 0, which sends it into the rejection branch.
                if (type == 1) {
                    if (!TextUtils.isEmpty(et_amount.getText())) {
                        float amount = 0;
                        try {
                            amount = Float.parseFloat(et_amount.getText().toString());
                        } catch (NumberFormatException e) {
                            amount = 0;
                        }
                        // Zero or negative amounts show a toast and return early, which leaves the
                        // dialog open for correction; for example, both "0" and "abc" end here.
                        if (amount > 0) {
                            AddMedicineEvent event = new AddMedicineEvent();
                            event.setType(1);
                            // Parsed a second time here; the parse above has already shown that
                            // this text is a valid float.
                            event.setDrug_dosage(Float.parseFloat(et_amount.getText().toString()));
                            event.setDosage_type(StringUtil.getType(tv_unit.getText().toString()));
                            EventBus.getDefault().post(event);
                        } else {
                            Toast.makeText(getContext(), "用量不能是负数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                } else if (type == 2) {
                    // The interval is posted only when the field has text; with an empty field the
                    // dialog simply closes.
                    if (!TextUtils.isEmpty(et_internal.getText())) {

                        AddMedicineEvent event = new AddMedicineEvent();
                        event.setType(2);
                        event.setTake_interval(Integer.parseInt(et_internal.getText().toString()));
                        EventBus.getDefault().post(event);
                    }
                } else {
                    // Any type other than 1 or 2 is handled as the frequency case.
                    AddMedicineEvent event = new AddMedicineEvent();
                    event.setType(3);
                    event.setTake_frequency(rateNum);
                    String show = "";


                    // Each visible row adds one JSON object holding its time-of-day and meal
                    // codes, in row order, and one line to the display text. For example, with
                    // rateNum 2 the array holds two objects and show holds two lines joined by a
                    // newline.
                    JsonArray array = new JsonArray();
                    if (llrate1.getVisibility() == View.VISIBLE) {
                        JsonObject j1 = new JsonObject();
                        j1.addProperty("type", StringUtil.getBigTimeType(tv_content1big.getText().toString()));
                        j1.addProperty("eat_time", StringUtil.getSmallTimeType(tv_content1.getText().toString()));
                        array.add(j1);
                        show = "第一次 " + tv_content1big.getText().toString() + " " + tv_content1.getText().toString();
                    }
                    if (llrate2.getVisibility() == View.VISIBLE) {
                        JsonObject j2 = new JsonObject();
                        j2.addProperty("type", StringUtil.getBigTimeType(tv_content2big.getText().toString()));
                        j2.addProperty("eat_time", StringUtil.getSmallTimeType(tv_content2.getText().toString()));
                        array.add(j2);
                        show += "\n";
                        show += ("第二次 " + tv_content2big.getText().toString() + " " + tv_content2.getText().toString());
                    }
                    if (llrate3.getVisibility() == View.VISIBLE) {
                        JsonObject j3 = new JsonObject();
                        j3.addProperty("type", StringUtil.getBigTimeType(tv_content3big.getText().toString()));
                        j3.addProperty("eat_time", StringUtil.getSmallTimeType(tv_content3.getText().toString()));
                        array.add(j3);
                        show += "\n";
                        show += ("第三次 " + tv_content3big.getText().toString() + " " + tv_content3.getText().toString());
                    }
                    if (llrate4.getVisibility() == View.VISIBLE) {
                        JsonObject j4 = new JsonObject();
                        j4.addProperty("type", StringUtil.getBigTimeType(tv_content4big.getText().toString()));
                        j4.addProperty("eat_time", StringUtil.getSmallTimeType(tv_content4.getText().toString()));
                        array.add(j4);
                        show += "\n";
                        show += ("第四次 " + tv_content4big.getText().toString() + " " + tv_content4.getText().toString());
                    }
                    // The JSON text and the display string come from the same visible rows, so the
                    // two always agree.
                    event.setTake_content(gson.toJson(array));
                    event.setTake_content_show(show);
                    event.setTake_frequency(rateNum);
                    EventBus.getDefault().post(event);
                }
                // Reached in every case except a rejected dose amount.
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Opens a single-column picker over data for the given TextView. The start index is the
     * position of the view's current text in data, or 0 when that text is not in the list, since
     * indexOf then returns -1.
     */
    private void showDialog(TextView textView, ArrayList<String> data) {
        int index = Math.max(0, data.indexOf(textView.getText().toString()));
        HighPickerDialog dialog = new HighPickerDialog.Builder(mContext, index)
                .setData(data)
                .setSelection(0) // 各列的默认初始值
                .setOnDataSelectedListener(new HighPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String am) {
                        // Rebuilds the time-of-day labels of all visible rows, whichever picker
                        // was opened.
                        choosedBigTime = new ArrayList<>();
                        if (llrate1.getVisibility() == View.VISIBLE) {
                            choosedBigTime.add(tv_content1big.getText().toString());
                        }
                        if (llrate2.getVisibility() == View.VISIBLE) {
                            choosedBigTime.add(tv_content2big.getText().toString());
                        }
                        if (llrate3.getVisibility() == View.VISIBLE) {
                            choosedBigTime.add(tv_content3big.getText().toString());
                        }
                        if (llrate4.getVisibility() == View.VISIBLE) {
                            choosedBigTime.add(tv_content4big.getText().toString());
                        }

                        // A pick equal to any of those labels is refused, including the tapped
                        // row's own current value. For example, if row 2 shows a label and row 1
                        // is given that same label, row 1 keeps its old text. Meal-relation picks
                        // are checked against the same set, so they pass unless they match a time
                        // label.
                        if (choosedBigTime.contains(am)) {
                            Toast.makeText(getContext(), "不能选择同一时间段", Toast.LENGTH_SHORT).show();
                        } else {
                            textView.setText(am);
                        }
                    }

                    @Override
                    public void setCurrentItem(int i) {

                    }


                })
                .create();
        dialog.show();
    }


    @Override
    public void show() {
        // After super.show, the window is centered, fills the screen width and wraps its height; a
        // tap outside dismisses the dialog.
        super.show();

        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Required by View.OnClickListener; every view in this dialog gets its own listener in
     * initView, so this body stays empty.
     */
    @Override
    public void onClick(View v) {

    }
}
