/*
 * Stand-in for the wheel view of the WheelPicker library (com.aigestudio.wheelpicker), which no
 * registry serves. A plain View: it shows its items as rows around a centre row, keeps the
 * selected position, lets the user drag or tap another row into the centre and reports that
 * choice to its OnItemSelectedListener. Only the members the app's pickers call.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the items as rows around a centre row, and lets a drag or a tap bring another row to the
 * centre. The selected position and the drag offset together decide where each row sits. A release
 * clears the offset, and the listener is told only when the centre position has changed.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private List<Object> data = new ArrayList<>();
    private int selectedPosition = -1;
    private int visibleItemCount = 7;
    private int itemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private boolean curved;
    private OnItemSelectedListener listener;

    // the drag in progress, in pixels; positive moves the rows down
    private float dragOffset;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelPicker(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList<>() : new ArrayList<Object>(data);
        if (selectedPosition > this.data.size() - 1) {
            selectedPosition = this.data.size() - 1;
        } else if (selectedPosition < 0 && !this.data.isEmpty()) {
            selectedPosition = 0;
        }
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.min(Math.max(position, 0), data.size() - 1);
        dragOffset = 0;
        invalidate();
    }

    /** The position in the centre, or -1 while there are no items. */
    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    /** Curved wheels fade the rows away from the centre. */
    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int getItemHeight() {
        return (int) (paint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (Object item : data) {
            maxWidth = Math.max(maxWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) maxWidth + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float half = getHeight() / 2f + itemHeight;
        int centre = positionAfterDrag();

        // lines above and below the centre row
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);

        float textOffset = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            float rowY = centerY + (i - selectedPosition) * itemHeight + dragOffset;
            float distance = Math.abs(rowY - centerY);
            if (distance > half) {
                continue;
            }
            paint.setColor(i == centre ? selectedItemTextColor : itemTextColor);
            if (curved) {
                // This stub only fades the rows by their distance from the centre, whereas the
                // library's curved wheel also bends the rows as if they were on a turning drum.
                paint.setAlpha((int) (255 * (1 - distance / half)));
            }
            canvas.drawText(String.valueOf(data.get(i)), centerX, rowY - textOffset, paint);
        }
        paint.setAlpha(255);
    }

    private int positionAfterDrag() {
        int position = selectedPosition - Math.round(dragOffset / getItemHeight());
        return Math.min(Math.max(position, 0), data.size() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // keeps a scrolling parent from taking the drag
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    float itemHeight = getItemHeight();
                    dragOffset += event.getY() - lastY;
                    // the first and last rows cannot leave the centre
                    dragOffset = Math.min(dragOffset, selectedPosition * itemHeight);
                    dragOffset = Math.max(dragOffset, -(data.size() - 1 - selectedPosition) * itemHeight);
                    invalidate();
                }
                lastY = event.getY();
                return true;
            // A release settles on its row at once, with no fling. The library's wheel, by
            // contrast, keeps scrolling after a fast swipe and glides into place before it
            // reports.
            case MotionEvent.ACTION_UP:
                int position;
                if (dragging) {
                    position = positionAfterDrag();
                } else {
                    // a tap picks the row under the finger
                    position = selectedPosition + Math.round((event.getY() - getHeight() / 2f) / getItemHeight());
                    position = Math.min(Math.max(position, 0), data.size() - 1);
                }
                select(position);
                return true;
            case MotionEvent.ACTION_CANCEL:
                select(positionAfterDrag());
                return true;
            default:
                return true;
        }
    }

    private void select(int position) {
        dragOffset = 0;
        dragging = false;
        invalidate();
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onItemSelected(this, data.get(position), position);
            }
        }
    }
}
