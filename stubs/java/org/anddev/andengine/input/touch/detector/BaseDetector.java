// Stand-in for AndEngine's BaseDetector (GLES1 API): a switchable touch-gesture detector that can serve as a scene touch listener.
package org.anddev.andengine.input.touch.detector;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BaseDetector implements Scene.IOnSceneTouchListener {
    protected static final int INVALID_POINTER_ID = -1;

    private boolean mEnabled = true;

    public boolean isEnabled() {
        return this.mEnabled;
    }

    public void setEnabled(final boolean pEnabled) {
        this.mEnabled = pEnabled;
    }

    protected abstract boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent);

    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        return this.onTouchEvent(pSceneTouchEvent);
    }

    /** Hands the event on only while enabled. */
    public final boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
        return this.mEnabled && this.onManagedTouchEvent(pSceneTouchEvent);
    }

    /** The event's time from its MotionEvent, or the uptime clock when it has none. */
    protected static long getEventTime(final TouchEvent pTouchEvent) {
        final MotionEvent motionEvent = pTouchEvent.getMotionEvent();
        return motionEvent != null ? motionEvent.getEventTime() : SystemClock.uptimeMillis();
    }
}
