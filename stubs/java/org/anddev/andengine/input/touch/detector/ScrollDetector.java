// Stand-in for AndEngine's ScrollDetector (GLES1 API): once a pointer has moved past the trigger distance,
// every further MOVE (and the final UP/CANCEL) reports the distance since the last report.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollDetector extends BaseDetector {
    private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT = 10;

    private float mTriggerScrollMinimumDistance;
    private final IScrollDetectorListener mScrollDetectorListener;

    private int mPointerID = INVALID_POINTER_ID;
    private boolean mTriggered;
    private float mLastX, mLastY;

    public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
        this(TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT, pScrollDetectorListener);
    }

    public ScrollDetector(final float pTriggerScrollMinimumDistance, final IScrollDetectorListener pScrollDetectorListener) {
        this.mTriggerScrollMinimumDistance = pTriggerScrollMinimumDistance;
        this.mScrollDetectorListener = pScrollDetectorListener;
    }

    @Override
    protected boolean onManagedTouchEvent(final TouchEvent pSceneTouchEvent) {
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                this.mPointerID = pSceneTouchEvent.getPointerID();
                this.mLastX = x;
                this.mLastY = y;
                this.mTriggered = false;
                return true;
            case TouchEvent.ACTION_MOVE:
            case TouchEvent.ACTION_UP:
            case TouchEvent.ACTION_CANCEL:
                if (this.mPointerID != pSceneTouchEvent.getPointerID()) {
                    return false;
                }
                final float dX = x - this.mLastX;
                final float dY = y - this.mLastY;
                final boolean end = !pSceneTouchEvent.isActionMove();
                if (!this.mTriggered && (Math.abs(dX) > this.mTriggerScrollMinimumDistance || Math.abs(dY) > this.mTriggerScrollMinimumDistance)) {
                    this.mTriggered = true;
                }
                if (this.mTriggered) {
                    this.mLastX = x;
                    this.mLastY = y;
                    this.mScrollDetectorListener.onScroll(this, pSceneTouchEvent, dX, dY);
                }
                if (end) {
                    this.mPointerID = INVALID_POINTER_ID;
                    this.mTriggered = false;
                }
                return true;
            default:
                return false;
        }
    }

    public static interface IScrollDetectorListener {
        void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
    }
}
