package com.veepoo.protocol.listener.data;

import com.veepoo.protocol.model.settings.CustomSettingData;

/** Stand-in for the Veepoo SDK's settings listener (not served). */
public interface ICustomSettingDataListener {
    void OnSettingDataChange(CustomSettingData customSettingData);
}
