package com.veepoo.protocol.model.settings;

/** Stand-in for the Veepoo SDK's bracelet settings (not served): never read. */
public class CustomSettingData {
}
