/*
 * Polls every added controller on each update. It stops spawning once the milliseconds since
 * getStartTime() exceed getMaximumTime(), and calls remove() once they exceed that limit plus
 * 10000.
 */
package pl.dalmevia.caps.particles;

import java.util.Vector;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class ParicleMengment implements IUpdateHandler {
	Vector<ParticleController> particles = new Vector<ParticleController>();

	public void addParticle(ParticleController particle) {
		particles.add(particle);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (particles.size() > 0) {
			for (int i = 0; i < particles.size(); i++) {

				if (particles.get(i).getMaximumTime() != -1) {
					if (System.currentTimeMillis()
							- particles.get(i).getStartTime() > particles
							.get(i).getMaximumTime()) {
						// isSpawning() reports whether spawning is still enabled, so stop() is
						// called only while it is.
						if(particles.get(i).isSpawning()) {
							particles.get(i).stop();
						}
					}
				}

				// With a limit of 2000, stop comes after 2000 ms and removal after 12000 ms; with
				// -1 the stop check is skipped and removal comes after 9999 ms.
				if (System.currentTimeMillis()
						- particles.get(i).getStartTime() > particles.get(i)
						.getMaximumTime() + 10000) {
					particles.get(i).remove();
				}

			}
		}
	}

	@Override
	public void reset() {

	}
}
