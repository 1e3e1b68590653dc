package com.velnovel.singular.mobile.sdk.measurement;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.velnovel.singular.mobile.sdk.DataParser;
import com.velnovel.singular.mobile.sdk.DeviceException;
import com.velnovel.singular.mobile.sdk.MeasurementSession;
import com.velnovel.singular.mobile.sdk.R;
import com.velnovel.singular.mobile.sdk.RecordReplayManager;
import com.velnovel.singular.mobile.sdk.StringCodec;
import com.velnovel.singular.mobile.sdk.StringRegionHelper;
import com.velnovel.singular.mobile.sdk.XorStringDecoder2;
import com.velnovel.singular.mobile.sdk.XorStringHelper;
import com.velnovel.singular.mobile.sdk.device.DeviceStatus;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * This view is used to display a parameter value as text.
 */

public final class ParamValueView extends View implements IMeasurementListener, IRecordReplayListener {

    private String logTag = XorStringDecoder2.insert("@lxfiW?7-0\u0004&)>", 5);

    private MeasurementSession measurementSession;

    private RecordReplayManager recordReplayManager;
    private int textColor;
    private float textSize;
    private boolean textBold;
    //The parameter data.
    private byte[] paramData = new byte[0];
    //The parameter type.
    private int paramType = -1;

    private String text;
    private Paint paint;
    private Rect textBounds;

    private ParamValueHandler handler = new ParamValueHandler(this);

    /**
     * Initialize view with default values.
     */

    public ParamValueView(Context context) {
        this(context, null);
    }

    public ParamValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParamValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ParamValueView, defStyle, 0);

        text = a.getString(R.styleable.ParamValueView_text);
        if (text == null)
            text = "";
        textColor = a.getColor(R.styleable.ParamValueView_textColor, Color.BLACK);
        textSize = a.getDimension(R.styleable.ParamValueView_textSize,
                getResources().getDimension(R.dimen.param_detail_text_size));
        textBold = a.getBoolean(R.styleable.ParamValueView_textBold, false);

        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        textBounds = new Rect();
        paint.setAntiAlias(true);
        paint.setFakeBoldText(textBold);
        paint.setStyle(Paint.Style.FILL);

        paint.getTextBounds(text, 0, text.length(), textBounds);
        a.recycle();
    }

    /**
     * Initialize the view with a parameter type.
     *
     * @param context   The activity context.
     * @param paramType The parameter type.
     */

    public void setParamType(Context context, int paramType) {
        try {
            setParamType(context, paramType, 10001);
        } catch (DeviceException e) {
        }
    }

    /**
     * Set the parameter type to be used to display value.
     *
     * @param context   The activity context.
     * @param paramType The parameter type.
     * @param mode      10001 listens to live measurement, any other value to record replay.
     */

    public void setParamType(Context context, int paramType, int mode) {
        this.paramType = paramType;
        measurementSession = MeasurementSession.getInstance(context);
        recordReplayManager = RecordReplayManager.getInstance(context);
        if (mode == 10001) {
            measurementSession.addMeasurementListener(this);
        } else {
            recordReplayManager.addListener(this);
            if (recordReplayManager.replaying) {
                int position = recordReplayManager.getPosition();
                byte[] data = recordReplayManager.getWaveChunk(position / 64);
                if (data == null)
                    paramData = new byte[0];
                else
                    paramData = data;
                updateText();
            }
        }
    }

    /**
     * Set the text color.
     *
     * @param textColor color
     */

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        paint.setColor(this.textColor);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        invalidate();
    }

    /**
     * Set text size.
     *
     * @param textSize text size
     */

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        paint.setTextSize(this.textSize);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        handler.sendEmptyMessage(1001);
    }

    /**
     * Set the text value from the parameter data.
     */

    private final void updateText() {
        if (paramType == 32) {
            //Two readings joined by a slash
            text = DataParser.formatReading(paramData, 2) + "/" +
                    DataParser.formatReading(paramData, 3);
        } else if (paramType >= 0 && paramType <= 29) {
            text = DataParser.formatReading(paramData, paramType);
        } else {
            text = StringCodec.equals(3, 74, "{n'");
        }
        Log.i(logTag, XorStringHelper.concat(3, 39, "lX.$|).f|2Sw%99j") + paramType
                + XorStringHelper.concat(2, 8, " eD}x|*8") + text);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        handler.sendEmptyMessage(1001);
    }

    /**
     * Replace the text with a fixed value and refresh the view.
     */

    private final void refreshText() {
        text = StringRegionHelper.regionMatches("'js", 58, 1);

        paint.getTextBounds(text, 0, text.length(), textBounds);
        requestLayout();
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textWidth = paint.measureText(text);

        //Draw text to canvas
        float x = (getWidth() / 2 - textWidth / 2);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float y = (getHeight() / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2);
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        // If the mode is EXACTLY, either specific value or match_parent is set, nothing needs to be calculated.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            //Otherwise the size is taken from the text.
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            float textWidth = paint.measureText(text);
            width = (int) (getPaddingLeft() + textWidth + getPaddingRight());
        }
        // Same to height.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float textHeight = Math.abs(fm.bottom - fm.top);
            height = (int) (getPaddingTop() + textHeight + getPaddingBottom());
        }
        //Complete the measurement.
        setMeasuredDimension(width, height);
    }

    private static class ParamValueHandler extends Handler {
        public WeakReference<ParamValueView> viewRef;

        public ParamValueHandler(ParamValueView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                ParamValueView view = viewRef.get();
                if (view == null) {
                    return;
                }
                if (msg.what == 1001) {
                    view.requestLayout();
                    view.invalidate();
                    removeMessages(1001);
                }
            } catch (DeviceException e) {
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (measurementSession != null)
            measurementSession.removeMeasurementListener(this);
        if (recordReplayManager != null)
            recordReplayManager.removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDataAvailable(int type) {
        try {
            byte[] data = measurementSession.getRawData();
            if (data != null && data.length >= 954) {
                paramData = Arrays.copyOfRange(data, 570, 954);
            } else
                paramData = new byte[0];
            updateText();
        } catch (DeviceException e) {
        }
    }

    @Override
    public void onConnectionStatusChanged(int status) {

    }

    @Override
    public void onDeviceStatusChanged(DeviceStatus status) {
        if (status.getMedialStatus() == 1) {
            refreshText();
        }
    }

    @Override
    public void onMeasurementFinished() {
    }

    @Override
    public void onMeasurementInterrupted(int reason) {
    }

    @Override
    public void onWaveProgressChanged(int progress) {
    }

    @Override
    public void onParamProgressChanged(int position) {
        byte[] data = recordReplayManager.getWaveChunk(position);
        if (data == null)
            paramData = new byte[0];
        else
            paramData = data;
        updateText();
    }

    @Override
    public void onRecordReplayPause() {
    }

    @Override
    public void onRecordReplayStop() {
    }

    @Override
    public void onRecordReplayStart() {
    }

    @Override
    public void onUploadFinished(int recordID, String uploadResult) {
    }
}
