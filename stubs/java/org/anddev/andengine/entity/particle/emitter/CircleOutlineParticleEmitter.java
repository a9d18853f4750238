// Stand-in for AndEngine's CircleOutlineParticleEmitter (GLES1 API): random positions on the circle's outline.
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.util.MathUtils;

public class CircleOutlineParticleEmitter extends BaseCircleParticleEmitter {
	public CircleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		super(pCenterX, pCenterY, pRadius);
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		final double angle = MathUtils.RANDOM.nextFloat() * 2 * Math.PI;
		pOffset[0] = this.mCenterX + (float) (Math.cos(angle) * this.mRadiusX);
		pOffset[1] = this.mCenterY + (float) (Math.sin(angle) * this.mRadiusY);
	}
}
