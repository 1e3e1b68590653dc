package com.veepoo.protocol.model.enums;

/** Stand-in for the Veepoo SDK's support flag (not served). */
public enum EFunctionStatus {
    SUPPORT, UNSUPPORT
}
