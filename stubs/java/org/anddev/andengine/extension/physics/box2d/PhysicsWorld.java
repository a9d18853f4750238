// Stand-in for AndEngine's Box2D-extension PhysicsWorld (GLES1 API): wraps a real libGDX Box2D World, steps it on
// every update and then updates the registered PhysicsConnectors.
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	public static final int VELOCITY_ITERATIONS_DEFAULT = 8;
	public static final int POSITION_ITERATIONS_DEFAULT = 8;

	private static boolean sNativesLoaded;

	protected final World mWorld;
	protected final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();
	protected int mVelocityIterations;
	protected int mPositionIterations;

	/** Loads the Box2D native library once (per class loader). */
	public static synchronized void loadNatives() {
		if (!sNativesLoaded) {
			Box2D.init();
			sNativesLoaded = true;
		}
	}

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		this(pGravity, pAllowSleep, VELOCITY_ITERATIONS_DEFAULT, POSITION_ITERATIONS_DEFAULT);
	}

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations,
			final int pPositionIterations) {
		loadNatives();
		this.mWorld = new World(pGravity, pAllowSleep);
		this.mVelocityIterations = pVelocityIterations;
		this.mPositionIterations = pPositionIterations;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mWorld.step(pSecondsElapsed, this.mVelocityIterations, this.mPositionIterations);
		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() {
		this.mPhysicsConnectorManager.reset();
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.add(pPhysicsConnector);
	}

	public Body createBody(final BodyDef pDef) {
		// This stub throws IllegalStateException while the world is locked mid-step, unlike
		// AndEngine's PhysicsWorld, which passes the call straight to Box2D without this check.
		this.assertUsable();
		return this.mWorld.createBody(pDef);
	}

	public void setContactListener(final ContactListener pListener) {
		this.mWorld.setContactListener(pListener);
	}

	/** A fresh list of the world's bodies. */
	public List<Body> getBodies() {
		final List<Body> bodies = new ArrayList<Body>();
		final Array<Body> array = new Array<Body>(false, Math.max(1, this.mWorld.getBodyCount()));
		this.mWorld.getBodies(array);
		for (int i = 0; i < array.size; i++) {
			bodies.add(array.get(i));
		}
		return bodies;
	}

	private void assertUsable() {
		if (this.mWorld.isLocked()) {
			throw new IllegalStateException("PhysicsWorld is locked: bodies and joints cannot change during a step");
		}
	}
}
