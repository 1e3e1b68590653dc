package com.ixnevex.mobile.healthuser.common;

public final class R {
    private R() {
    }
}
