/*
 * Short contact spark that is its own circle-outline emitter, so the ring stays at the
 * constructor's radius and nothing grows it. init(time) builds the initializers and modifiers.
 * start() adds them, stamps the start time, attaches the system under the scene's last child and
 * enables spawning. stop() only disables spawning, and remove() detaches on the update thread.
 * ParicleMengment reads the start and maximum times to decide when to call those two.
 */
package pl.dalmevia.caps.particles;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ContactParticle extends CircleOutlineParticleEmitter implements
		ParticleController {

	private AlphaInitializer alphaIni;
	private VelocityInitializer velIni;
	private RotationInitializer rotIni;
	private ScaleModifier scaleMod, scaleMod2;
	private AlphaModifier alphaMod, alphaMod2;
	private ColorInitializer colorIni;
	private ColorModifier colorMod;
	private ExpireModifier expMod;

	long startTime;
	long maximumTime = -1;
	Scene scene;
	public ParticleSystem system;
	int color;

	public ContactParticle(float centerX, float centerY, float radiusStart,
			TextureRegion textureRegion, float increaseRate, float decreaseRate,
			Scene scene) {
		super(centerX, centerY, radiusStart);

		this.scene = scene;

		// Passing this as the emitter makes spawn positions come from this object's circle; 60
		// particles per second, at most 150 alive.
		system = new ParticleSystem(this, 60, 60, 150, textureRegion);

	}

	@Override
	public void start() {

		// These fields are null until init() runs, so init() must come first.
		system.addParticleInitializer(alphaIni);
		system.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		system.addParticleInitializer(velIni);
		system.addParticleInitializer(rotIni);
		system.addParticleInitializer(colorIni);
		system.addParticleModifier(colorMod);
		system.addParticleModifier(scaleMod);
		system.addParticleModifier(scaleMod2);
		system.addParticleModifier(alphaMod);
		system.addParticleModifier(alphaMod2);
		system.addParticleModifier(expMod);

		// Replaces the time passed to init(); elapsed-time checks use this value.
		startTime = System.currentTimeMillis();

		// The system is attached to the scene's current last child, not to the scene; remove()
		// detaches it from that child. The scene must have at least one child here.
		scene.getLastChild().attachChild(system);
		system.setParticlesSpawnEnabled(true);

	}

	@Override
	public void init(long time) {

		// Particles drift at up to 12 units per second on each axis and live 0.25 to 0.5 s. In the
		// first quarter second scale rises 0.2 to 1 and alpha 0 to 0.3, and both fall back by half
		// a second.
		alphaIni = new AlphaInitializer(1f);
		velIni = new VelocityInitializer(-12.0f, 12.0f, -12.0f, 12.0f);
		rotIni = new RotationInitializer(0.0f, 360.0f);

		scaleMod = new ScaleModifier(0.2f, 1f, 0.0f, 0.25f);
		scaleMod2 = new ScaleModifier(1f, 0.2f, 0.25f, 0.5f);
		alphaMod = new AlphaModifier(0f, 0.3f, 0f, 0.25f);
		alphaMod2 = new AlphaModifier(0.3f, 0f, 0.25f, 0.5f);
		expMod = new ExpireModifier(0.25f, 0.5f);
		// Starting from black, red rises to 1 and green and blue to 0.5 over the first quarter
		// second.
		colorMod = new ColorModifier(0, 1, 0, 0.5f, 0, 0.5f, 0f, 0.25f);
		colorIni = new ColorInitializer(0, 0, 0);

		startTime = time;
	}

	@Override
	public void stop() {
		// Halts new spawns only; the system stays attached until remove().
		system.setParticlesSpawnEnabled(false);
	}

	@Override
	public long getMaximumTime() {
		return maximumTime;

	}

	@Override
	public void setMaximumTime(long time) {
		maximumTime = time;

	}

	@Override
	public long getStartTime() {
		return startTime;
	}

	@Override
	public Scene getScene() {
		return scene;

	}

	@Override
	public void remove() {
		scene.postRunnable(new Runnable() {

			@Override
			public void run() {
				// The detach is deferred to the update thread and takes the system from whatever
				// child it was attached to in start().
				system.detachSelf();
			}
		});
	}

	@Override
	public boolean isSpawning() {
		return system.isParticlesSpawnEnabled();

	}
}
