package com.hyphenate.easeui;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the chat UI kit's user profiles (not served): the name and avatar shown for each chat id. */
public class MyUserProvider {
    private static final MyUserProvider INSTANCE = new MyUserProvider();
    private final Map<String, String[]> users = new HashMap<>();

    public static MyUserProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void setUser(String username, String nick, String avatar) {
        users.put(username, new String[]{nick, avatar});
    }

    /** The name set for the user, else the chat id itself. */
    public synchronized String getNick(String username) {
        String[] user = users.get(username);
        return user == null || user[0] == null ? username : user[0];
    }
}
