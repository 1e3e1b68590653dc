/*
 * Lists and sends plain text only, one line per message, unlike the chat UI kit's own conversation
 * screen, which draws message bubbles and can also send pictures, voice and other kinds of
 * message.
 */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.MyUserProvider;

import java.util.List;

/**
 * Stand-in for the chat UI kit's conversation screen (not served): the messages with the chat id in
 * the "userId" argument, one line each as "name: text", and a field with a send button.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {
    private String toChatUsername;
    private TextView history;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toChatUsername = getArguments() == null ? null : getArguments().getString("userId");
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        history = new TextView(context);
        scroll.addView(history);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        final EditText input = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty() && toChatUsername != null) {
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
                input.setText("");
                show();
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(send);
        root.addView(bar);
        EMClient.getInstance().chatManager().addMessageListener(this);
        show();
        return root;
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroyView();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::show);
        }
    }

    private void show() {
        StringBuilder lines = new StringBuilder();
        for (EMMessage message : EMClient.getInstance().chatManager().messagesWith(toChatUsername)) {
            lines.append(MyUserProvider.getInstance().getNick(message.getFrom())).append(": ").append(message.getText()).append('\n');
        }
        history.setText(lines);
    }
}
