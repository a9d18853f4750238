// Stand-in for AndEngine's CameraScene (GLES1 API): a scene laid out in camera coordinates; touches are converted through its camera.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene() {
		this(null);
	}

	public CameraScene(final Camera pCamera) {
		mCamera = pCamera;
	}

	public void setCamera(final Camera pCamera) {
		mCamera = pCamera;
	}

	/** Without a camera the event stays in scene coordinates; with one it is converted for the dispatch and back after. */
	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (mCamera == null) {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		}
		mCamera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
		try {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		} finally {
			mCamera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
		}
	}
}
