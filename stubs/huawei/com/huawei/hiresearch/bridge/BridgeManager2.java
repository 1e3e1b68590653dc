package com.huawei.hiresearch.bridge;

import com.huawei.hiresearch.bridge.provider.AuthenticationProvider;
import com.huawei.hiresearch.bridge.provider.BridgeDataProvider;
import com.huawei.hiresearch.bridge.provider.StudyProjectProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Huawei HiResearch's research-platform bridge (not served): one in-memory project per
 * code, keeping the sign-in, the consent and the uploaded records the app sends, and answering from
 * them. No consent documents are configured in it.
 */
public class BridgeManager2 {
    private static final Map<String, BridgeManager2> PROJECTS = new HashMap<>();
    private final AuthenticationProvider authenticationProvider = new AuthenticationProvider();
    private final StudyProjectProvider studyProjectProvider = new StudyProjectProvider(authenticationProvider);
    private final BridgeDataProvider bridgeDataProvider = new BridgeDataProvider(authenticationProvider);

    public static synchronized BridgeManager2 getInstance(String projectCode) {
        BridgeManager2 project = PROJECTS.get(projectCode);
        if (project == null) {
            project = new BridgeManager2();
            PROJECTS.put(projectCode, project);
        }
        return project;
    }

    public AuthenticationProvider getAuthenticationProvider() {
        return authenticationProvider;
    }

    public StudyProjectProvider getStudyProjectProvider() {
        return studyProjectProvider;
    }

    public BridgeDataProvider getBridgeDataProvider() {
        return bridgeDataProvider;
    }
}
