/*
 * Gives each new particle a fixed-speed velocity in a random direction between heading and heading
 * plus range, in radians; the min and max values from the base class are ignored.
 */
package pl.dalmevia.caps.particles;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.initializer.BaseDoubleValueInitializer;

public class InjectionInitializer extends BaseDoubleValueInitializer {

	private float pHeading, pVelocity, pRange, pVelocityX, pVelocityY;

	public InjectionInitializer(float heading, float speed, float range) {

		super(0, 0, 0, 0);
		pHeading = heading;
		pVelocity = speed;
		pRange = range;
	}

	@Override
	public void onInitializeParticle(Particle pParticle, float pMinValue,
			float pMaxValue) {

		float chosenangle = (float) (pRange * Math.random());
		// Sine feeds x and cosine feeds y, so heading 0, range 0 and speed 100 give velocity (0,
		// 100).
		pVelocityX = (float) (Math.sin(pHeading + chosenangle) * pVelocity);
		pVelocityY = (float) (Math.cos(pHeading + chosenangle) * pVelocity);

		pParticle.getPhysicsHandler().setVelocity(pVelocityX, pVelocityY);

	}
}
