// Stand-in for AndEngine's BaseSingleValueInitializer (GLES1 API): hands each particle a random value in [min, max].
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public abstract class BaseSingleValueInitializer implements IParticleInitializer {
	protected float mMinValue;
	protected float mMaxValue;

	public BaseSingleValueInitializer(final float pMinValue, final float pMaxValue) {
		this.mMinValue = pMinValue;
		this.mMaxValue = pMaxValue;
	}

	protected abstract void onInitializeParticle(Particle pParticle, float pValue);

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		this.onInitializeParticle(pParticle, getRandomValue(this.mMinValue, this.mMaxValue));
	}

	protected static float getRandomValue(final float pMin, final float pMax) {
		return pMin == pMax ? pMax : MathUtils.random(pMin, pMax);
	}
}
