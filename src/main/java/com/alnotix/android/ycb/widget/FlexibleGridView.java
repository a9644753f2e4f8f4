/*
 * A GridView that, when its layout height is wrap_content, asks for a height large enough for
 * every row; any other height is measured unchanged.
 */
package com.alnotix.android.ycb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class FlexibleGridView extends GridView {

    public FlexibleGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FlexibleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexibleGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec = heightMeasureSpec;
        // With wrap_content, let the grid take the height of all its rows instead of scrolling
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // The size is shifted right by two because a measure spec keeps its mode in the top
            // two bits, leaving 30 bits for the size. AT_MOST with that bound lets the GridView
            // size itself to its full content.
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

}
