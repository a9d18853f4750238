// Stand-in for AndEngine's SpriteBackground (GLES1 API): a sprite shown behind the scene; draws nothing.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.BaseSprite;

public class SpriteBackground extends EntityBackground {
	public SpriteBackground(final BaseSprite pSprite) {
		super(pSprite);
	}
}
