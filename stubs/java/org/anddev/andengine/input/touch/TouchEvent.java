// Stand-in for AndEngine's TouchEvent (GLES1 API): one pointer's action and position, plus the MotionEvent it came from.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;

    protected int mPointerID;
    protected float mX;
    protected float mY;
    protected int mAction;
    protected MotionEvent mMotionEvent;

    /** Not pooled: every call gives a fresh event, so callers may keep references. */
    public static TouchEvent obtain(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
        final TouchEvent touchEvent = new TouchEvent();
        touchEvent.set(pX, pY, pAction, pPointerID, pMotionEvent);
        return touchEvent;
    }

    private void set(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
        this.mX = pX;
        this.mY = pY;
        this.mAction = pAction;
        this.mPointerID = pPointerID;
        this.mMotionEvent = pMotionEvent;
    }

    public void set(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getX() { return this.mX; }
    public float getY() { return this.mY; }
    public int getPointerID() { return this.mPointerID; }
    public int getAction() { return this.mAction; }
    public MotionEvent getMotionEvent() { return this.mMotionEvent; }

    public boolean isActionMove() { return this.mAction == ACTION_MOVE; }

    @Override
    public String toString() {
        return "TouchEvent[action=" + this.mAction + ", pointer=" + this.mPointerID + ", x=" + this.mX + ", y=" + this.mY + "]";
    }
}
