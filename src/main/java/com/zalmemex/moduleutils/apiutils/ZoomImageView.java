/*
 * Shows an image fit and centred, then lets touch move it. The first touch copies the fit-centre
 * matrix into zoomMatrix and switches to MATRIX scale type. After that, pinches scale that one
 * matrix about the fingers' focus point and one-finger scrolls translate it. Both detectors write
 * the same matrix back with setImageMatrix.
 */
package com.zalmemex.moduleutils.apiutils;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：先居中适配显示，双指缩放、单指拖动
 */
public class ZoomImageView extends ImageView {
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //第一次触摸时从居中适配的位置开始缩放
        if (getScaleType() != ScaleType.MATRIX) {
            // Copying the current image matrix keeps the picture where FIT_CENTER placed it.
            // Switching to MATRIX with an identity matrix would instead draw it at natural size
            // from the top-left corner.
            zoomMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(zoomMatrix);
        }
        scaleDetector.onTouchEvent(event);
        // Scrolls are ignored while a pinch is in progress, so moving two fingers does not also
        // pan the image.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
