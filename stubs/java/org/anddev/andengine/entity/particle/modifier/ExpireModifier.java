// Stand-in for AndEngine's ExpireModifier (GLES1 API): gives each particle a death time in [min, max] seconds of lifetime.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.initializer.BaseSingleValueInitializer;

public class ExpireModifier extends BaseSingleValueInitializer implements IParticleModifier {
	public ExpireModifier(final float pLifeTime) {
		this(pLifeTime, pLifeTime);
	}

	public ExpireModifier(final float pMinLifeTime, final float pMaxLifeTime) {
		super(pMinLifeTime, pMaxLifeTime);
	}

	@Override
	protected void onInitializeParticle(final Particle pParticle, final float pLifeTime) {
		pParticle.setDeathTime(pLifeTime);
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
	}
}
