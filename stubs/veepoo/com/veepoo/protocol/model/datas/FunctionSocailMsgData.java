package com.veepoo.protocol.model.datas;

/** Stand-in for the Veepoo SDK's social-message support (not served): never read. */
public class FunctionSocailMsgData {
}
