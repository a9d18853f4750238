// Stand-in for AndEngine's particle AlphaModifier (GLES1 API): alpha from -> to over [fromTime, toTime] of a particle's life.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class AlphaModifier extends BaseValueSpanModifier {
	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
		super(new float[] { pFromAlpha }, new float[] { pToAlpha }, pFromTime, pToTime);
	}

	@Override
	protected void onSetValues(final Particle pParticle, final float[] pValues) {
		pParticle.setAlpha(pValues[0]);
	}
}
