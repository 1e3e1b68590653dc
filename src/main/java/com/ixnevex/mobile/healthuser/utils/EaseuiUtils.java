package com.ixnevex.mobile.healthuser.utils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * The app's session with the chat server. The chat user is "user_" + user_id, its password the
 * MD5 of that name, as LoginViewModel creates the account.
 */
public class EaseuiUtils {

    private static EaseuiUtils instance;
    private volatile boolean isLoginHX;

    public static synchronized EaseuiUtils getInstance() {
        if (instance == null) {
            instance = new EaseuiUtils();
        }
        return instance;
    }

    public interface loginCallbak {
        void onSuccess();

        void onError(int error_code, String error_msg);
    }

    /**
     * True from a successful login until loginPut or loginPutA.
     */
    public boolean isLoginHX() {
        return isLoginHX;
    }

    public void login(String user) {
        login(user, null);
    }

    /**
     * Logs user in to the chat server; callback (may be null) hears the outcome.
     */
    public void login(String user, loginCallbak callback) {
        EMClient.getInstance().login(user, StringUtil.getMD5String(user), new EMCallBack() {
            @Override
            public void onSuccess() {
                isLoginHX = true;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Logs out when the user leaves, unbinding this phone from the account's notifications.
     */
    public void loginPut() {
        isLoginHX = false;
        EMClient.getInstance().logout(true);
    }

    /**
     * Logs out after the server has taken the account off this phone, so nothing is unbound.
     */
    public void loginPutA() {
        isLoginHX = false;
        EMClient.getInstance().logout(false);
    }
}
