// Stand-in for AndEngine's ColorBackground (GLES1 API): draws nothing, so keeps no colour.
package org.anddev.andengine.entity.scene.background;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public class ColorBackground implements IBackground {
	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
	}

	@Override public void onDraw(final GL10 pGL, final Camera pCamera) { }
	@Override public void onUpdate(final float pSecondsElapsed) { }
	@Override public void reset() { }
}
