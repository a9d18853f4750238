// Stand-in for AndEngine's RectangleParticleEmitter (GLES1 API): random positions inside the rectangle about the centre.
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.util.MathUtils;

public class RectangleParticleEmitter extends BaseRectangleParticleEmitter {
	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY, pWidth, pHeight);
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		pOffset[0] = this.mCenterX + (MathUtils.RANDOM.nextFloat() - 0.5f) * this.mWidth;
		pOffset[1] = this.mCenterY + (MathUtils.RANDOM.nextFloat() - 0.5f) * this.mHeight;
	}
}
