/*
 * Ring-shaped bonus burst whose emitter circle widens while spawning is on, with a colour ramp
 * picked by the colour passed in (red, yellow or any other value). init(time) builds the
 * initializers and modifiers. start() adds them to the system, stamps the start time, attaches the
 * system to the scene, enables spawning and registers this object as an update handler. stop()
 * only disables spawning, and ParicleMengment uses the start and maximum times to decide when to
 * call stop() and remove().
 */
package pl.dalmevia.caps.particles;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Color;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.engine.handler.IUpdateHandler;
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

import pl.dalmevia.caps.GameLogics.GameLogic;
import pl.dalmevia.caps.levelLoader.LevelObject;

public class BonusParticle implements ParticleController, IUpdateHandler {
	
	public LevelObject obj;
	public LevelObject player;
	/**
	 * Current ring radius, starting at radiusStart; onUpdate() adds 1 per update, so a ring
	 * started at 10 reaches 70 after 60 updates.
	 */
	float radius;

	public Vector2 bonusPos = new Vector2();
	public boolean bonusAction = false;
	
	private AlphaInitializer alphaIni;
	private VelocityInitializer velIni;
	private RotationInitializer rotIni;
	private AccelerationInitializer accIni;
	private ScaleModifier scaleMod, scaleMod2;
	private AlphaModifier alphaMod, alphaMod2;
	private ColorInitializer colorIni;
	private ColorModifier colorMod, colorMod2;
	private ExpireModifier expMod;

	public boolean doParticle = false;
	long startTime;
	/**
	 * -1 means no limit, and ParicleMengment then skips its stop check.
	 */
	long maximumTime = -1;
	Scene scene;
	public CircleOutlineParticleEmitter emiter;
	public ParticleSystem system;
	int color;
	GameLogic game;

	public BonusParticle(float centerX, float centerY, float radiusStart, int color, TextureRegion textureRegion,
			float increaseRate, float decreaseRate, Scene scene, GameLogic game, LevelObject obj, LevelObject player) {

		emiter = new CircleOutlineParticleEmitter(centerX, centerY, radiusStart);
		// Spawns 150 particles per second, with at most 150 alive at once.
		system = new ParticleSystem(emiter, 150, 150, 150, textureRegion);

		radius = radiusStart;
		this.scene = scene;
		this.color = color;
		this.game = game;
		this.obj = obj;
		this.player = player;
	}

	@Override
	public void start() {

		// These fields stay null until init() runs, so init() must be called first.
		system.addParticleInitializer(alphaIni);
		system.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		system.addParticleInitializer(velIni);
		system.addParticleInitializer(rotIni);
		system.addParticleInitializer(colorIni);
		system.addParticleModifier(colorMod);
		// Only the red and yellow bursts have a second colour ramp.
		if (colorMod2 != null) {
			system.addParticleModifier(colorMod2);
		}
		system.addParticleModifier(scaleMod);
		system.addParticleModifier(scaleMod2);
		system.addParticleModifier(alphaMod);
		system.addParticleModifier(alphaMod2);
		system.addParticleInitializer(accIni);
		system.addParticleModifier(expMod);
		// Built afresh on each start(): red held at 1, green 0 to 0.5 and blue held at 0 over the
		// first 3 seconds of a particle's life.
		system.addParticleModifier(new ColorModifier(1, 1, 0, 0.5f, 0, 0,
				0f, 3));

		// Replaces the time given to init(); ParicleMengment measures elapsed time from this
		// value.
		startTime = System.currentTimeMillis();
		scene.attachChild(system);
		system.setParticlesSpawnEnabled(true);
		scene.registerUpdateHandler(this);
	}

	@Override
	public void init(long time) {

		// Particles move at up to 180 and accelerate at 0 to 200 units per second on each axis,
		// and live 0.1 to 1 s. Their alpha fades from 0 to 1 over the first half second and back
		// to 0 by one second.
		alphaIni = new AlphaInitializer(0f);
		velIni = new VelocityInitializer(-180.0f, 180.0f, -180.0f, 180.0f);
		rotIni = new RotationInitializer(0.0f, 360.0f);
		accIni = new AccelerationInitializer(0.0f, 200.0f, 0.0f, 200.0f);
		scaleMod = new ScaleModifier(0.5f, 2.0f, 0.0f, 1f);
		scaleMod2 = new ScaleModifier(2f, 1f, 0.5f, 1f);
		alphaMod = new AlphaModifier(0f, 1f, 0f, 0.5f);
		alphaMod2 = new AlphaModifier(1f, 0f, 0.5f, 1f);
		expMod = new ExpireModifier(0.1f, 1);
		// Colour is matched exactly against android.graphics.Color constants. Any other value
		// starts red, ramps red 0 to 1 and green 0 to 0.5 over one second, and leaves colorMod2
		// null.
		if (color == Color.RED) {
			// Red starts green; over the first half second green rises 0 to 1 and blue falls 1 to
			// 0, and colorMod2 holds green at 1 from 0.5 to 1 s.
			colorMod = new ColorModifier(0, 0, 0, 1, 1, 0, 0, 0.5f);
			colorMod2 = new ColorModifier(0, 0, 1, 1, 0, 0, 0.5f, 1);
			 colorIni = new ColorInitializer(0, 1, 0);
		} else if (color == Color.YELLOW) {
			colorMod = new ColorModifier(1, 1, 1, 1, 0, 0, 0, 0.5f);
			colorMod2 = new ColorModifier(1, 1, 1, 1, 0, 0, 0.5f, 1);
			colorIni = new ColorInitializer(1, 1, 0);
		} else {
			colorIni = new ColorInitializer(1, 0, 0);
			colorMod = new ColorModifier(0, 1, 0, 0.5f, 0, 0,
					0, 1);
		}

		startTime = time;
	}

	@Override
	public void stop() {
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
		// The detach, and the unregistering of the handler start() registered, are deferred to the
		// scene's update thread rather than done from the caller.
		scene.postRunnable(new Runnable() {

			@Override
			public void run() {
				scene.detachChild(system);
				scene.unregisterUpdateHandler(BonusParticle.this);
			}
		});
	}

	@Override
	public boolean isSpawning() {
		return system.isParticlesSpawnEnabled();

	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// the emitter ring grows while particles are spawning
		if (system.isParticlesSpawnEnabled()) {
			// A fixed step per update that ignores pSecondsElapsed, so the widening speed follows
			// the frame rate.
			radius = radius + 1;
			emiter.setRadius(radius);

		}

	}

	@Override
	public void reset() {

	}
	
	public void setCenter(float x, float y) {
		emiter.setCenter(x, y);

	}

}
