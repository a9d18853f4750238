// Stand-in for AndEngine's particle ScaleModifier (GLES1 API): scale from -> to over [fromTime, toTime].
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class ScaleModifier extends BaseValueSpanModifier {
	public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
		this(pFromScale, pToScale, pFromScale, pToScale, pFromTime, pToTime);
	}

	public ScaleModifier(final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY,
			final float pFromTime, final float pToTime) {
		super(new float[] { pFromScaleX, pFromScaleY }, new float[] { pToScaleX, pToScaleY }, pFromTime, pToTime);
	}

	@Override
	protected void onSetValues(final Particle pParticle, final float[] pValues) {
		pParticle.setScale(pValues[0], pValues[1]);
	}
}
