package com.syretix.mgsuapp.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a one pixel line of the given colour resource between the rows of a RecyclerView.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();

    public DividerItemDecoration(Context context, int colorId) {
        paint.setColor(ContextCompat.getColor(context, colorId));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // No line after the last row.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int bottom = child.getBottom();
            canvas.drawRect(left, bottom, right, bottom + 1, paint);
        }
    }
}
