package com.veepoo.protocol.model.datas;

/** Stand-in for the Veepoo SDK's five-minute record (not served): the stand-in reports none. */
public class OriginData {
}
