/*
 * A smooth camera that never tracks targets directly: it always chases an invisible rectangle,
 * shape, and moves that instead. A one-finger drag moves shape. Lifting the finger flings it
 * through its PhysicsHandler. fallowObject lets shape catch up with a chosen cap. Touch handling
 * keeps a small state machine in CAMERA_STATE: MOVE with one pointer down, SCALE with two, and
 * FREE once all pointers are up. addShape must be called before any touch event, setObjectChase or
 * fallowObject, because they all dereference shape or shapePhysics.
 */
package pl.dalmevia.caps;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector;
import org.anddev.andengine.input.touch.TouchEvent;

import pl.dalmevia.caps.Menu.DoubleTapDetector;

public class CapCamera extends SmoothCamera {

	static float maxZoom = 1.5f, minZoom = 0.6f, midZoom = 0.1f;
	public static float currentZoomFactor = midZoom;

	public Rectangle shape;
	public PhysicsHandler shapePhysics;
	public Cap chaseObject;
	public DoubleTapDetector mDoubleTapDetector;
	public PinchZoomDetector mPinchZoomDetector;

	float zoomStep = 0.1f;
	float rot = 1;
	long startTime;

	boolean isOneTouched = false, isSecondTouched = false;

	Vector2 firstTouch = new Vector2();
	Vector2 secondTouch = new Vector2();
	Vector2 firstTouchMove = new Vector2();
	Vector2 secondTouchMove = new Vector2();
	Vector2 firstTouchReal = new Vector2();
	Vector2 secondTouchReal = new Vector2();

	float swypeSpeedX, swypeSpeedY, swypeSpeed, distance;

	byte zoomIn = 0, zoomOut = 1, zoomNull = 2;
	byte zoomState = zoomNull;

	float dst, prevDst;
	float posX, posY;

	public byte CAMERA_MOVE = 0, CAMERA_SCALE = 1, CAMERA_FREE = 2, CAMERA_CHASE = 3;
	public byte CAMERA_STATE = CAMERA_MOVE;

	byte ZOOM_FREE = 0, ZOOM_FACTORS = 1;
	byte ZOOM_STYLE = ZOOM_FREE;

	public CapCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY,
			float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight, pMaxVelocityX, pMaxVelocityY, pMaxZoomFactorChange);

		// The AndEngine bound order is minX, maxX, minY, maxY, so the view stays within x
		// -200..1800 and y -200..1200.
		setBounds(-200, 1800, -200, 1200);
		setBoundsEnabled(true);

	}

	/**
	 * The camera follows this rectangle at its max velocity. The PhysicsHandler applies any
	 * velocity or acceleration set later to the shape on every frame. The shape starts at (400,
	 * 240).
	 */
	public void addShape(Rectangle shape) {

		this.shape = shape;
		shapePhysics = new PhysicsHandler(shape);
		shape.registerUpdateHandler(shapePhysics);
		shape.setPosition(400, 240);
		setChaseEntity(shape);
	}

	public void setObjectCenter(float x, float y) {
		this.shape.setPosition(x, y);
	}

	/**
	 * The higher max velocity lets the camera keep up with a moving cap. The starting squared
	 * distance becomes the baseline that fallowObject compares against. Clearing followsCap
	 * restarts the latch.
	 */
	public void setObjectChase(Cap object, Vector2 v) {
		setMaxVelocity(5000f, 5000f);
		this.chaseObject = object;
		prevDst = new Vector2(chaseObject.obj.getFace().getX(), chaseObject.obj.getFace().getY())
				.dst2(new Vector2(shape.getX(), shape.getY()));
		followsCap = false;
	}

	/**
	 * Counts drag events from 0 to 9 and wraps to 0. At 0 the fling's start point and start time
	 * are captured again.
	 */
	int moveCount = 0;
	boolean followsCap = false;

	/**
	 * While the squared distance from the shape to the chased cap keeps shrinking, the shape is
	 * left alone. The first time it grows, the shape snaps onto the cap and followsCap latches, so it
	 * then follows on every call until setObjectChase clears it.
	 */
	public void fallowObject() {
		if (chaseObject != null && shape != null) {
			if (chaseObject.obj != null) {
				if (chaseObject.obj.getFace() != null) {
					posX = chaseObject.obj.getFace().getX();
					posY = chaseObject.obj.getFace().getY();
					dst = new Vector2(chaseObject.obj.getFace().getX(), chaseObject.obj.getFace().getY())
							.dst2(new Vector2(shape.getX(), shape.getY()));
					// A negative difference means the distance grew. For example, prevDst 400 and
					// dst 900 give -500, so the shape snaps onto the cap.
					if (prevDst - dst < 0 && !followsCap) {
						shape.setPosition(posX, posY);
						followsCap = true;
					}
					if (followsCap)
						shape.setPosition(posX, posY);
					// Saved on every call, so each comparison is between two consecutive calls.
					prevDst = dst;
				}

			}
		}
	}

	public boolean onCameraTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

			// A new touch stops any fling that is still running.
			shapePhysics.setVelocity(0, 0);
			setMaxVelocity(5000f, 5000f);

			if (pSceneTouchEvent.getPointerID() == 0) {
				isOneTouched = true;
				distance = 0;
				prev_distance = 0;
				firstTouch.x = pSceneTouchEvent.getX();
				firstTouch.y = pSceneTouchEvent.getY();
				firstTouchMove.x = pSceneTouchEvent.getX();
				firstTouchMove.y = pSceneTouchEvent.getY();
				firstTouchReal.x = pSceneTouchEvent.getMotionEvent().getX(0);
				firstTouchReal.y = pSceneTouchEvent.getMotionEvent().getY(0);
				startTime = System.currentTimeMillis();
			} else if (pSceneTouchEvent.getPointerID() == 1) {
				isSecondTouched = true;
				distance = 0;
				prev_distance = 0;
				secondTouch.x = pSceneTouchEvent.getX();
				secondTouch.y = pSceneTouchEvent.getY();
				secondTouchMove.x = pSceneTouchEvent.getX();
				secondTouchMove.y = pSceneTouchEvent.getY();
				secondTouchReal.x = pSceneTouchEvent.getMotionEvent().getX(1);
				secondTouchReal.y = pSceneTouchEvent.getMotionEvent().getY(1);
				startTime = System.currentTimeMillis();
			}

			// Pointers 0 and 1 are tracked separately. Moves are handled only in MOVE, so a
			// two-finger touch does not pan.
			if (isSecondTouched == true && isOneTouched == true) {

				CAMERA_STATE = CAMERA_SCALE;

			} else {

				CAMERA_STATE = CAMERA_MOVE;
			}

		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {

			if (CAMERA_STATE == CAMERA_MOVE) {

				// On every tenth drag event the fling anchor is reset. The fling measured at
				// ACTION_UP then covers at most the last ten moves. firstTouchMove is not reset,
				// so the drag offset still measures from the down point.
				if (moveCount == 0) {
					shapePhysics.setVelocity(0, 0);
					if (pSceneTouchEvent.getPointerID() == 0) {
						isOneTouched = true;
						distance = 0;
						prev_distance = 0;
						firstTouch.x = pSceneTouchEvent.getX();
						firstTouch.y = pSceneTouchEvent.getY();
						firstTouchReal.x = pSceneTouchEvent.getMotionEvent().getX(0);
						firstTouchReal.y = pSceneTouchEvent.getMotionEvent().getY(0);
						startTime = System.currentTimeMillis();
					} else if (pSceneTouchEvent.getPointerID() == 1) {
						isSecondTouched = true;
						distance = 0;
						prev_distance = 0;
						secondTouch.x = pSceneTouchEvent.getX();
						secondTouch.y = pSceneTouchEvent.getY();
						secondTouchReal.x = pSceneTouchEvent.getMotionEvent().getX(1);
						secondTouchReal.y = pSceneTouchEvent.getMotionEvent().getY(1);
						startTime = System.currentTimeMillis();
					}
				}

				// Any drag stops the camera from chasing a cap.
				if (chaseObject != null) {
					chaseObject = null;
				}

				if (isOneTouched) {
					// The shape moves against the finger. For example, a finger moved from x 500
					// to x 480 places the shape at getCenterX() + 20.
					shape.setPosition(
							getCenterX() + (firstTouchMove.x - pSceneTouchEvent.getX()),
							getCenterY() + (firstTouchMove.y - pSceneTouchEvent.getY())
							);
				} else if (isSecondTouched) {
					shape.setPosition(
							getCenterX() + (secondTouchMove.x - pSceneTouchEvent.getX()),
							getCenterY() + (secondTouchMove.y - pSceneTouchEvent.getY())
							);
				}
				moveCount++;
				if (moveCount == 10) {
					moveCount = 0;
				}

			}

		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

			if (CAMERA_STATE == CAMERA_MOVE) {

				// dt is in milliseconds, so 1000/dt turns the gesture distance into a speed per
				// second. For example, 200 px over 250 ms gives x = 4, for a speed of 800 px/s.
				float dt = (System.currentTimeMillis() - startTime);
				float x = 1000 / dt;

				if (isOneTouched) {
					distance = firstTouchReal.dst(pSceneTouchEvent.getMotionEvent().getX(),
							pSceneTouchEvent.getMotionEvent().getY());
					swypeSpeed = distance * x;

					// These distances use raw MotionEvent screen coordinates, not scene
					// coordinates. The anchor minus the release point makes the fling move against
					// the finger, just as the drag does.
					distanceX = firstTouchReal.x - pSceneTouchEvent.getMotionEvent().getX();
					swypeSpeedX = distanceX * x;

					distanceY = firstTouchReal.y - pSceneTouchEvent.getMotionEvent().getY();
					swypeSpeedY = distanceY * x;

					shapePhysics.setVelocity(swypeSpeedX, swypeSpeedY);
					// The acceleration is set opposite to the fling velocity.
					shapePhysics.setAcceleration(-swypeSpeedX, -swypeSpeedY);
				}
			}

			prev_distance = 0;
			zoomState = zoomNull;

			// Each flag clears only for its own pointer. The handler returns false only when no
			// pointer is left down and the state becomes FREE.
			if (pSceneTouchEvent.getPointerID() == 0 && isOneTouched) {
				isOneTouched = false;
			}
			if (pSceneTouchEvent.getPointerID() == 1 && isSecondTouched) {
				isSecondTouched = false;
			}
			if (isOneTouched == false && isSecondTouched == false) {
				CAMERA_STATE = CAMERA_FREE;
				return false;
			}
		}

		return true;
	}

	/**
	 * distanceX and distanceY hold the fling components from the last ACTION_UP. prev_distance is
	 * reset on every touch down and release.
	 */
	float distanceX, distanceY, diffDistance, prev_distance, diffActions = 2;

	/**
	 * True only while pointers 0 and 1 are both down.
	 */
	public boolean isBothTouched() {
		return isOneTouched && isSecondTouched;
	}

}
