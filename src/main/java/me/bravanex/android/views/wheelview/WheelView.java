/*
 * Scrollable wheel of text entries whose whole state is the pixel offset, the scroller that
 * animates it, and currentIndex. A drag changes offset directly; on release a scroll to the
 * nearest entry starts, computeScroll copies the scroller's position into offset, and settle snaps
 * and selects when the scroller finishes. onDraw turns offset into the entries around the middle,
 * using indexAt for wrapping and bounds, and hands each to drawItem, which subclasses override.
 * select is the one place that changes currentIndex, and it tells the listener only when the index
 * actually changes.
 */
package me.bravanex.android.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text entries. Dragging or flinging turns it; when it comes to rest the entry
 * in the middle (between the two divider lines) is selected and the OnWheelChangedListener is told.
 * A cyclic wheel wraps around from the last entry to the first.
 */
public class WheelView extends View {

    /**
     * Rows shown at once: it sets the measured height (itemHeight times 5) and, through
     * getVisibleItems, the 3D subclass's radius.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<CharSequence> entries = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    /**
     * Obtained on the first touch event of a gesture and recycled on up or cancel, so it is null
     * between gestures.
     */
    private VelocityTracker velocityTracker;
    private OnWheelChangedListener listener;
    /**
     * -1 means nothing is selected, as with no entries.
     */
    private int currentIndex = -1;
    private boolean cyclic;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    /**
     * Set only in setTextSize, from the text size, so every offset and position derives from it.
     */
    private int itemHeight;
    /** Turn of the wheel in pixels: entry i is in the middle at i * itemHeight. */
    private float offset;
    /**
     * Y of the previous touch event, so each move adds only the finger's change since then.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.LTGRAY);
        // Divider lines one dp thick.
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // Sets itemHeight before any measure or draw can use it.
        setTextSize(16);
    }

    public void setEntries(List<? extends CharSequence> list) {
        entries.clear();
        entries.addAll(list);
        // A running animation is stopped, since its target may no longer exist.
        scroller.forceFinished(true);
        // Keeps the previous index clamped into the new range, 0 when there was none: currentIndex
        // 7 with 3 new entries becomes 2; an empty list gives -1.
        int index = entries.isEmpty() ? -1 : Math.max(0, Math.min(currentIndex, entries.size() - 1));
        select(index);
        // Math.max turns -1 into 0, so an empty wheel rests at offset 0.
        offset = Math.max(index, 0) * itemHeight;
        invalidate();
    }

    public int getItemSize() {
        return entries.size();
    }

    public CharSequence getItem(int index) {
        return entries.get(index);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public CharSequence getCurrentItem() {
        // Returns null instead of throwing when nothing is selected.
        return currentIndex < 0 ? null : entries.get(currentIndex);
    }

    /** Selects index; with animated the wheel turns there, otherwise it jumps. */
    public void setCurrentIndex(int index, boolean animated) {
        // An index outside the entries is ignored and nothing changes.
        if (index < 0 || index >= entries.size()) {
            return;
        }
        scroller.forceFinished(true);
        if (animated) {
            // The scroller works in whole pixels, so start and distance are rounded; the selection
            // only changes when computeScroll sees the scroller finish and calls settle.
            scroller.startScroll(0, Math.round(offset), 0, Math.round(index * itemHeight - offset));
            postInvalidateOnAnimation();
        } else {
            // A jump sets offset and selection together, with no animation.
            offset = index * itemHeight;
            select(index);
            invalidate();
        }
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float sp) {
        // scaledDensity follows the user's font scale as well as the screen density.
        textPaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        int index = Math.max(currentIndex, 0);
        // Example: 16sp at scaledDensity 2 gives 32px text and itemHeight round(70.4) = 70.
        itemHeight = Math.round(textPaint.getTextSize() * 2.2f);
        // offset is rebuilt from the index, because the old pixel value belonged to the old row
        // height.
        offset = index * itemHeight;
        // Both measured dimensions depend on itemHeight, hence a new layout pass.
        requestLayout();
        invalidate();
    }

    private void select(int index) {
        // The first selection reaches the listener with oldIndex -1.
        int old = currentIndex;
        currentIndex = index;
        if (old != index && listener != null) {
            listener.onChanged(this, old, index);
        }
    }

    /** The entry index at wheel position (in items), or -1 outside a non-cyclic wheel. */
    private int indexAt(int position) {
        int size = entries.size();
        if (size == 0) {
            return -1;
        }
        if (cyclic) {
            // The double modulo keeps negative positions in range: position -1 with 5 entries
            // gives ((-1 % 5) + 5) % 5 = 4, the last entry.
            return ((position % size) + size) % size;
        }
        // On a non-cyclic wheel, positions past either end have no entry and callers skip them.
        return position >= 0 && position < size ? position : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (CharSequence entry : entries) {
            width = Math.max(width, textPaint.measureText(entry, 0, entry.length()));
        }
        // Widest entry's text plus horizontal padding plus one itemHeight of margin; resolveSize
        // lets an exact or at-most spec win.
        int w = resolveSize((int) width + getPaddingLeft() + getPaddingRight() + itemHeight, widthMeasureSpec);
        // Five rows plus vertical padding.
        int h = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // floor rather than a cast, so a negative offset on a cyclic wheel still gives the row at
        // or above the middle: offset -10 with itemHeight 70 gives -1.
        int first = (int) Math.floor(offset / itemHeight);
        // half is 3, so positions first - 3 to first + 4 are drawn, more than fit on each side, so
        // rows sliding in at the edges are already painted.
        int half = VISIBLE_ITEMS / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline so the text is centred vertically on its row's middle.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int position = first - half; position <= first + half + 1; position++) {
            int index = indexAt(position);
            if (index < 0) {
                continue;
            }
            // Example: itemHeight 70, offset 100, position 2 gives dy = 40, which is more than
            // half a row (35), so that entry takes the normal color.
            float dy = position * itemHeight - offset;
            // Only the entry within half a row of the middle takes the selected color.
            textPaint.setColor(Math.abs(dy) < itemHeight / 2f ? selectedTextColor : textColor);
            drawItem(canvas, entries.get(index), centerX, centerY, dy, baseline, textPaint);
        }
        // The dividers sit half a row above and below the middle, framing the selected row.
        float half1 = itemHeight / 2f;
        canvas.drawLine(0, centerY - half1, getWidth(), centerY - half1, dividerPaint);
        canvas.drawLine(0, centerY + half1, getWidth(), centerY + half1, dividerPaint);
    }

    /** Draws one entry whose middle is dy pixels below the wheel's middle. */
    protected void drawItem(Canvas canvas, CharSequence text, float centerX, float centerY, float dy,
                            float baseline, Paint paint) {
        // The default draws flat text; Wheel3DView overrides this to move, squash and fade each
        // entry by dy.
        canvas.drawText(text, 0, text.length(), centerX, centerY + dy + baseline, paint);
    }

    /**
     * Exposed so subclasses such as Wheel3DView can derive their geometry.
     */
    protected int getItemHeight() {
        return itemHeight;
    }

    protected int getVisibleItems() {
        return VISIBLE_ITEMS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel does not take touches, so they go to the parent.
        if (entries.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up (y falling) raises offset and brings later entries to the
                // middle; a non-cyclic wheel is held between the first and last entry.
                offset = clamp(offset + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, negated so it has the same sign as the change in offset.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Where a fling would end, to the nearest entry (a tap turns to the nearest entry).
                float target = clamp(offset + velocity * 0.3f);
                // Example: offset 140, velocity 1000, itemHeight 70: target 440, position
                // round(6.29) = 6, so the wheel turns to 420.
                int position = Math.round(target / itemHeight);
                // The duration grows with speed: 200 ms plus a tenth of the speed, at most 800;
                // velocity 1000 gives 300 ms.
                scroller.startScroll(0, Math.round(offset), 0, Math.round(position * itemHeight - offset),
                        Math.min(800, 200 + (int) Math.abs(velocity) / 10));
                postInvalidateOnAnimation();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float clamp(float value) {
        // The upper bound is the last entry's offset; touch handling returns early on an empty
        // list, so size - 1 is at least 0 here.
        return cyclic ? value : Math.max(0, Math.min(value, (entries.size() - 1) * itemHeight));
    }

    @Override
    public void computeScroll() {
        // The frame on which the scroller reaches its end still returns true with isFinished set,
        // which is when settle runs; the next call returns false and the frames stop.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            if (scroller.isFinished()) {
                settle();
            }
            // Also draws the offset that settle has just snapped.
            postInvalidateOnAnimation();
        }
    }

    private void settle() {
        // A cyclic wheel can run past its ends; snapping to index * itemHeight brings it back into
        // the first turn: position 7 with 5 entries becomes index 2 at 2 * itemHeight.
        int position = Math.round(offset / itemHeight);
        int index = indexAt(position);
        // A non-cyclic position outside the entries leaves offset and selection as they are.
        if (index < 0) {
            return;
        }
        offset = index * itemHeight;
        select(index);
    }
}
