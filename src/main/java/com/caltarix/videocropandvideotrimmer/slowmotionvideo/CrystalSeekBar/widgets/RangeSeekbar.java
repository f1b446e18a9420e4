/*
 * A view for picking a range of values with two draggable thumbs. Callers set the bounds and start
 * values through chained setters, then call apply, which places the thumbs. Touch events map the
 * finger's x to a value, take the nearer thumb on press, move it while dragging and report the
 * final range on release. onDraw and xOf use the same inset mapping as the touches, so each thumb
 * sits where it was grabbed.
 */
package com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.caltarix.videocropandvideotrimmer.R;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.listeners.OnRangeSeekbarChangeListener;
import com.caltarix.videocropandvideotrimmer.slowmotionvideo.CrystalSeekBar.listeners.OnRangeSeekbarFinalValueListener;

/**
 * A bar with two thumbs that select a range between a min and a max value. Dragging a thumb tells
 * the change listener; letting it go tells the final value listener.
 */
public class RangeSeekbar extends View {
    /**
     * After apply, minValue <= selectedMin <= selectedMax <= maxValue holds, and every thumb move
     * keeps it.
     */
    private float minValue, maxValue, minStartValue, maxStartValue, selectedMin, selectedMax;
    /** The thumb being dragged: 0 none, 1 the min thumb, 2 the max thumb. */
    private int pressedThumb;
    /**
     * 10 dp in pixels; the track is inset by this much on each side so the thumbs fit.
     */
    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    /**
     * The setters only store values; nothing moves or redraws until apply.
     */
    public RangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public RangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public RangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public RangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    /** Puts the thumbs at the start values and tells the change listener. */
    public void apply() {
        // With bounds 0..10, starts 3 and 12 give 3 and 10, while starts 8 and 5 give 8 and 8, as
        // the max thumb cannot sit left of the min.
        selectedMin = clamp(minStartValue, minValue, maxValue);
        selectedMax = clamp(maxStartValue, selectedMin, maxValue);
        invalidate();
        if (changeListener != null) {
            changeListener.valueChanged(selectedMin, selectedMax);
        }
    }

    /** The listener is told the current range at once, then whenever a thumb moves. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        // The listener is called at once, so it must not be null.
        listener.valueChanged(selectedMin, selectedMax);
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unhandled when the view is disabled or the bounds hold
        // no range.
        if (!isEnabled() || maxValue <= minValue) {
            return false;
        }
        // Width 220 px, radius 10 px, range 0..100: x = 110 gives (110-10)/200*100 = 50; touches
        // beyond the track clamp to 0 or 100.
        float value = clamp(minValue + (event.getX() - thumbRadius) / (getWidth() - 2 * thumbRadius) * (maxValue - minValue),
                minValue, maxValue);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(value - selectedMin), toMax = Math.abs(value - selectedMax);
                // The nearer thumb is taken; on a tie, such as both thumbs at 5, a touch at 3
                // takes the min thumb and a touch at 7 the max thumb.
                pressedThumb = toMin < toMax || (toMin == toMax && value < selectedMin) ? 1 : 2;
                moveThumb(value);
                break;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(value);
                // Cleared so that a later MOVE without a DOWN moves nothing.
                pressedThumb = 0;
                if (finalValueListener != null) {
                    finalValueListener.finalValue(selectedMin, selectedMax);
                }
                break;
        }
        return true;
    }

    private void moveThumb(float value) {
        if (pressedThumb == 1) {
            // Each thumb stops at the other, so they may meet but never cross.
            selectedMin = Math.min(value, selectedMax);
        } else if (pressedThumb == 2) {
            selectedMax = Math.max(value, selectedMin);
        } else {
            return;
        }
        invalidate();
        if (changeListener != null) {
            changeListener.valueChanged(selectedMin, selectedMax);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        // Uses the same inset mapping as the touches.
        float minX = xOf(selectedMin), maxX = xOf(selectedMax);
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(getResources().getColor(R.color.colorAccent));
        // The accent line between the thumbs marks the selected range over the grey full track.
        canvas.drawLine(minX, y, maxX, y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(minX, y, thumbRadius, paint);
        canvas.drawCircle(maxX, y, thumbRadius, paint);
    }

    private float xOf(float value) {
        // An empty range puts every value at the left inset instead of dividing by zero.
        float fraction = maxValue > minValue ? (value - minValue) / (maxValue - minValue) : 0;
        return thumbRadius + fraction * (getWidth() - 2 * thumbRadius);
    }

    private static float clamp(float value, float low, float high) {
        // When low exceeds high, low wins.
        return Math.max(low, Math.min(high, value));
    }
}
