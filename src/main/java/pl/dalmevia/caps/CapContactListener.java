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

/**
 * Bodies carry their LevelObject as user data. The roles of the two bodies are told apart only by
 * name prefix.
 */
public class CapContactListener implements ContactListener {

	String glueName = "klej", cofeeName = "plama", bonusOneName = "bonus1", bonusTwoName = "bonus2", outOfTableName = "tlo",
			capName = "kapsel";

	CapWars game;
	LevelObject tmp1;
	LevelObject tmp2;
	Vibrator v;

	public CapContactListener(CapWars game) {
		this.game = game;
		v = (Vibrator) game.getSystemService(Service.VIBRATOR_SERVICE);
	}

	@Override
	public void beginContact(Contact contact) {
		tmp1 = (LevelObject) contact.getFixtureA().getBody().getUserData();
		tmp2 = (LevelObject) contact.getFixtureB().getBody().getUserData();

		// Contacts involving a body without LevelObject user data are ignored.
		if (tmp1 != null && tmp2 != null) {

			if( tmp1.name.startsWith("tile") && tmp2.name.startsWith("tile"))
			return;
			if (tmp1.isSensor() && tmp2.isSensor() )
				return;
			if (!tmp1.isPhysicsBody() || !tmp2.isPhysicsBody() )
				return;
			if (tmp1.getBody() == null || tmp2.getBody() == null )
				return;

			// The isGlue guard plays the sound and raises damping only once per glue contact.
			// endContact restores the object's own linearDamping.
			if (tmp1.name.startsWith(glueName) && tmp2.name.startsWith(capName))
			if(!tmp2.isGlue)
			{
				game.sounds.playCapWithGlue();
				tmp2.isGlue = true;
				tmp2.isShapeColidateWithSensor = true;
				tmp2.getBody().setLinearDamping(10f);
			}

			if (tmp2.name.startsWith(glueName) && tmp1.name.startsWith(capName)) 
			if(!tmp1.isGlue)
			{
				game.sounds.playCapWithGlue();
				tmp1.isGlue = true;
				tmp1.isShapeColidateWithSensor = true;
				tmp1.getBody().setLinearDamping(10f);
			}

			// Coffee has no effect on a glued cap. Damping 0 lets the cap slide freely.
			if (tmp1.name.startsWith(cofeeName) && tmp2.name.startsWith(capName))
			if(!tmp2.isGlue)
			{
				game.sounds.playCapWithCoffe();
				tmp2.isCofee = true;
				tmp2.isShapeColidateWithSensor = true;
				tmp2.getBody().setLinearDamping(0f);
			}

			if (tmp2.name.startsWith(cofeeName) && tmp1.name.startsWith(capName))
			if(!tmp1.isGlue)
			{
				game.sounds.playCapWithCoffe();
				tmp1.isCofee = true;
				tmp1.isShapeColidateWithSensor = true;
				tmp1.getBody().setLinearDamping(0f);
			}

			// A bonus fires only while its face is visible. bonus2 uses the same activation and
			// sound as bonus1.
			if (tmp1.name.startsWith(bonusOneName) && tmp2.name.startsWith(capName))
			if(tmp1.getFace().isVisible())
			{
				game.gameLogic.bonusFlyActivation(tmp1, tmp2);
				game.sounds.playBonusOne();
			}

			if (tmp2.name.startsWith(bonusOneName) && tmp1.name.startsWith(capName))
			if(tmp2.getFace().isVisible())
			{
				game.gameLogic.bonusFlyActivation(tmp2, tmp1);
				game.sounds.playBonusOne();
			}

			if (tmp1.name.startsWith(bonusTwoName) && tmp2.name.startsWith(capName))
			if(tmp1.getFace().isVisible())
			{
				game.gameLogic.bonusFlyActivation(tmp1, tmp2);
				game.sounds.playBonusOne();
			}

			if (tmp2.name.startsWith(bonusTwoName) && tmp1.name.startsWith(capName))
			if(tmp2.getFace().isVisible())
			{
				game.gameLogic.bonusFlyActivation(tmp2, tmp1);
				game.sounds.playBonusOne();
			}

			if (tmp1.name.startsWith(capName) && tmp2.name.startsWith(capName)) {

				// The impact strength is the relative speed of the two bodies at the first contact
				// point. A sound plays from 10 and a 50 ms vibration from 30, both only with
				// isVibra set; against the CPU, vibration needs more than 150.
				Vector2 contactPos = contact.getWorldManifold().getPoints()[0];
				Vector2 va = tmp1.getBody().getLinearVelocityFromWorldPoint(contactPos);
				va.sub(tmp2.getBody().getLinearVelocityFromWorldPoint(contactPos));
				float force = va.len();

				if (game.isVibra && force >= 10) {
					game.sounds.playCapWithCap();
				}
				if (game.isVibra && force >= 30) {
					if (game.gameType == GameType.GAME_HUMAN_VS_CPU) {
						if (force > 150) {
							v.vibrate(50);
						}
					} else {
						v.vibrate(50);
					}
				}

				doGameLevel(tmp1);
				doGameLevel(tmp2);
			}
			else if (tmp2.name.startsWith(capName) && !tmp1.name.startsWith(capName) && !tmp1.isSensor()) {
				Vector2 contactPos = contact.getWorldManifold().getPoints()[0];
				Vector2 va = tmp1.getBody().getLinearVelocityFromWorldPoint(contactPos);
				va.sub(tmp2.getBody().getLinearVelocityFromWorldPoint(contactPos));
				float force = va.len();
				if (game.isVibra && force >= 10) {
					game.sounds.playCapWithObject();
				}


				doGameLevel(tmp2);
			}
			else if (tmp1.name.startsWith(capName) && !tmp2.name.startsWith(capName) && !tmp2.isSensor()) {
				Vector2 contactPos = contact.getWorldManifold().getPoints()[0];
				Vector2 va = tmp1.getBody().getLinearVelocityFromWorldPoint(contactPos);
				va.sub(tmp2.getBody().getLinearVelocityFromWorldPoint(contactPos));
				float force = va.len();
				if (game.isVibra && force >= 10) {
					game.sounds.playCapWithObject();
				}

				doGameLevel(tmp1);
			}
		}
	}

	@Override
	public void endContact(Contact contact) {
		tmp1 = (LevelObject) contact.getFixtureA().getBody().getUserData();
		tmp2 = (LevelObject) contact.getFixtureB().getBody().getUserData();
		if (tmp1 != null && tmp2 != null) {

			// Every glue or coffee end resets the other object, whatever its name; a coffee end
			// leaves the damping of a glued object to the glue.
			if (tmp1.name.startsWith(glueName) ){
				tmp2.isGlue = false;
				tmp2.isShapeColidateWithSensor = false;
				tmp2.getBody().setLinearDamping(tmp2.linearDamping);
			}

			if (tmp2.name.startsWith(glueName)) {
				tmp1.isGlue = false;
				tmp1.isShapeColidateWithSensor = false;
				tmp1.getBody().setLinearDamping(tmp1.linearDamping);
			}

			if (tmp1.name.startsWith(cofeeName)  ){
				tmp2.isCofee = false;
				tmp2.isShapeColidateWithSensor = false;
				if (!tmp2.isGlue)
					tmp2.getBody().setLinearDamping(tmp2.linearDamping);
			}

			if (tmp2.name.startsWith(cofeeName)) {
				tmp1.isCofee = false;
				tmp1.isShapeColidateWithSensor = false;
				if (!tmp1.isGlue)
					tmp1.getBody().setLinearDamping(tmp1.linearDamping);
			}

		}
	}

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
	public void doGameLevel(LevelObject tmp) {
		if (game.CapserAI_Level == Main.LEVEL_EASY) {
			return;
		}
		if (game.gameType == GameType.GAME_HUMAN_VS_CPU && tmp.name.startsWith("kapsel2") && !tmp.isGlue && !tmp.isCofee) {
			tmp.getBody().setLinearDamping(tmp.linearDamping * 1.15f);
		}
	}
}
