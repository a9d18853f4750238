// Stand-in for AndEngine's Shape (GLES1 API): touch-area defaults and scene-space collision tests; no blend function is kept.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape {
	public Shape(final float pX, final float pY) {
		super(pX, pY);
	}

	/**
	 * The blend factors are ignored, whereas AndEngine's Shape stores them for drawing.
	 */
	@Override
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** The outline in scene coordinates, as x0,y0,x1,y1,... (a line has two points). */
	protected abstract float[] getSceneVertices();

	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		return pOtherShape instanceof Shape && overlap(getSceneVertices(), ((Shape) pOtherShape).getSceneVertices());
	}

	/** Separating-axis test for two convex outlines (segments included). Touching counts as overlap. */
	static boolean overlap(final float[] pA, final float[] pB) {
		return !separated(pA, pA, pB) && !separated(pB, pA, pB);
	}

	private static boolean separated(final float[] pAxesFrom, final float[] pA, final float[] pB) {
		final int n = pAxesFrom.length / 2;
		for (int i = 0; i < n; i++) {
			final int j = (i + 1) % n;
			final float ex = pAxesFrom[2 * j] - pAxesFrom[2 * i], ey = pAxesFrom[2 * j + 1] - pAxesFrom[2 * i + 1];
			if (separatedOn(-ey, ex, pA, pB) || (n == 2 && separatedOn(ex, ey, pA, pB))) {
				return true;
			}
		}
		return false;
	}

	private static boolean separatedOn(final float pAxisX, final float pAxisY, final float[] pA, final float[] pB) {
		if (pAxisX == 0 && pAxisY == 0) {
			return false;
		}
		float minA = Float.POSITIVE_INFINITY, maxA = Float.NEGATIVE_INFINITY, minB = minA, maxB = maxA;
		for (int i = 0; i < pA.length; i += 2) {
			final float d = pA[i] * pAxisX + pA[i + 1] * pAxisY;
			minA = Math.min(minA, d);
			maxA = Math.max(maxA, d);
		}
		for (int i = 0; i < pB.length; i += 2) {
			final float d = pB[i] * pAxisX + pB[i + 1] * pAxisY;
			minB = Math.min(minB, d);
			maxB = Math.max(maxB, d);
		}
		return maxA < minB || maxB < minA;
	}
}
