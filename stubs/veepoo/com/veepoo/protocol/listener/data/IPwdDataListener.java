package com.veepoo.protocol.listener.data;

import com.veepoo.protocol.model.datas.PwdData;

/** Stand-in for the Veepoo SDK's password listener (not served). */
public interface IPwdDataListener {
    void onPwdDataChange(PwdData pwdData);
}
