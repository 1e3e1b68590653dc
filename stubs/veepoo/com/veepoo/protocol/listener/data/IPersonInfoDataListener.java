package com.veepoo.protocol.listener.data;

import com.veepoo.protocol.model.enums.EOprateStauts;

/** Stand-in for the Veepoo SDK's person-info listener (not served). */
public interface IPersonInfoDataListener {
    void OnPersoninfoDataChange(EOprateStauts status);
}
