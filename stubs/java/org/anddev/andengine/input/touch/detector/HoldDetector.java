// Stand-in for AndEngine's HoldDetector (GLES1 API): a pointer kept down long enough without moving far is a hold.
// onHold fires from onUpdate (register it as an update handler) while the hold lasts; onHoldFinished fires on release.
package org.anddev.andengine.input.touch.detector;

import android.os.SystemClock;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.input.touch.TouchEvent;

public class HoldDetector extends BaseDetector implements IUpdateHandler {
    private static final long TRIGGER_HOLD_MINIMUM_MILLISECONDS_DEFAULT = 200;
    private static final float TRIGGER_HOLD_MAXIMUM_DISTANCE_DEFAULT = 10;

    private long mTriggerHoldMinimumMilliseconds = TRIGGER_HOLD_MINIMUM_MILLISECONDS_DEFAULT;
    private float mTriggerHoldMaximumDistance = TRIGGER_HOLD_MAXIMUM_DISTANCE_DEFAULT;
    private final IHoldDetectorListener mHoldDetectorListener;

    private int mPointerID = INVALID_POINTER_ID;
    private long mDownTimeMilliseconds = Long.MIN_VALUE;
    private float mDownX, mDownY;
    private float mHoldX, mHoldY;
    private boolean mMaximumDistanceExceeded;

    public HoldDetector(final IHoldDetectorListener pHoldDetectorListener) {
        this.mHoldDetectorListener = pHoldDetectorListener;
    }

    public void setTriggerHoldMinimumMilliseconds(final long pMilliseconds) { this.mTriggerHoldMinimumMilliseconds = pMilliseconds; }
    public void setTriggerHoldMaximumDistance(final float pDistance) { this.mTriggerHoldMaximumDistance = pDistance; }

    public boolean isHolding() {
        return this.mPointerID != INVALID_POINTER_ID && !this.mMaximumDistanceExceeded
                && SystemClock.uptimeMillis() - this.mDownTimeMilliseconds >= this.mTriggerHoldMinimumMilliseconds;
    }

    @Override
    protected boolean onManagedTouchEvent(final TouchEvent pSceneTouchEvent) {
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                this.mPointerID = pSceneTouchEvent.getPointerID();
                this.mDownTimeMilliseconds = getEventTime(pSceneTouchEvent);
                this.mDownX = this.mHoldX = x;
                this.mDownY = this.mHoldY = y;
                this.mMaximumDistanceExceeded = false;
                return true;
            case TouchEvent.ACTION_MOVE:
                if (this.mPointerID != pSceneTouchEvent.getPointerID()) {
                    return false;
                }
                this.track(x, y);
                return true;
            case TouchEvent.ACTION_UP:
            case TouchEvent.ACTION_CANCEL:
                if (this.mPointerID != pSceneTouchEvent.getPointerID()) {
                    return false;
                }
                this.track(x, y);
                final long holdMilliseconds = getEventTime(pSceneTouchEvent) - this.mDownTimeMilliseconds;
                this.mPointerID = INVALID_POINTER_ID;
                if (!this.mMaximumDistanceExceeded && holdMilliseconds >= this.mTriggerHoldMinimumMilliseconds) {
                    this.mHoldDetectorListener.onHoldFinished(this, holdMilliseconds, this.mHoldX, this.mHoldY);
                }
                return true;
            default:
                return false;
        }
    }

    private void track(final float pX, final float pY) {
        this.mHoldX = pX;
        this.mHoldY = pY;
        final float dX = pX - this.mDownX;
        final float dY = pY - this.mDownY;
        if (dX * dX + dY * dY > this.mTriggerHoldMaximumDistance * this.mTriggerHoldMaximumDistance) {
            this.mMaximumDistanceExceeded = true;
        }
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (this.isEnabled() && this.isHolding()) {
            this.mHoldDetectorListener.onHold(this, SystemClock.uptimeMillis() - this.mDownTimeMilliseconds, this.mHoldX, this.mHoldY);
        }
    }

    @Override
    public void reset() {
        this.mPointerID = INVALID_POINTER_ID;
        this.mMaximumDistanceExceeded = false;
    }

    public static interface IHoldDetectorListener {
        void onHold(HoldDetector pHoldDetector, long pHoldTimeMilliseconds, float pHoldX, float pHoldY);

        void onHoldFinished(HoldDetector pHoldDetector, long pHoldTimeMilliseconds, float pHoldX, float pHoldY);
    }
}
