// Stand-in for AndEngine's IEntityModifier (GLES1 API): a modifier that works on an entity.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	@Override
	IEntityModifier clone();

	public static interface IEntityModifierListener extends IModifier.IModifierListener<IEntity> {
	}
}
