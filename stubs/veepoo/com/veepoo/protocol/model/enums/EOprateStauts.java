package com.veepoo.protocol.model.enums;

/** Stand-in for the Veepoo SDK's command outcome (not served). */
public enum EOprateStauts {
    OPRATE_SUCCESS, OPRATE_FAIL
}
