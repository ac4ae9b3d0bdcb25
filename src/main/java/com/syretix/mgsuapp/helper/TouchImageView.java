/*
 * Lets the user pinch-zoom an image between 1x and 4x and drag it while zoomed. The first touch
 * copies the fitted image matrix and switches to matrix scaling. After that, the scale listener
 * and the drag code both change the same matrix. Each change passes through fitTranslation, which
 * centres an image smaller than the view and clamps a larger one so no gap shows at its edges.
 */
package com.syretix.mgsuapp.helper;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image zooms with a pinch (1x to 4x) and pans with a drag while zoomed.
 */
public class TouchImageView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fitted image, multiplied by the same factor as each postScale.
     */
    private float scale = MIN_SCALE;
    private PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so the product stays in range. At scale 3, a factor of 2 becomes
                // 4/3, giving exactly 4. At scale 1, a factor of 0.5 becomes 1.
                float factor = Math.max(MIN_SCALE / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fitTranslation();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScaleType() != ScaleType.MATRIX) {
            // Starts from the fitted image, then the matrix takes over.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags pan only while zoomed and not during a pinch. last is updated either way,
                // so the next move does not jump.
                if (scale > MIN_SCALE && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    fitTranslation();
                }
                last.set(event.getX(), event.getY());
                break;
        }
        // While zoomed the pager must not take the drag.
        getParent().requestDisallowInterceptTouchEvent(scale > MIN_SCALE);
        return true;
    }

    /**
     * Keeps the zoomed image over the view: no empty border is dragged into sight.
     */
    private void fitTranslation() {
        if (getDrawable() == null)
            return;
        float[] values = new float[9];
        matrix.getValues(values);
        float width = getDrawable().getIntrinsicWidth() * values[Matrix.MSCALE_X];
        float height = getDrawable().getIntrinsicHeight() * values[Matrix.MSCALE_Y];
        matrix.postTranslate(fix(values[Matrix.MTRANS_X], width, getWidth()), fix(values[Matrix.MTRANS_Y], height, getHeight()));
        setImageMatrix(matrix);
    }

    /**
     * Returns the shift to add to one axis's translation. With view 100 and content 200:
     * translation 20 gives -20, moving the edge to 0; translation -150 gives 50, moving it to
     * -100. With content 60, the result moves the translation to 20, which centres it.
     */
    private static float fix(float translation, float content, float view) {
        if (content <= view)
            return (view - content) / 2 - translation;
        if (translation > 0)
            return -translation;
        if (translation + content < view)
            return view - translation - content;
        return 0;
    }
}
