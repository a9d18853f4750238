// Stand-in for AndEngine's multi-touch extension PinchZoomDetector (GLES1 API): with two pointers down, reports the
// pointer distance as a factor of the distance when the pinch began. Reads both pointers from the event's MotionEvent.
package org.anddev.andengine.extension.input.touch.detector;

import android.view.MotionEvent;

import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.BaseDetector;

public class PinchZoomDetector extends BaseDetector {
    private static final float TRIGGER_PINCHZOOM_MINIMUM_DISTANCE_DEFAULT = 10;

    private final IPinchZoomDetectorListener mPinchZoomDetectorListener;
    private float mInitialDistance;
    private float mZoomFactor = 1;
    private boolean mZooming;

    public PinchZoomDetector(final IPinchZoomDetectorListener pPinchZoomDetectorListener) throws MultiTouchException {
        // MultiTouch.isSupportedByAndroidVersion always returns true in the MultiTouch stub, so
        // this constructor never throws MultiTouchException here, unlike AndEngine, where the
        // check reflects the device's Android version and can fail on older versions.
        if (!MultiTouch.isSupportedByAndroidVersion()) {
            throw new MultiTouchException();
        }
        this.mPinchZoomDetectorListener = pPinchZoomDetectorListener;
    }

    public boolean isZooming() {
        return this.mZooming;
    }

    @Override
    protected boolean onManagedTouchEvent(final TouchEvent pSceneTouchEvent) {
        final MotionEvent motionEvent = pSceneTouchEvent.getMotionEvent();
        if (motionEvent == null) {
            return false;
        }
        final int action = motionEvent.getActionMasked();
        final boolean twoPointers = motionEvent.getPointerCount() >= 2;
        if (!this.mZooming) {
            if (twoPointers && (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_MOVE)) {
                final float distance = distance(motionEvent);
                if (distance > TRIGGER_PINCHZOOM_MINIMUM_DISTANCE_DEFAULT) {
                    this.mInitialDistance = distance;
                    this.mZoomFactor = 1;
                    this.mZooming = true;
                    this.mPinchZoomDetectorListener.onPinchZoomStarted(this, pSceneTouchEvent);
                }
            }
            return this.mZooming;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // A MOVE arrives once per pointer; report it once, for the first pointer.
                if (twoPointers && pSceneTouchEvent.getPointerID() == motionEvent.getPointerId(0)) {
                    this.mZoomFactor = distance(motionEvent) / this.mInitialDistance;
                    this.mPinchZoomDetectorListener.onPinchZoom(this, pSceneTouchEvent, this.mZoomFactor);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.mZooming = false;
                this.mPinchZoomDetectorListener.onPinchZoomFinished(this, pSceneTouchEvent, this.mZoomFactor);
                return true;
            default:
                return true;
        }
    }

    private static float distance(final MotionEvent pMotionEvent) {
        final float dX = pMotionEvent.getX(0) - pMotionEvent.getX(1);
        final float dY = pMotionEvent.getY(0) - pMotionEvent.getY(1);
        return (float) Math.sqrt(dX * dX + dY * dY);
    }

    public static interface IPinchZoomDetectorListener {
        void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent);

        void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

        void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
    }
}
