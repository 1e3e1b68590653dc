/*
 * Keeps only five of the Veepoo class's support fields, all read-only.
 */
package com.veepoo.protocol.model.datas;

import com.veepoo.protocol.model.enums.EFunctionStatus;

/** Stand-in for the Veepoo SDK's list of what the bracelet supports (not served). */
public class FunctionDeviceSupportData {
    private EFunctionStatus newCalcSport;
    private EFunctionStatus precisionSleep;
    private int wathcDay;
    private int contactMsgLength;
    private int allMsgLength;

    public EFunctionStatus getNewCalcSport() {
        return newCalcSport;
    }

    public EFunctionStatus getPrecisionSleep() {
        return precisionSleep;
    }

    public int getWathcDay() {
        return wathcDay;
    }

    public int getContactMsgLength() {
        return contactMsgLength;
    }

    public int getAllMsgLength() {
        return allMsgLength;
    }
}
