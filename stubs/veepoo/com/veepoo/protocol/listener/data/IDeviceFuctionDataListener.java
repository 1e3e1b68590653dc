package com.veepoo.protocol.listener.data;

import com.veepoo.protocol.model.datas.FunctionDeviceSupportData;

/** Stand-in for the Veepoo SDK's function-support listener (not served). */
public interface IDeviceFuctionDataListener {
    void onFunctionSupportDataChange(FunctionDeviceSupportData functionDeviceSupportData);
}
