// Stand-in for CrystalRangeSeekbar (com.crystal:crystalrangeseekbar), which the registry does not serve: a plain two-thumb range slider with only the members this app calls.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import widget.listener.FinalValueListener;
import widget.listener.ValueChangeListener;

/**
 * Two thumbs on a track between a minimum and a maximum value. Dragging moves the nearer thumb notch by notch (whole
 * values, one apart); the change listener hears every move and the final-value listener hears the values when the
 * finger lifts. Start values take effect on apply().
 */
public class CrystalRangeSeekbar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint range = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0f;
    private float maxValue = 100f;
    private float minStartValue = 0f;
    private float maxStartValue = 100f;
    private float selectedMin = 0f;
    private float selectedMax = 100f;
    private boolean draggingMin;
    private ValueChangeListener changeListener;
    private FinalValueListener finalListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(Color.LTGRAY);
        track.setStrokeWidth(dp(4));
        range.setColor(Color.rgb(0x00, 0x6A, 0xFF));
        range.setStrokeWidth(dp(4));
        thumb.setColor(Color.rgb(0x00, 0x6A, 0xFF));
    }

    public CrystalRangeSeekbar setMinValue(float value) {
        minValue = value;
        selectedMin = clamp(selectedMin); // the thumbs stand on the track until apply() places them
        selectedMax = clamp(selectedMax);
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        selectedMin = clamp(selectedMin);
        selectedMax = clamp(selectedMax);
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        minStartValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        maxStartValue = value;
        return this;
    }

    /** Puts the thumbs at the start values (kept inside the range and in order) and reports them as a change. */
    public void apply() {
        selectedMin = clamp(Math.min(minStartValue, maxStartValue));
        selectedMax = clamp(Math.max(minStartValue, maxStartValue));
        notifyChange();
        invalidate();
    }

    public void setOnRangeSeekbarChangeListener(ValueChangeListener listener) {
        changeListener = listener;
        notifyChange();
    }

    public void setOnRangeSeekbarFinalValueListener(FinalValueListener listener) {
        finalListener = listener;
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) dp(32), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(left(), y, right(), y, track);
        canvas.drawLine(xOf(selectedMin), y, xOf(selectedMax), y, range);
        canvas.drawCircle(xOf(selectedMin), y, dp(10), thumb);
        canvas.drawCircle(xOf(selectedMax), y, dp(10), thumb);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = clamp(Math.round(valueOf(event.getX())));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(value - selectedMin) <= Math.abs(value - selectedMax) && value <= selectedMax;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) selectedMin = Math.min(value, selectedMax);
                else selectedMax = Math.max(value, selectedMin);
                notifyChange();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (finalListener != null) finalListener.finalValue(selectedMin, selectedMax);
                return true;
            default:
                return true;
        }
    }

    private void notifyChange() {
        if (changeListener != null) changeListener.valueChanged(selectedMin, selectedMax);
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float left() {
        return getPaddingLeft() + dp(10);
    }

    private float right() {
        return getWidth() - getPaddingRight() - dp(10);
    }

    private float xOf(float value) {
        float span = maxValue - minValue;
        return left() + (span == 0f ? 0f : (value - minValue) / span) * (right() - left());
    }

    private float valueOf(float x) {
        float width = right() - left();
        return minValue + (width <= 0f ? 0f : (x - left()) / width) * (maxValue - minValue);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
