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
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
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
	private boolean mDisposed;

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
		if (this.mDisposed) {
			return;
		}
		this.mWorld.step(pSecondsElapsed, this.mVelocityIterations, this.mPositionIterations);
		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() {
		this.mPhysicsConnectorManager.reset();
	}

	public World getWorld() {
		return this.mWorld;
	}

	public int getVelocityIterations() {
		return this.mVelocityIterations;
	}

	public int getPositionIterations() {
		return this.mPositionIterations;
	}

	public void setVelocityIterations(final int pVelocityIterations) {
		this.mVelocityIterations = pVelocityIterations;
	}

	public void setPositionIterations(final int pPositionIterations) {
		this.mPositionIterations = pPositionIterations;
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return this.mPhysicsConnectorManager;
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.remove(pPhysicsConnector);
	}

	public void clearPhysicsConnectors() {
		this.mPhysicsConnectorManager.clear();
	}

	public Body createBody(final BodyDef pDef) {
		this.assertUsable();
		return this.mWorld.createBody(pDef);
	}

	/** Also unregisters the connectors of the body, which would otherwise read a freed body. */
	public void destroyBody(final Body pBody) {
		this.assertUsable();
		for (int i = this.mPhysicsConnectorManager.size() - 1; i >= 0; i--) {
			if (this.mPhysicsConnectorManager.get(i).getBody() == pBody) {
				this.mPhysicsConnectorManager.remove(i);
			}
		}
		this.mWorld.destroyBody(pBody);
	}

	public Joint createJoint(final JointDef pDef) {
		this.assertUsable();
		return this.mWorld.createJoint(pDef);
	}

	public void destroyJoint(final Joint pJoint) {
		this.assertUsable();
		this.mWorld.destroyJoint(pJoint);
	}

	public void setContactListener(final ContactListener pListener) {
		this.mWorld.setContactListener(pListener);
	}

	public Vector2 getGravity() {
		return this.mWorld.getGravity();
	}

	public void setGravity(final Vector2 pGravity) {
		this.mWorld.setGravity(pGravity);
	}

	/** A fresh list of the world's bodies. */
	public List<Body> getBodies() {
		final List<Body> bodies = new ArrayList<Body>();
		if (!this.mDisposed) {
			final Array<Body> array = new Array<Body>(false, Math.max(1, this.mWorld.getBodyCount()));
			this.mWorld.getBodies(array);
			for (int i = 0; i < array.size; i++) {
				bodies.add(array.get(i));
			}
		}
		return bodies;
	}

	public int getBodyCount() {
		return this.mDisposed ? 0 : this.mWorld.getBodyCount();
	}

	public void clearForces() {
		this.mWorld.clearForces();
	}

	public boolean isDisposed() {
		return this.mDisposed;
	}

	/** Frees the native world; later updates do nothing. */
	public void dispose() {
		if (!this.mDisposed) {
			this.mDisposed = true;
			this.mPhysicsConnectorManager.clear();
			this.mWorld.dispose();
		}
	}

	private void assertUsable() {
		if (this.mDisposed) {
			throw new IllegalStateException("PhysicsWorld is disposed");
		}
		if (this.mWorld.isLocked()) {
			throw new IllegalStateException("PhysicsWorld is locked: bodies and joints cannot change during a step");
		}
	}
}
