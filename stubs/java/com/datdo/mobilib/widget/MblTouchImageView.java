// Stand-in for mobilib (com.datdo.mobilib), which no registry serves: an ImageView that the user
// pans with one finger and zooms with two, between a minimum and a maximum zoom.
package com.datdo.mobilib.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class MblTouchImageView extends ImageView {
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private float mMinZoom = 1f;
    private float mMaxZoom = 1f;
    private float mZoom = 1f;
    private float mLastX;
    private float mLastY;

    public MblTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = Math.max(mMinZoom, Math.min(mMaxZoom, mZoom * detector.getScaleFactor()));
                float factor = zoom / mZoom;
                mZoom = zoom;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /** The four sides are the padding kept around the image. */
    public void setOptions(float minZoom, float maxZoom, float initialZoom, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        mMinZoom = minZoom;
        mMaxZoom = maxZoom;
        mZoom = initialZoom;
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        mMatrix.setScale(initialZoom, initialZoom);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
            mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            setImageMatrix(mMatrix);
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }
}
