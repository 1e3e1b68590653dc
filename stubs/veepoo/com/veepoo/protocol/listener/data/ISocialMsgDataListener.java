package com.veepoo.protocol.listener.data;

import com.veepoo.protocol.model.datas.FunctionSocailMsgData;

/** Stand-in for the Veepoo SDK's social-message listener (not served). */
public interface ISocialMsgDataListener {
    void onSocialMsgSupportDataChange(FunctionSocailMsgData socailMsgData);
}
