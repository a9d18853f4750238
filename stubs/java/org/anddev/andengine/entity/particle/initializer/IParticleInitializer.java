// Stand-in for AndEngine's IParticleInitializer (GLES1 API): sets up a particle when it is spawned.
package org.anddev.andengine.entity.particle.initializer;

import org.anddev.andengine.entity.particle.Particle;

public interface IParticleInitializer {
	void onInitializeParticle(Particle pParticle);
}
