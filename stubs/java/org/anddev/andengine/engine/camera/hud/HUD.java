// Stand-in for AndEngine's HUD (GLES1 API): a camera scene, updated and touched by the camera it is set on.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
}
