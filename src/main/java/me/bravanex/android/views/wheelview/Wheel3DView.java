package me.bravanex.android.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/** A WheelView drawn as a turning cylinder: entries away from the middle shrink and fade. */
public class Wheel3DView extends WheelView {

    public Wheel3DView(Context context) {
        super(context);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawItem(Canvas canvas, CharSequence text, float centerX, float centerY, float dy,
                            float baseline, Paint paint) {
        // The visible entries cover half the cylinder's turn: from -90 to +90 degrees.
        float radius = getItemHeight() * getVisibleItems() / (float) Math.PI;
        double angle = dy / radius;
        if (Math.abs(angle) >= Math.PI / 2) {
            return;
        }
        float scale = (float) Math.cos(angle);
        int alpha = paint.getAlpha();
        paint.setAlpha((int) (alpha * (0.3f + 0.7f * scale)));
        canvas.save();
        canvas.translate(centerX, centerY + (float) (radius * Math.sin(angle)));
        canvas.scale(1f, scale);
        canvas.drawText(text, 0, text.length(), 0, baseline, paint);
        canvas.restore();
        paint.setAlpha(alpha);
    }
}
