// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry here serves: a small
// replacement written for this project. The image is fitted centred; pinch and double tap zoom it
// between the minimum and maximum scale, and a zoomed image pans by dragging.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float DOUBLE_TAP_SCALE = 3f;

    // Fit-centre matrix of the drawable, and the user's zoom and pan on top of it.
    private Matrix baseMatrix;
    private Matrix userMatrix;
    private final Matrix drawMatrix = new Matrix();
    private float minScale = 1f;
    private float maxScale = DOUBLE_TAP_SCALE;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The superclass constructor may already set a drawable; the matrices exist only from here on.
        baseMatrix = new Matrix();
        userMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Drags pan with no fling afterwards, unlike the library, which keeps a flung
                // image moving.
                userMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between min(3, maximum scale) and exactly 1 rather than the minimum
                // scale, jumping without animation; the library animates through its minimum,
                // medium and maximum scales.
                float target = getScale() < Math.min(DOUBLE_TAP_SCALE, maxScale) - 0.01f
                        ? Math.min(DOUBLE_TAP_SCALE, maxScale) : 1f;
                zoomTo(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * Accepts any value, whereas the library throws IllegalArgumentException when the minimum is
     * not below its medium scale.
     */
    public void setMinimumScale(float scale) {
        minScale = scale;
    }

    public void setMaximumScale(float scale) {
        maxScale = scale;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While zooming or zoomed, a parent such as a ViewPager must not take the drag.
        if (getParent() != null && (event.getPointerCount() > 1 || getScale() > 1.01f)) {
            // The library gives the drag back to the parent once a pan reaches an image edge; this
            // stub holds the parent off for any multi-touch or zoomed gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private float getScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        scale = Math.max(minScale, Math.min(maxScale, scale));
        float factor = scale / getScale();
        userMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private void resetMatrix() {
        if (userMatrix == null) {
            return;
        }
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        userMatrix.reset();
        applyMatrix();
    }

    // Keeps the image on screen: centred on an axis where it is smaller than the view, otherwise
    // with no gap at its edges.
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(userMatrix);
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float vw = getWidth() - getPaddingLeft() - getPaddingRight();
            float vh = getHeight() - getPaddingTop() - getPaddingBottom();
            userMatrix.postTranslate(fix(rect.left, rect.right, vw), fix(rect.top, rect.bottom, vh));
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }

    private static float fix(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
