// Stand-in for AndEngine's Line (GLES1 API): a segment from (x, y) to (x2, y2) in parent coordinates; collides as a segment, draws nothing.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

public class Line extends Shape {
	protected float mX2;
	protected float mY2;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth) {
		super(pX1, pY1);
		mX2 = pX2;
		mY2 = pY2;
	}

	/** Moves the whole line so that its first point is at (pX, pY). */
	@Override
	public void setPosition(final float pX, final float pY) {
		mX2 += pX - mX;
		mY2 += pY - mY;
		super.setPosition(pX, pY);
	}

	@Override public float getWidth() { return mX2 - mX; }
	@Override public float getHeight() { return mY2 - mY; }
	@Override public float getWidthScaled() { return getWidth() * mScaleX; }
	@Override public float getHeightScaled() { return getHeight() * mScaleY; }

	@Override
	public boolean contains(final float pX, final float pY) {
		return false;
	}

	@Override
	protected float[] getSceneVertices() {
		final float[] a = convertLocalToSceneCoordinates(0, 0);
		final float[] b = convertLocalToSceneCoordinates(mX2 - mX, mY2 - mY);
		return new float[] { a[0], a[1], b[0], b[1] };
	}
}
