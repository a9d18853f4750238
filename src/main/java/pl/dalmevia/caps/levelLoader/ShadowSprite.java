/*
 * Places a shadow sprite on every frame at a fixed (4, 4) offset turned by the negative of the
 * parent's rotation, so the parent's own rotation cancels out the turn.
 */
package pl.dalmevia.caps.levelLoader;

import android.graphics.Matrix;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class ShadowSprite extends Sprite {

	Matrix mMatrix = new Matrix();
	Sprite parent;
	float parentWidth;
	float parentHeigh;
	float maxLevelX;
	float maxLevelY;

	public ShadowSprite(float pX, float pY, TextureRegion pTextureRegion,
			Sprite parent) {
		super(pX, pY, pTextureRegion);
		this.parent = parent;

		parentWidth = parent.getWidthScaled();
		parentHeigh = parent.getHeightScaled();

	}

	public ShadowSprite(float pX, float pY, TextureRegion pTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pTextureRegion, pRectangleVertexBuffer);
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// Fixed shadow offset, rotated against the parent's rotation
		float x = 4f;
		float y = 4f;
		float points[] = new float[] { x, y };
		float dst[] = new float[2];

		mMatrix.reset();
		// Built without a parent sprite, the shadow turns against the entity it is attached to.
		float parentRotation = (parent != null ? parent : getParent()).getRotation();
		mMatrix.setRotate(-parentRotation, 0, 0);
		// With the parent at 90 degrees, rotating (4, 4) by -90 gives (4, -4).
		mMatrix.mapPoints(dst, points);

		// The position fields are set directly after super.onManagedUpdate, so the constructor's
		// position and any move made during the update are overwritten on every frame.
		mX = dst[0];
		mY = dst[1];

	}

}
