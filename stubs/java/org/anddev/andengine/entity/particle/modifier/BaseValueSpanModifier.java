// Stand-in for AndEngine's value-span particle modifiers (GLES1 API): moves one or more values linearly from their
// "from" to their "to" while the particle's lifetime is within [fromTime, toTime]; outside it the values stay put.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public abstract class BaseValueSpanModifier implements IParticleModifier {
	private final float[] mFromValues;
	private final float[] mToValues;
	private final float[] mValues;
	protected final float mFromTime;
	protected final float mToTime;

	protected BaseValueSpanModifier(final float[] pFromValues, final float[] pToValues, final float pFromTime,
			final float pToTime) {
		this.mFromValues = pFromValues;
		this.mToValues = pToValues;
		this.mValues = new float[pFromValues.length];
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	/** Applies the values (the "from" values at spawn). */
	protected abstract void onSetValues(Particle pParticle, float[] pValues);

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		this.onSetValues(pParticle, this.mFromValues.clone());
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		final float lifeTime = pParticle.getLifeTime();
		if (lifeTime < this.mFromTime || lifeTime > this.mToTime) {
			return;
		}
		final float duration = this.mToTime - this.mFromTime;
		final float percentage = duration <= 0 ? 1 : (lifeTime - this.mFromTime) / duration;
		for (int i = 0; i < this.mValues.length; i++) {
			this.mValues[i] = this.mFromValues[i] + (this.mToValues[i] - this.mFromValues[i]) * percentage;
		}
		this.onSetValues(pParticle, this.mValues);
	}
}
