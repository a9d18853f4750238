// Stand-in for AndEngine's ClickDetector (GLES1 API): a DOWN followed soon enough by UP (or CANCEL) of the same pointer is a click.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class ClickDetector extends BaseDetector {
    private static final long TRIGGER_CLICK_MAXIMUM_MILLISECONDS_DEFAULT = 200;

    private long mTriggerClickMaximumMilliseconds;
    private final IClickDetectorListener mClickDetectorListener;
    private int mPointerID = INVALID_POINTER_ID;
    private long mDownTimeMilliseconds = Long.MIN_VALUE;

    public ClickDetector(final IClickDetectorListener pClickDetectorListener) {
        this(TRIGGER_CLICK_MAXIMUM_MILLISECONDS_DEFAULT, pClickDetectorListener);
    }

    public ClickDetector(final long pTriggerClickMaximumMilliseconds, final IClickDetectorListener pClickDetectorListener) {
        this.mTriggerClickMaximumMilliseconds = pTriggerClickMaximumMilliseconds;
        this.mClickDetectorListener = pClickDetectorListener;
    }

    public void setTriggerClickMaximumMilliseconds(final long pClickMaximumMilliseconds) {
        this.mTriggerClickMaximumMilliseconds = pClickMaximumMilliseconds;
    }

    @Override
    protected boolean onManagedTouchEvent(final TouchEvent pSceneTouchEvent) {
        switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                this.mPointerID = pSceneTouchEvent.getPointerID();
                this.mDownTimeMilliseconds = getEventTime(pSceneTouchEvent);
                return true;
            case TouchEvent.ACTION_UP:
            case TouchEvent.ACTION_CANCEL:
                if (this.mPointerID != pSceneTouchEvent.getPointerID()) {
                    return false;
                }
                final long pressMilliseconds = getEventTime(pSceneTouchEvent) - this.mDownTimeMilliseconds;
                this.mPointerID = INVALID_POINTER_ID;
                this.mDownTimeMilliseconds = Long.MIN_VALUE;
                if (pressMilliseconds <= this.mTriggerClickMaximumMilliseconds) {
                    this.mClickDetectorListener.onClick(this, pSceneTouchEvent);
                }
                return true;
            default:
                return false;
        }
    }

    public static interface IClickDetectorListener {
        void onClick(ClickDetector pClickDetector, TouchEvent pTouchEvent);
    }
}
