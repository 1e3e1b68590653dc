package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Easemob's chat manager (not served): keeps every message sent in memory and hands a
 * message to the listeners when it is addressed to the user logged in.
 */
public class EMChatManager {
    private final EMClient client;
    private final List<EMMessage> messages = new ArrayList<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Sends as the user logged in unless the message names its sender. */
    public void sendMessage(EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(client.getCurrentUser());
        }
        message.setMsgTime(System.currentTimeMillis());
        synchronized (messages) {
            messages.add(message);
        }
        if (message.getTo() != null && message.getTo().equals(client.getCurrentUser())) {
            List<EMMessage> received = Collections.singletonList(message);
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(received);
            }
        }
    }

    /** The messages between the user logged in and the peer, oldest first. */
    public List<EMMessage> messagesWith(String peer) {
        String me = client.getCurrentUser();
        List<EMMessage> found = new ArrayList<>();
        synchronized (messages) {
            for (EMMessage m : messages) {
                if ((eq(m.getFrom(), me) && eq(m.getTo(), peer)) || (eq(m.getFrom(), peer) && eq(m.getTo(), me))) {
                    found.add(m);
                }
            }
        }
        return found;
    }

    private static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }
}
