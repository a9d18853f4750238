/*
 * Recognises double taps in a stream of touch events and reports them to a listener.
 * onManagedTouchEvent turns each short press into a tap by timing it from ACTION_DOWN to release,
 * then passes it to addTap. addTap keeps the two most recent taps and fires the listener when they
 * are close enough in both time and position. The pending down time, the tap list and the three
 * limits are state kept across calls, so a press is only counted if its DOWN is seen before its
 * UP.
 */
package pl.dalmevia.caps.Menu;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.BaseDetector;

public class DoubleTapDetector extends BaseDetector{
        // ===========================================================
        // Constants
        // ===========================================================

        private static final long TRIGGER_CLICK_MAXIMUM_MILLISECONDS_DEFAULT = 200;
        /**
         * Longest gap, in milliseconds, between the down times of two taps that still counts as a
         * double tap.
         */
        private static final long TRIGGER_DOUBLE_TAP_MAXIMUM_MILLISECONDS_DEFAULT = 200;
        /**
         * Largest distance between two taps' positions, in the motion event's coordinate units,
         * that still counts as a double tap.
         */
        private static final long TRIGGER_DOUBLE_TAP_MAXIMUM_DISTANECE_DEFAULT = 50;

        // ===========================================================
        // Fields
        // ===========================================================

        private long mTriggerClickMaximumMilliseconds;
        /**
         * These initialisers are always overwritten, because both constructors end up in the
         * four-argument one, which assigns all three limits.
         */
        private long mTriggerDoubleMaximumMilliseconds = TRIGGER_DOUBLE_TAP_MAXIMUM_MILLISECONDS_DEFAULT;
        private long mTriggerDoubleMaximumDistance = TRIGGER_DOUBLE_TAP_MAXIMUM_DISTANECE_DEFAULT;
        /**
         * Holds at most two taps at any time, since addTap trims it on each add and clears it
         * after a match.
         */
        ArrayList<Tap> taps = new ArrayList<Tap>();

        /**
         * Long.MIN_VALUE marks that no uncounted press is pending, and the check on release keeps
         * this value out of the subtraction.
         */
        private long mDownTimeMilliseconds = Long.MIN_VALUE;

        private final IDoubleTapDetectorListener mDoubleTapDetectorListener;

        // ===========================================================
        // Constructors
        // ===========================================================

        public DoubleTapDetector(
                        final long pTriggerClickMaximumMilliseconds,
                        final long pTriggerDoubleMaximumMilliseconds,
                        final long pTriggerDoubleMaximumDistance,
                        final IDoubleTapDetectorListener pDoubleTapDetectorListener) {
            super();
            this.mTriggerClickMaximumMilliseconds = pTriggerClickMaximumMilliseconds;
            this.mDoubleTapDetectorListener = pDoubleTapDetectorListener;
            this.mTriggerDoubleMaximumMilliseconds = pTriggerDoubleMaximumMilliseconds;
            this.mTriggerDoubleMaximumDistance = pTriggerDoubleMaximumDistance;
        }

        public DoubleTapDetector(final IDoubleTapDetectorListener pDoubleTapDetectorListener) {
            this(TRIGGER_CLICK_MAXIMUM_MILLISECONDS_DEFAULT,TRIGGER_DOUBLE_TAP_MAXIMUM_MILLISECONDS_DEFAULT,TRIGGER_DOUBLE_TAP_MAXIMUM_DISTANECE_DEFAULT, pDoubleTapDetectorListener);
        }

        // ===========================================================
        // Getter & Setter
        // ===========================================================

        public long getTriggerClickMaximumMilliseconds() {
            return this.mTriggerClickMaximumMilliseconds;
        }

        /**
         * Only the click limit can change after construction; the double-tap time and distance
         * limits stay fixed.
         */
        public void setTriggerClickMaximumMilliseconds(
                        final long pClickMaximumMilliseconds) {
            this.mTriggerClickMaximumMilliseconds = pClickMaximumMilliseconds;
        }

        // ===========================================================
        // Methods for/from SuperClass/Interfaces
        // ===========================================================

        @Override
        public boolean onManagedTouchEvent(final TouchEvent pSceneTouchEvent) {
            // Down, up and cancel are reported as consumed, while any other action, such as a
            // move, returns false.
            boolean consumed = true;
            switch(pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                            this.mDownTimeMilliseconds = pSceneTouchEvent.getMotionEvent().getDownTime();
                            break;
                    case TouchEvent.ACTION_UP:
                    // A cancel is handled like a release, so a short press that ends in a cancel
                    // still counts as a tap.
                    case TouchEvent.ACTION_CANCEL:
                            final long upTimeMilliseconds = pSceneTouchEvent.getMotionEvent().getEventTime();
                            // A press held longer than the click limit adds no tap, and its down
                            // time stays until the next press. A release with no press since the
                            // last tap adds none either.
                            if(this.mDownTimeMilliseconds != Long.MIN_VALUE && upTimeMilliseconds - this.mDownTimeMilliseconds <= this.mTriggerClickMaximumMilliseconds) {
                                    this.mDownTimeMilliseconds = Long.MIN_VALUE;
                                    addTap(pSceneTouchEvent);
                            }
                            break;
                    default:
                            consumed = false;
            }
            return consumed;
        }

        // ===========================================================
        // Methods
        // ===========================================================

        public void addTap(TouchEvent pSceneTouchEvent)
        {
            // The tap is stamped with its press's down time, not its release time, and placed at
            // the motion event's coordinates. For example, presses starting at 1000 ms and 1150 ms
            // give a gap of 150 ms, however long each was held.
            taps.add(new Tap(pSceneTouchEvent.getMotionEvent().getDownTime(), pSceneTouchEvent.getMotionEvent().getX(), pSceneTouchEvent.getMotionEvent().getY()));
            // Only the last two taps are ever compared.
            if(taps.size() > 2)
            {
                taps.remove(0);
            }
            
            if(taps.size() >= 2)
            {
                // Both limits are inclusive and the distance is Euclidean. Taps at (0,0) and
                // (30,40) are 50 apart, which meets the default limit of 50, so with a 150 ms gap
                // they fire the listener.
                if(((taps.get(taps.size()-1).getTime() - taps.get(taps.size()-2).getTime()) <= mTriggerDoubleMaximumMilliseconds) && (taps.get(taps.size()-1).getPos().dst(taps.get(taps.size()-2).getPos()) <= mTriggerDoubleMaximumDistance))
                {
                    this.mDoubleTapDetectorListener.onDoubleTap(this,pSceneTouchEvent);
                    // Clearing after a match means a third quick tap starts a new pair instead of
                    // pairing with the second tap and firing again.
                    taps.clear();
                }
            }
                
        }

        // ===========================================================
        // Inner and Anonymous Classes
        // ===========================================================
        public static interface IDoubleTapDetectorListener {
            // ===========================================================
            // Methods
            // ===========================================================

            public void onDoubleTap(final DoubleTapDetector pDoubleTapDetector, final TouchEvent pSceneTouchEvent);
        }
        
        /**
         * Record of one tap's down time and position, read only by the comparison in addTap.
         */
        private class Tap {
                long time;
                Vector2 position;
                public Tap(long time, float x, float y)
                {
                    this.time = time;
                    position = new Vector2(x, y);
                }
                public long getTime(){return time;}
                public Vector2 getPos(){return position;}
        }
}
