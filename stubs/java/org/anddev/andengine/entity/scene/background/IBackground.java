// Stand-in for AndEngine's IBackground (GLES1 API): what a scene shows behind its entities; nothing is drawn.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.opengl.IDrawable;

public interface IBackground extends IDrawable, IUpdateHandler {
}
