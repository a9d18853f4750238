// Stand-in for AndEngine's ColorBackground (GLES1 API): keeps a colour; draws nothing.
package org.anddev.andengine.entity.scene.background;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public class ColorBackground implements IBackground {
	private float mRed, mGreen, mBlue, mAlpha = 1;
	private boolean mColorEnabled = true;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public ColorBackground(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		setColor(pRed, pGreen, pBlue, pAlpha);
	}

	@Override public void setColor(final float pRed, final float pGreen, final float pBlue) { mRed = pRed; mGreen = pGreen; mBlue = pBlue; }
	@Override public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) { setColor(pRed, pGreen, pBlue); mAlpha = pAlpha; }
	public float getRed() { return mRed; }
	public float getGreen() { return mGreen; }
	public float getBlue() { return mBlue; }
	public float getAlpha() { return mAlpha; }
	public boolean isColorEnabled() { return mColorEnabled; }
	public void setColorEnabled(final boolean pColorEnabled) { mColorEnabled = pColorEnabled; }

	@Override public void onDraw(final GL10 pGL, final Camera pCamera) { }
	@Override public void onUpdate(final float pSecondsElapsed) { }
	@Override public void reset() { }
}
