// Stand-in for AndEngine's RectangularShape (GLES1 API): width/height, centred rotation and scale, contains and collision in scene space.
package org.anddev.andengine.entity.shape;

public abstract class RectangularShape extends Shape {
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mRotationCenterX = mScaleCenterX = pWidth * 0.5f;
		mRotationCenterY = mScaleCenterY = pHeight * 0.5f;
	}

	@Override public float getWidth() { return mWidth; }
	@Override public float getHeight() { return mHeight; }
	@Override public float getWidthScaled() { return mWidth * mScaleX; }
	@Override public float getHeightScaled() { return mHeight * mScaleY; }

	/** Changes the size; a rotation or scale centre still at the old middle moves to the new middle. */
	public void setSize(final float pWidth, final float pHeight) {
		// AndEngine's setSize leaves the centres where they are; here a centre still at the old
		// middle moves, so 50 for width 100 becomes 100 for width 200.
		if (mRotationCenterX == mWidth * 0.5f) { mRotationCenterX = pWidth * 0.5f; }
		if (mRotationCenterY == mHeight * 0.5f) { mRotationCenterY = pHeight * 0.5f; }
		if (mScaleCenterX == mWidth * 0.5f) { mScaleCenterX = pWidth * 0.5f; }
		if (mScaleCenterY == mHeight * 0.5f) { mScaleCenterY = pHeight * 0.5f; }
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return convertLocalToSceneCoordinates(mWidth * 0.5f, mHeight * 0.5f);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	@Override
	protected float[] getSceneVertices() {
		final float[] a = convertLocalToSceneCoordinates(0, 0);
		final float[] b = convertLocalToSceneCoordinates(mWidth, 0);
		final float[] c = convertLocalToSceneCoordinates(mWidth, mHeight);
		final float[] d = convertLocalToSceneCoordinates(0, mHeight);
		return new float[] { a[0], a[1], b[0], b[1], c[0], c[1], d[0], d[1] };
	}
}
