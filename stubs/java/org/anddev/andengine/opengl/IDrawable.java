// Stand-in for AndEngine's IDrawable (GLES1 API): something that could draw itself; nothing is drawn here.
package org.anddev.andengine.opengl;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public interface IDrawable {
	void onDraw(GL10 pGL, Camera pCamera);
}
