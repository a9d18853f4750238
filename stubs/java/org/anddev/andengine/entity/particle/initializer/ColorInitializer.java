// Stand-in for AndEngine's ColorInitializer (GLES1 API): a random starting colour.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

public class ColorInitializer extends BaseTripleValueInitializer {
	public ColorInitializer(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pRed, pGreen, pGreen, pBlue, pBlue);
	}

	@Override
	protected void onInitializeParticle(final Particle pParticle, final float pRed, final float pGreen, final float pBlue) {
		pParticle.setColor(pRed, pGreen, pBlue);
	}
}
