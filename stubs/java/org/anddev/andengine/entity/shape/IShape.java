// Stand-in for AndEngine's IShape (GLES1 API): an entity with a size that can be touched and hit-tested.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

public interface IShape extends IEntity, Scene.ITouchArea {
	float getWidth();
	float getHeight();
	float getWidthScaled();
	float getHeightScaled();
	boolean collidesWith(IShape pOtherShape);
	void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction);
}
