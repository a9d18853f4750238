// Stand-in for AndEngine's BaseTripleValueInitializer (GLES1 API): hands each particle three random values.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

public abstract class BaseTripleValueInitializer extends BaseDoubleValueInitializer {
	protected float mMinValueC;
	protected float mMaxValueC;

	public BaseTripleValueInitializer(final float pMinValueA, final float pMaxValueA, final float pMinValueB,
			final float pMaxValueB, final float pMinValueC, final float pMaxValueC) {
		super(pMinValueA, pMaxValueA, pMinValueB, pMaxValueB);
		this.mMinValueC = pMinValueC;
		this.mMaxValueC = pMaxValueC;
	}

	protected abstract void onInitializeParticle(Particle pParticle, float pValueA, float pValueB, float pValueC);

	@Override
	protected void onInitializeParticle(final Particle pParticle, final float pValueA, final float pValueB) {
		this.onInitializeParticle(pParticle, pValueA, pValueB, getRandomValue(this.mMinValueC, this.mMaxValueC));
	}
}
