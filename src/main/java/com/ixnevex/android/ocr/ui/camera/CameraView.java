/*
 * CameraControl acts as the surface callback, the preview-frame callback and the autofocus
 * callback at once. start() opens the camera, starts the preview and requests a focus every two
 * seconds on CameraThreadPool's timer. Each successful focus sets a flag that the next qualifying
 * frame consumes, so at most one frame per focus is converted from NV21, rotated by
 * displayOrientation and passed on. stop() cancels the timer before it releases the camera.
 */
package com.ixnevex.android.ocr.ui.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Camera preview for ID-card capture: the back camera shown in a SurfaceView with the card frame
 * drawn over it. With scanning on and the local quality control started (CameraNativeHelper), the
 * first preview frame after each successful focus is handed upright to the auto-picture callback.
 */
public class CameraView extends FrameLayout {
    /**
     * Width over height of an ID card, about 1.585; both the size and the aspect of the frame in
     * dispatchDraw come from it.
     */
    private static final float CARD_RATIO = 85.6f / 54f;

    public interface OnTakePictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }

    private final CameraControl cameraControl = new CameraControl();
    private final SurfaceView preview;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTakePictureCallback autoPictureCallback;
    private boolean enableScan;
    private int maskType;
    /**
     * Degrees passed to Camera.setDisplayOrientation and also used to rotate captured frames; 90
     * until setOrientation changes it.
     */
    private int displayOrientation = 90;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(cameraControl);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setColor(Color.WHITE);
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }

    public void setAutoPictureCallback(OnTakePictureCallback callback) {
        autoPictureCallback = callback;
    }

    public void setEnableScan(boolean enableScan) {
        this.enableScan = enableScan;
    }

    /** 0 draws no frame; any other type draws the ID-card frame. */
    public void setMaskType(int maskType, Context context) {
        this.maskType = maskType;
        maskPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        invalidate();
    }

    /** The screen orientation in degrees: 0 portrait, 90 or 270 landscape. */
    public void setOrientation(int orientation) {
        // Maps screen degrees to camera rotation: 0 gives 90, 90 gives 0, and 270 gives 180 since
        // (450 - 270) % 360 = 180; the 450 keeps the result non-negative for any input up to 450.
        displayOrientation = (450 - orientation) % 360;
        cameraControl.applyOrientation();
    }

    public void start() {
        cameraControl.start();
    }

    public void stop() {
        cameraControl.stop();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the outline lies over the preview; nothing is drawn before
        // layout has given the view a width.
        super.dispatchDraw(canvas);
        if (maskType != 0 && getWidth() > 0) {
            // The frame fills 85% of whichever side limits it: in a 1080×1920 view, min(1080, 1920
            // × 1.585) = 1080, so width 918, height about 579, left 81 and top about 670.
            float width = Math.min(getWidth(), getHeight() * CARD_RATIO) * 0.85f;
            float height = width / CARD_RATIO;
            float left = (getWidth() - width) / 2;
            float top = (getHeight() - height) / 2;
            canvas.drawRect(left, top, left + width, top + height, maskPaint);
        }
    }

    /** Opens and drives the camera; asks for the camera permission through the PermissionCallback. */
    public class CameraControl implements SurfaceHolder.Callback, Camera.PreviewCallback, Camera.AutoFocusCallback {
        private PermissionCallback permissionCallback;
        private Camera camera;
        private volatile boolean focused;

        public void setPermissionCallback(PermissionCallback callback) {
            permissionCallback = callback;
        }

        /** Called once the permission has been granted. */
        public void refreshPermission() {
            start();
        }

        void start() {
            // Returns early so that a second start, for example from refreshPermission, does not
            // open the camera twice.
            if (camera != null) {
                return;
            }
            // Without the permission nothing opens; the host's callback asks for it and later
            // calls refreshPermission, which comes back here.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (permissionCallback != null) {
                    permissionCallback.onRequestPermission();
                }
                return;
            }
            try {
                // Throws RuntimeException when the camera cannot be connected and returns null
                // when there is no back-facing camera; both leave camera null.
                camera = Camera.open();
            } catch (RuntimeException e) {
                Log.e("CameraView", "camera not available", e);
                return;
            }
            if (camera == null) {
                return;
            }
            applyOrientation();
            // Starts the preview only if the surface already exists; otherwise surfaceCreated
            // calls showPreview later, so surface and camera may become ready in either order.
            showPreview(preview.getHolder());
            camera.setPreviewCallback(this);
            // Runs at once and then every interval on the timer thread. The local copy guards
            // against stop() nulling camera between the check and the call, and a failure on a
            // released camera is only logged.
            CameraThreadPool.createAutoFocusTimerTask(() -> {
                Camera current = camera;
                if (current != null) {
                    try {
                        current.autoFocus(this);
                    } catch (RuntimeException e) {
                        Log.w("CameraView", "auto focus failed", e);
                    }
                }
            });
        }

        void stop() {
            // Cancelled first so that the timer cannot call autoFocus on the camera while it is
            // being released.
            CameraThreadPool.cancelAutoFocusTimer();
            Camera current = camera;
            camera = null;
            focused = false;
            if (current != null) {
                // Removing the frame callback before stopping keeps onPreviewFrame from running on
                // a camera that is being released.
                current.setPreviewCallback(null);
                current.stopPreview();
                current.release();
            }
        }

        void applyOrientation() {
            if (camera != null) {
                camera.setDisplayOrientation(displayOrientation);
            }
        }

        private void showPreview(SurfaceHolder holder) {
            if (camera == null || holder.getSurface() == null || !holder.getSurface().isValid()) {
                return;
            }
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                Log.e("CameraView", "preview failed", e);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            showPreview(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // A failed focus also clears the flag, so frames are skipped until the next successful
            // attempt.
            focused = success;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (!enableScan || autoPictureCallback == null || !focused || !CameraNativeHelper.isReady()) {
                return;
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            // An NV21 frame needs width × height × 3 / 2 bytes; for example, 1280 × 720 needs
            // 1,382,400. Shorter buffers are dropped.
            if (data == null || size == null || data.length < size.width * size.height * 3 / 2) {
                return;
            }
            // Consumed before the slow conversion, so only this frame is delivered for this focus.
            focused = false;
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Compressing to JPEG at quality 90 and decoding the result back turns the NV21 bytes
            // into a Bitmap.
            new YuvImage(data, ImageFormat.NV21, size.width, size.height, null)
                    .compressToJpeg(new Rect(0, 0, size.width, size.height), 90, jpeg);
            byte[] bytes = jpeg.toByteArray();
            Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (frame == null) {
                return;
            }
            Matrix upright = new Matrix();
            // Rotates by the display orientation, so with the default of 90 a 1280×720 frame
            // becomes 720×1280.
            upright.postRotate(displayOrientation);
            autoPictureCallback.onPictureTaken(Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), upright, true));
        }
    }
}
