package com.tenma.ventures.bean;

/** The app's basic configuration, as TMSharedPUtil keeps it. */
public class TMBaseConfig {
}
