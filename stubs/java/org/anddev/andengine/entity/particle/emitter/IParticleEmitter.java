// Stand-in for AndEngine's IParticleEmitter (GLES1 API): gives the position of the next particle.
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public interface IParticleEmitter extends IUpdateHandler {
	/** Writes the next particle's position into pOffset[0] (x) and pOffset[1] (y). */
	void getPositionOffset(float[] pOffset);
}
