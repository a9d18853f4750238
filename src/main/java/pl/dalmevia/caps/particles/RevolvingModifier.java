/*
 * Turns each particle once per cycle as it ages, with the cycle in the units of getLifeTime().
 */
package pl.dalmevia.caps.particles;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;

public class RevolvingModifier implements IParticleModifier {
	
	private float pCycle;
	private float pRotate;
    public RevolvingModifier(float pCycleInMilis)
    {
    	pCycle = pCycleInMilis;
    }
	@Override
	public void onInitializeParticle(Particle pParticle) {
		
	}

	@Override
	public void onUpdateParticle(Particle pParticle) {
		// Fraction of the current cycle times 360: cycle 2 and lifetime 2.5 give 0.5 / 2 * 360 =
		// 90 degrees.
		pRotate = pParticle.getLifeTime() % pCycle / pCycle * 360;
		if (pRotate > 360) {
			pRotate = pRotate - 360;
		}
		pParticle.setRotation(pRotate);
		
	}

}
