// Stand-in for AndEngine's CircleParticleEmitter (GLES1 API): random positions inside the circle (ellipse).
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.util.MathUtils;

public class CircleParticleEmitter extends BaseCircleParticleEmitter {
	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		super(pCenterX, pCenterY, pRadius);
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		final double angle = MathUtils.RANDOM.nextFloat() * 2 * Math.PI;
		final double distance = Math.sqrt(MathUtils.RANDOM.nextFloat()); // uniform over the area
		pOffset[0] = this.mCenterX + (float) (Math.cos(angle) * distance * this.mRadiusX);
		pOffset[1] = this.mCenterY + (float) (Math.sin(angle) * distance * this.mRadiusY);
	}
}
