/*
 * Shows a doctor-contact dialog in one of two modes, picked by whether a doctor list was passed
 * in. The constructor stores the list, onCreate inflates the layout, and initView either shows a
 * prompt to bind a doctor or fills a RecyclerView with the user's doctors. Tapping a doctor's
 * contact button builds a Bundle and opens ChatActivity. The Bundle holds any stored conversation
 * info for that doctor, a "doctor_"-prefixed id and a JSON copy of the current user's profile.
 * Every action dismisses the dialog afterwards, and show() sizes the window to full width.
 */
package com.ixnevex.mobile.healthuser.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.bean.GetMyDoctorList;
import com.ixnevex.mobile.healthuser.bean.UserInfo;
import com.ixnevex.mobile.healthuser.bean.message.DialogInfo;
import com.ixnevex.mobile.healthuser.ui.chat.ChatActivity;
import com.ixnevex.mobile.healthuser.ui.mine.binddoctor.doctor.CommunityListActivity;
import com.ixnevex.mobile.healthuser.utils.SharePUtils;
import com.ixnevex.mobile.healthuser.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

public class DialogContactDoctor extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Gson gson = new Gson();
    private TextView tv_bind_doctor, tv_cancel_contact, tv_close;
    private LinearLayout ll_no_doctor, ll_multi_doctor;
    /**
     * Stays null when the caller passes null, and initView treats null as "no doctor bound".
     */
    private List<GetMyDoctorList> mList = null;
    private RecyclerView rvDoctor;
    private BaseQuickAdapter<GetMyDoctorList, BaseViewHolder> adapter;
    private int from, type;
    private Callback callback;

    public DialogContactDoctor(Context context, Callback callback, List<GetMyDoctorList> mList) {
        super(context, R.style.TMHealthDialog);
        this.mContext = context;
        // Only a non-null list is stored, so null selects the bind-doctor panel, while an empty
        // list still takes the list panel and shows no rows.
        if (mList != null) {
            this.mList = mList;
        }
        this.callback = callback;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there searches this
        // content view.
        this.setContentView(R.layout.dialog_contact_doctor);
        initView();
    }

    private void initView() {
        ll_no_doctor = (LinearLayout) findViewById(R.id.ll_no_doctor);
        ll_multi_doctor = (LinearLayout) findViewById(R.id.ll_multi_doctor);
        tv_close = findViewById(R.id.tv_close);
        tv_bind_doctor = findViewById(R.id.tv_bind_doctor);
        tv_cancel_contact = findViewById(R.id.tv_cancel_contact);
        // Null list: show the no-doctor panel, where close dismisses and bind opens
        // CommunityListActivity.
        if (mList == null) {
            ll_no_doctor.setVisibility(View.VISIBLE);
            ll_multi_doctor.setVisibility(View.GONE);
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            tv_bind_doctor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommunityListActivity.class);
                    Bundle bundle = new Bundle();
                    // The "from" extra tells CommunityListActivity it was opened to add a doctor.
                    bundle.putString("from", "add");

                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    dismiss();
                }
            });
        } else {
            ll_no_doctor.setVisibility(View.GONE);
            ll_multi_doctor.setVisibility(View.VISIBLE);
            rvDoctor = findViewById(R.id.rvMyDoctor);
            // The adapter shares mList and binds each GetMyDoctorList into an item_contact_doctor
            // row; convert runs again whenever a row is bound or recycled.
            adapter = new BaseQuickAdapter<GetMyDoctorList, BaseViewHolder>(R.layout.item_contact_doctor, mList) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, GetMyDoctorList item) {
                    ImageView avatar = (ImageView) helper.getView(R.id.ivAvatar);
                    TextView tv_name = (TextView) helper.getView(R.id.tv_name);
                    TextView tv_job = (TextView) helper.getView(R.id.tv_job);
                    TextView department = (TextView) helper.getView(R.id.tv_job_department);
                    TextView contact = (TextView) helper.getView(R.id.tv_contact);
                    // Null name, profession or department fields are shown as empty text, so every
                    // bind overwrites the row's previous values.
                    tv_name.setText(item.getDoctor_info().getReal_name() == null ? "" : item.getDoctor_info().getReal_name());
                    tv_job.setText(item.getDoctor_info().getProfession() == null ? "" : item.getDoctor_info().getProfession());
                    department.setText(item.getDoctor_info().getDepartment() != null ? item.getDoctor_info().getDepartment() : "");
                    contact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stored conversation records are read at click time, so the lookup
                            // sees the latest saved list.
                            List<DialogInfo> dialogInfoList = SharePUtils.getDialogInfo(mContext);
                            Intent intent = new Intent(mContext, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            // The loop does not break, so if several records match, the last one
                            // wins; with no match the "userInfo" extra is simply absent.
                            for (int i = 0; i < dialogInfoList.size(); i++) {
                                // The numeric doctor id is turned into a string by concatenation
                                // before comparing, e.g. id 42 matches a record whose user id is
                                // "42".
                                if (dialogInfoList.get(i).getUserId().equals("" + item.getDoctor_id())) {
                                    bundle.putSerializable("userInfo", (Serializable) dialogInfoList.get(i));
                                }
                            }
                            // The chat target id is prefixed, e.g. doctor id 42 becomes
                            // "doctor_42".
                            bundle.putSerializable("userId", "doctor_" + item.getDoctor_id());
                            UserInfo userInfo = SharePUtils.getUserInfo(mContext);
                            // The current user's picture, names and illness tag are packed into a
                            // JSON object and passed as a string under "my".
                            JsonObject myIn = new JsonObject();
                            myIn.addProperty("user_pic", userInfo.getUser_pic());
                            myIn.addProperty("real_name", userInfo.getReal_name());
                            myIn.addProperty("user_name", userInfo.getUser_name());
                            myIn.addProperty("illness_tag", StringUtil.getTag(userInfo));
                            bundle.putString("my", gson.toJson(myIn));
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            dismiss();
                        }
                    });
                }
            };
            rvDoctor.setAdapter(adapter);
            // A LinearLayoutManager lays the doctors out as a vertical list.
            rvDoctor.setLayoutManager(new LinearLayoutManager(mContext));
            tv_cancel_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }


    @Override
    public void show() {
        // Window attributes are changed after super.show(), so the full-width, content-height size
        // applies to the window now on screen.
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // A tap outside the dialog closes it without starting any activity.
        setCanceledOnTouchOutside(true);
    }

    /**
     * This is required by View.OnClickListener, but the real clicks are handled by the anonymous
     * listeners set in initView.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * The caller implements this to receive an int through post; this dialog stores the callback
     * passed to its constructor.
     */
    public interface Callback {
        void post(int from);


    }
}
