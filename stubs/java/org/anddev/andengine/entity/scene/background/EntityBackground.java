// Stand-in for AndEngine's EntityBackground (GLES1 API): an entity shown behind the scene; it is updated with the scene, never drawn.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.IEntity;

public class EntityBackground extends ColorBackground {
	protected IEntity mEntity;

	public EntityBackground(final IEntity pEntity) {
		super(0, 0, 0);
		mEntity = pEntity;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mEntity.onUpdate(pSecondsElapsed);
	}
}
