/*
 * Holds both thumbs as shares of the track and draws from them. Touches move one share and redraw.
 * Shares become values in the absolute range only when they are handed to the listener.
 */
package inc.com.wuyin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs over [min, max]. Dragging the thumb nearest the touch moves it (the two
 * never cross) and reports both chosen values to the listener.
 */
public class RangeSeekBar<T extends Number> extends View {
    private final T absoluteMin, absoluteMax;
    /**
     * Thumb radius of 12dp, in pixels; it also sets the line width (a third), the view height
     * (three times) and the inset of both track ends.
     */
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Thumb positions as a share of the bar, 0 to 1. */
    private double minShare = 0, maxShare = 1;
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        radius = 12 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#51C1B7"));
        paint.setStrokeWidth(radius / 3);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (radius * 3));
    }

    private float xOf(double share) {
        // The track runs from radius to width minus radius, so thumbs at 0 or 1 are drawn whole;
        // width 300 and radius 24 put share 0.5 at x 150.
        return (float) (radius + share * (getWidth() - 2 * radius));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        canvas.drawCircle(xOf(minShare), y, radius, paint);
        canvas.drawCircle(xOf(maxShare), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // This inverts xOf and clamps the result to 0..1, so a drag past either end pins the thumb
        // there.
        double share = Math.min(1, Math.max(0, (e.getX() - radius) / (getWidth() - 2 * radius)));
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Keeps a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            // When the thumbs coincide, the distances tie: a touch left of them takes the min
            // thumb, and any other touch takes the max thumb, so the two can be pulled apart.
            draggingMin = Math.abs(share - minShare) < Math.abs(share - maxShare)
                    || (minShare == maxShare && share < minShare);
        }
        if (draggingMin) {
            minShare = Math.min(share, maxShare);
        } else {
            maxShare = Math.max(share, minShare);
        }
        invalidate();
        listener.onRangeSeekBarValuesChanged(this, valueOf(minShare), valueOf(maxShare));
        return true;
    }

    @SuppressWarnings("unchecked")
    private T valueOf(double share) {
        double value = absoluteMin.doubleValue() + share * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
        // Integer bounds give a rounded Integer, so min 0, max 100 and share 0.456 report 46;
        // other types give a boxed Double.
        Number number = absoluteMin instanceof Integer ? Integer.valueOf((int) Math.round(value)) : (Number) value;
        return (T) number;
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }
}
