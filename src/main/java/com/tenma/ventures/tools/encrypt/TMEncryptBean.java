package com.tenma.ventures.tools.encrypt;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers that go with every request (BaseHeaderInterceptor adds them). The app's code shows no
 * encryption scheme and no header names, so the map starts empty.
 */
public class TMEncryptBean {

    private final Map<String, String> encryptHeader = new HashMap<>();

    public Map<String, String> getEncryptHeader() {
        return encryptHeader;
    }
}
