// Stand-in for Matisse's internal.entity.CaptureStrategy, not served: the FileProvider authority that hands the
// camera the file for its photo (isPublic asks for the public Pictures folder; the stand-in keeps the app's own).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
