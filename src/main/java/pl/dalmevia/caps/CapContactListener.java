/*
 * Handles Box2D contact callbacks between level objects, each picked out by its name prefix. On
 * contact with glue or coffee, a cap is flagged and its linear damping changes. On contact with a
 * bonus that is still visible, game logic is told which bonus the cap touched. Hits between two
 * caps, or between a cap and a solid object, play sounds and may vibrate, depending on the
 * relative speed at the contact point. doGameLevel then raises the damping of CPU-side caps.
 * endContact puts the flags back and restores the base damping. objectA and objectB are fields
 * that each callback overwrites.
 */
package pl.dalmevia.caps;

import android.app.Service;
import android.os.Vibrator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;

import pl.dalmevia.caps.GameLogics.GameType;
import pl.dalmevia.caps.Menu.Main;
import pl.dalmevia.caps.levelLoader.LevelObject;

public class CapContactListener implements ContactListener {

	/**
	 * All matches use startsWith, so "kapsel1…" and "kapsel2…" both count as caps.
	 */
	String glueName = "klej", cofeeName = "plama", bonusOneName = "bonus1", bonusTwoName = "bonus2", outOfTableName = "tlo",
			capName = "kapsel";

	CapWars game;
	LevelObject objectA;
	LevelObject objectB;
	Vibrator vibrator;

	public CapContactListener(CapWars game) {
		this.game = game;
		vibrator = (Vibrator) game.getSystemService(Service.VIBRATOR_SERVICE);
	}

	@Override
	public void beginContact(Contact contact) {
		objectA = (LevelObject) contact.getFixtureA().getBody().getUserData();
		objectB = (LevelObject) contact.getFixtureB().getBody().getUserData();

		// A body without LevelObject user data is ignored.
		if (objectA != null && objectB != null) {

			// Tile-tile, sensor-sensor, non-physics and bodiless pairs are dropped before any name
			// checks.
			if( objectA.name.startsWith("tile") && objectB.name.startsWith("tile"))
			return;
			if (objectA.isSensor() && objectB.isSensor() )
				return;
			if (!objectA.isPhysicsBody() || !objectB.isPhysicsBody() )
				return;
			if (objectA.getBody() == null || objectB.getBody() == null )
				return;

			// The isGlue guard stops repeat contacts, such as those from several fixtures, from
			// replaying the sound. A damping of 10 brakes the cap hard.
			if (objectA.name.startsWith(glueName) && objectB.name.startsWith(capName))
			if(!objectB.isGlue)
			{
				game.sounds.playCapWithGlue();
				objectB.isGlue = true;
				objectB.isShapeColidateWithSensor = true;
				objectB.getBody().setLinearDamping(10f);
			}

			if (objectB.name.startsWith(glueName) && objectA.name.startsWith(capName)) 
			if(!objectA.isGlue)
			{
				game.sounds.playCapWithGlue();
				objectA.isGlue = true;
				objectA.isShapeColidateWithSensor = true;
				objectA.getBody().setLinearDamping(10f);
			}

			// The guard tests isGlue, not isCofee, so a cap already on glue keeps the glue's
			// damping. Coffee sets damping to 0.
			if (objectA.name.startsWith(cofeeName) && objectB.name.startsWith(capName))
			if(!objectB.isGlue)
			{
				game.sounds.playCapWithCoffe();
				objectB.isCofee = true;
				objectB.isShapeColidateWithSensor = true;
				objectB.getBody().setLinearDamping(0f);
			}

			if (objectB.name.startsWith(cofeeName) && objectA.name.startsWith(capName))
			if(!objectA.isGlue)
			{
				game.sounds.playCapWithCoffe();
				objectA.isCofee = true;
				objectA.isShapeColidateWithSensor = true;
				objectA.getBody().setLinearDamping(0f);
			}

			// A bonus works only while its face is visible. Both bonus kinds pass the bonus first
			// and the cap second, and both play the same sound.
			if (objectA.name.startsWith(bonusOneName) && objectB.name.startsWith(capName))
			if(objectA.getFace().isVisible())
			{
				game.gameLogic.bonusFlyActivation(objectA, objectB);
				game.sounds.playBonusOne();
			}

			if (objectB.name.startsWith(bonusOneName) && objectA.name.startsWith(capName))
			if(objectB.getFace().isVisible())
			{
				game.gameLogic.bonusFlyActivation(objectB, objectA);
				game.sounds.playBonusOne();
			}

			if (objectA.name.startsWith(bonusTwoName) && objectB.name.startsWith(capName))
			if(objectA.getFace().isVisible())
			{
				game.gameLogic.bonusFlyActivation(objectA, objectB);
				game.sounds.playBonusOne();
			}

			if (objectB.name.startsWith(bonusTwoName) && objectA.name.startsWith(capName))
			if(objectB.getFace().isVisible())
			{
				game.gameLogic.bonusFlyActivation(objectB, objectA);
				game.sounds.playBonusOne();
			}

			if (objectA.name.startsWith(capName) && objectB.name.startsWith(capName)) {

				// The force is the relative speed at the first manifold point. For example, va
				// (12,0) minus vb (-3,4) is (15,-4), with a length of about 15.5. That plays the
				// hit sound (at least 10) but gives no vibration (less than 30). Sounds and
				// vibration both depend on isVibra.
				Vector2 contactPos = contact.getWorldManifold().getPoints()[0];
				Vector2 va = objectA.getBody().getLinearVelocityFromWorldPoint(contactPos);
				va.sub(objectB.getBody().getLinearVelocityFromWorldPoint(contactPos));
				float force = va.len();

				if (game.isVibra && force >= 10) {
					game.sounds.playCapWithCap();
				}
				if (game.isVibra && force >= 30) {
					// In human-vs-CPU games vibration needs a force above 150. In other game types
					// 30 or more is enough.
					if (game.gameType == GameType.GAME_HUMAN_VS_CPU) {
						if (force > 150) {
							vibrator.vibrate(50);
						}
					} else {
						vibrator.vibrate(50);
					}
				}

				doGameLevel(objectA);
				doGameLevel(objectB);
			}
			else if (objectB.name.startsWith(capName) && !objectA.name.startsWith(capName) && !objectA.isSensor()) {
				Vector2 contactPos = contact.getWorldManifold().getPoints()[0];
				Vector2 va = objectA.getBody().getLinearVelocityFromWorldPoint(contactPos);
				va.sub(objectB.getBody().getLinearVelocityFromWorldPoint(contactPos));
				float force = va.len();
				if (game.isVibra && force >= 10) {
					game.sounds.playCapWithObject();
				}


				doGameLevel(objectB);
			}
			else if (objectA.name.startsWith(capName) && !objectB.name.startsWith(capName) && !objectB.isSensor()) {
				Vector2 contactPos = contact.getWorldManifold().getPoints()[0];
				Vector2 va = objectA.getBody().getLinearVelocityFromWorldPoint(contactPos);
				va.sub(objectB.getBody().getLinearVelocityFromWorldPoint(contactPos));
				float force = va.len();
				if (game.isVibra && force >= 10) {
					game.sounds.playCapWithObject();
				}

				doGameLevel(objectA);
			}
		}
	}

	@Override
	public void endContact(Contact contact) {
		objectA = (LevelObject) contact.getFixtureA().getBody().getUserData();
		objectB = (LevelObject) contact.getFixtureB().getBody().getUserData();
		if (objectA != null && objectB != null) {

			// Every glue or coffee end resets the other object, whatever its name; a coffee end
			// leaves the damping of a glued object to the glue.
			if (objectA.name.startsWith(glueName) ){
				objectB.isGlue = false;
				objectB.isShapeColidateWithSensor = false;
				// Restoring the base linearDamping also undoes the scaling from doGameLevel.
				objectB.getBody().setLinearDamping(objectB.linearDamping);
			}

			if (objectB.name.startsWith(glueName)) {
				objectA.isGlue = false;
				objectA.isShapeColidateWithSensor = false;
				objectA.getBody().setLinearDamping(objectA.linearDamping);
			}

			if (objectA.name.startsWith(cofeeName)  ){
				objectB.isCofee = false;
				objectB.isShapeColidateWithSensor = false;
				if (!objectB.isGlue)
					objectB.getBody().setLinearDamping(objectB.linearDamping);
			}

			if (objectB.name.startsWith(cofeeName)) {
				objectA.isCofee = false;
				objectA.isShapeColidateWithSensor = false;
				if (!objectA.isGlue)
					objectA.getBody().setLinearDamping(objectA.linearDamping);
			}

		}
	}

	/**
	 * Box2D needs these callbacks, and nothing here acts before or after the solver step.
	 */
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	/**
	 * The damping is scaled from the base linearDamping rather than the current value, so repeated
	 * hits never compound. For example, base 2.0 becomes 2.3 for a team-2 cap in human-vs-CPU
	 * games above easy level. A cap on glue or coffee keeps that surface's damping.
	 */
	public void doGameLevel(LevelObject cap) {
		// On easy level the damping is left unchanged.
		if (game.CapserAI_Level == Main.LEVEL_EASY) {
			return;
		}
		if (game.gameType == GameType.GAME_HUMAN_VS_CPU && cap.name.startsWith("kapsel2") && !cap.isGlue && !cap.isCofee) {
			cap.getBody().setLinearDamping(cap.linearDamping * 1.15f);
		}
	}
}
