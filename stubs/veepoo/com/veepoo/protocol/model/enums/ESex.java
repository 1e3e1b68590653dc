package com.veepoo.protocol.model.enums;

/** Stand-in for the Veepoo SDK's sex of the wearer (not served). */
public enum ESex {
    MAN
}
