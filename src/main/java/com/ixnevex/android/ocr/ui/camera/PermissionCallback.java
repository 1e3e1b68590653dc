package com.ixnevex.android.ocr.ui.camera;

/**
 * Asked by the camera when it may not open it: the host requests the camera permission and calls
 * CameraView.CameraControl.refreshPermission() once it is granted.
 */
public interface PermissionCallback {
    boolean onRequestPermission();
}
