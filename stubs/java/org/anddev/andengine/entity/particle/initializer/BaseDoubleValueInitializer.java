// Stand-in for AndEngine's BaseDoubleValueInitializer (GLES1 API): hands each particle two random values.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

public abstract class BaseDoubleValueInitializer extends BaseSingleValueInitializer {
	protected float mMinValueB;
	protected float mMaxValueB;

	public BaseDoubleValueInitializer(final float pMinValueA, final float pMaxValueA, final float pMinValueB,
			final float pMaxValueB) {
		super(pMinValueA, pMaxValueA);
		this.mMinValueB = pMinValueB;
		this.mMaxValueB = pMaxValueB;
	}

	protected abstract void onInitializeParticle(Particle pParticle, float pValueA, float pValueB);

	@Override
	protected void onInitializeParticle(final Particle pParticle, final float pValueA) {
		this.onInitializeParticle(pParticle, pValueA, getRandomValue(this.mMinValueB, this.mMaxValueB));
	}
}
