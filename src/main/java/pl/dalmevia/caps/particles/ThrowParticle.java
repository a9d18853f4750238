/*
 * Fixed-radius ring burst whose colour ramp depends on the colour passed in: red, blue or any
 * other value. init(time) builds every initializer and modifier from that colour. start() adds
 * them, stamps the start time, enables spawning and attaches the system under the scene's last
 * child, which must exist. stop() only disables spawning, and no update handler is registered, so
 * the radius never changes after construction.
 */
package pl.dalmevia.caps.particles;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Color;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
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

public class ThrowParticle implements ParticleController {

	private AlphaInitializer alphaIni;
	private VelocityInitializer velIni;
	private RotationInitializer rotIni;
	private AccelerationInitializer accIni;
	private ScaleModifier scaleMod, scaleMod2;
	private AlphaModifier alphaMod, alphaMod2;
	private ColorInitializer colorIni, colorIni2;
	private ColorModifier colorMod, colorMod2;
	private ExpireModifier expMod;

	long startTime;
	long maximumTime = -1;
	Scene scene;
	public CircleOutlineParticleEmitter emiter;
	public ParticleSystem system;
	int color;

	public ThrowParticle(float centerX, float centerY, float radiusStart, int color,
			TextureRegion textureRegion, float increaseRate, float decreaseRate,
			Scene scene) {
		emiter = new CircleOutlineParticleEmitter(centerX, centerY, radiusStart);
		this.color = color;
		this.scene = scene;
		// Spawns 60 particles per second, with at most 120 alive.
		system = new ParticleSystem(emiter, 60, 60, 120, textureRegion);

	}

	@Override
	public void start() {

		// These fields are null until init() runs, so init() must come first.
		system.addParticleInitializer(alphaIni);
		system.addParticleInitializer(accIni);
		system.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		system.addParticleInitializer(velIni);
		system.addParticleInitializer(rotIni);
		system.addParticleInitializer(colorIni);
		// Only the red and blue bursts have a second colour initializer and ramp.
		if (colorIni2 != null) {
			system.addParticleInitializer(colorIni2);
		}
		system.addParticleModifier(colorMod);
		if (colorMod2 != null) {
			system.addParticleModifier(colorMod2);
		}
		system.addParticleModifier(scaleMod);
		system.addParticleModifier(scaleMod2);
		system.addParticleModifier(alphaMod);
		system.addParticleModifier(alphaMod2);
		system.addParticleModifier(expMod);

		// Only start() sets startTime; the time passed to init() is not stored.
		startTime = System.currentTimeMillis();
		system.setParticlesSpawnEnabled(true);
		scene.getLastChild().attachChild(system);

	}

	@Override
	public void init(long time) {

		// Particles start with velocity up to 50 and acceleration up to 20 per axis, and live 0.5
		// to 1 s. Over the first half second scale goes 1 to 3 and alpha 0 to 0.3, and both return
		// by one second.
		accIni = new AccelerationInitializer(-20.0f, 20.0f, -20.0f, 20.0f);
		alphaIni = new AlphaInitializer(1f);
		velIni = new VelocityInitializer(-50.0f, 50.0f, -50.0f, 50.0f);
		rotIni = new RotationInitializer(0.0f, 360.0f);

		scaleMod = new ScaleModifier(1f, 3f, 0.0f, 0.5f);
		scaleMod2 = new ScaleModifier(3f, 1f, 0.5f, 1f);
		alphaMod = new AlphaModifier(0f, 0.3f, 0f, 0.5f);
		alphaMod2 = new AlphaModifier(0.3f, 0f, 0.5f, 1f);
		expMod = new ExpireModifier(0.5f, 1);

		// Colour is matched exactly against android.graphics.Color constants; the red and blue
		// ramps span 0 to 1.5 s of particle life.
		if (color == Color.RED) {
			// Red starts black; red falls 1 to 0 while green and blue rise 0 to 1, and colorMod2
			// is the same ramp with blue held at 0.
			colorMod = new ColorModifier(1, 0, 0, 1f, 0, 1, 0, 1.5f);
			colorIni = new ColorInitializer(0, 0, 0);
			colorMod2 = new ColorModifier(1, 0, 0, 1f, 0, 0, 0f, 1.5f);
			colorIni2 = new ColorInitializer(0, 0, 0);
		} else if (color == Color.BLUE) {
			// Blue starts at (1, 0.3, 0.3); colorMod takes green and blue 0 to 0.5 with red at 0,
			// and colorMod2 takes red 1 to 0 with the others at 0.
			colorMod = new ColorModifier(0, 0, 0, .5f, 0f, .5f, 0f, 1.5f);
			colorIni = new ColorInitializer(1, .3f, .3f);
			colorMod2 = new ColorModifier(1,0, 0, 0f,0 , 0, 0, 1.5f);
			colorIni2 = new ColorInitializer(0, 0, 0);

		} else {
			// Any other colour starts black and raises all three channels to 0.5 over the first
			// half second.
			colorMod = new ColorModifier(0, 0.5f, 0, .5f, 0, 0.5f, 0, .5f);
			colorIni = new ColorInitializer(0, 0, 0);
		}

	}

	@Override
	public void stop() {
		// Halts new spawns only; live particles run out their lifetime.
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

	}

	@Override
	public boolean isSpawning() {
		return system.isParticlesSpawnEnabled();

	}
}
