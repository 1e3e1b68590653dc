/*
 * Shows a chat screen with one correspondent, who is passed in the launching intent as a
 * serialized DialogInfo under "userInfo". onCreate sets the layout, registers the activity with
 * ActivityStack and styles the status bar, then calls getDoctorName. That method titles the
 * toolbar with the correspondent's name and hands off to loadChatFragment, which registers display
 * names and avatars for both sides with MyUserProvider before attaching an EaseChatFragment.
 * Tapping the toolbar user icon opens DoctorActivity for the same id, and onDestroy removes the
 * activity from the stack.
 */
package com.ixnevex.mobile.healthuser.ui.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.easeui.MyUserProvider;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.ixnevex.mobile.healthuser.R;
import com.ixnevex.mobile.healthuser.bean.message.DialogInfo;
import com.ixnevex.mobile.healthuser.db.SPEditor;
import com.ixnevex.mobile.healthuser.ui.mine.binddoctor.doctor.DoctorActivity;

import io.reactivex.disposables.CompositeDisposable;

import me.bravanex.android.devkit.act.ActivityStack;
import me.bravanex.android.devkit.utils.StatusBarHelper;

public class ChatActivity extends AppCompatActivity {

    private TextView mTvTitle;
    private ImageView toolbar_user;
    private CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ActivityStack.getInstance().add(this);
        int defaultStatusWhite = Color.WHITE;
        final int statusColorWrapper = defaultStatusWhite;
        StatusBarHelper.setStatusColor(this, statusColorWrapper);
        // When light status-bar mode cannot be applied, a translucent black shade (alpha 40 of
        // 255) is set over the white status bar instead.
        if (!StatusBarHelper.setStatusBarLightMode(this)) {
            StatusBarHelper.setShadeColor(this, Color.argb(40, 0, 0, 0));
        }
        mTvTitle = findViewById(R.id.toolbar_title);
        toolbar_user = findViewById(R.id.toolbar_user);
        findViewById(R.id.toolbar_back).setOnClickListener((v)->{
            finish();
        });
        // This text is replaced almost at once by the correspondent's name in getDoctorName.
        mTvTitle.setText("智能自诊");
        getDoctorName();
    }


    private void getDoctorName(){
        // The intent must carry a DialogInfo under "userInfo"; if the extra is missing this yields
        // null, and the next line throws.
        DialogInfo dialogInfo = (DialogInfo) getIntent().getSerializableExtra("userInfo");
        mTvTitle.setText(dialogInfo.getUserName());
        loadChatFragment(dialogInfo.getUserId(), dialogInfo.getUserPic(), dialogInfo.getUserName());
        // The listener captures dialogInfo, so the profile it opens is always the correspondent of
        // this chat.
        toolbar_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent doc_intent = new Intent(ChatActivity.this, DoctorActivity.class);
                Bundle bundle_user = new Bundle();
                // The extras tell DoctorActivity which doctor to show and that it is opened as an
                // already bound doctor from the "my" entry point.
                bundle_user.putString("doctor_code", dialogInfo.getUserId());
                bundle_user.putBoolean("is_bind", true);
                bundle_user.putString("from", "my");
                doc_intent.putExtras(bundle_user);
                startActivity(doc_intent);
            }
        });
    }

    private void loadChatFragment(String doctorCode, String pic, String name){
        String user_logo = new SPEditor(this).getString("user_logo");
        String userId = new SPEditor(this).getString("user_id");
        // The local user is shown as "我" with the logo saved in preferences and keyed by "user_"
        // plus the stored user_id; the correspondent gets the "doctor_" prefix.
        MyUserProvider.getInstance().setUser("user_" + userId, "我", user_logo);
        MyUserProvider.getInstance().setUser("doctor_" + doctorCode, name, pic);


        EaseChatFragment chatFragment = new EaseChatFragment();

        // All intent extras, including "userInfo", become the fragment's arguments.
        Bundle bundle = getIntent().getExtras();
        chatFragment.setArguments(bundle);
        // When the activity is recreated, the fragment manager restores the earlier fragment into
        // frame_chat, so a second one is added only when the frame is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_chat) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_chat, chatFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        disposable.clear();
        super.onDestroy();
    }
}
