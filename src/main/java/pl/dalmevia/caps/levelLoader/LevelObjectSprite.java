/*
 * A sprite that draws at most two of its children: the first behind its own texture and the second
 * in front. Any further children are never drawn. setFace attaches the shadow first, so the shadow
 * appears under the object.
 */
package pl.dalmevia.caps.levelLoader;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LevelObjectSprite extends Sprite {
	public LevelObjectSprite(final float pX, final float pY,
			final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		/* Draw transformations. */
		pGL.glPushMatrix();
		// The children are read after the matrix push and drawn inside the parent's
		// transformation, so they follow its position, rotation and scale.
		final ArrayList<IEntity> children = this.mChildren;

		this.onApplyTransformations(pGL);

		/* Draw children behind. */
		if (this.mChildren != null && this.mChildrenVisible
				&& children.size() > 0) {
			if (children.get(0) != null) {
				children.get(0).onDraw(pGL, pCamera);
			}
		}

		/* Draw self. */
		this.doDraw(pGL, pCamera);

		/* Draw children in-front. */
		if (this.mChildren != null && this.mChildrenVisible
				&& children.size() > 1) {
			if (children.get(1) != null) {
				children.get(1).onDraw(pGL, pCamera);
			}
		}

		pGL.glPopMatrix();
	}
}
