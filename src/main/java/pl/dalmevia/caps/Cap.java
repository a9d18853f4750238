/*
 * Turns a level object into a playable cap. init sorts the cap into a size type and a team from
 * its name prefix. It also builds a half-transparent highlight sprite that sits just under the
 * object's drawing layer, and it sets the object's physics body so that it never sleeps and counts
 * as a bullet. highLight and unHighLight start and stop a looping pulse on that sprite. init must
 * run first, because it creates the sprite and the modifiers they use.
 */
package pl.dalmevia.caps;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;

import pl.dalmevia.caps.levelLoader.LevelObject;

public class Cap {

	public static byte isMovedInTour = 0;
	public static byte isOutOfTable = 2;
	public static byte isNotMovedInTour = 3;

	public byte team1 = 0, team2 = 1;
	public byte team = team1;
	public byte typeSmall = 11, typeBig = 12, typeVeryBig = 13;
	public byte currentType = -1;
	public Sprite highlight;
	public byte capStatus = isNotMovedInTour;
	public boolean wasInCenterOfCam = false;

	Sprite face;
	public LevelObject obj;
	public CapWars game;
	public PhysicsHandler capPhys;

	ScaleModifier scaleUpModifier;
	ScaleModifier scaleDownModifier;
	LoopEntityModifier highModifier;

	public Cap(CapWars game, LevelObject obj) {
		this.game = game;
		this.obj = obj;
	}

	public void init() {
		// The type comes from the name prefix. For example, a name beginning "kapsel2frugo" gives
		// typeVeryBig. Any name that matches none of these prefixes gets typeSmall, even one
		// outside the kapsel family.
		if (obj.name.startsWith("kapsel1duzy") || obj.name.startsWith("kapsel2duzy")) {
			currentType = typeBig;
		} else if (obj.name.startsWith("kapsel1frugo") || obj.name.startsWith("kapsel2frugo")) {
			currentType = typeVeryBig;
		} else {
			currentType = typeSmall;
		}

		// team starts as team1, so a name with neither prefix stays on team1.
		if (obj.name.startsWith("kapsel1"))
			team = team1;
		if (obj.name.startsWith("kapsel2"))
			team = team2;

		// Each half grows or shrinks the sprite between 0.5 and 1.5 over 0.5 seconds, and the loop
		// repeats that pair without end.
		scaleUpModifier = new ScaleModifier(0.5f, 0.5f, 1.5f);
		scaleDownModifier = new ScaleModifier(0.5f, 1.5f, 0.5f);
		highModifier = new LoopEntityModifier(new SequenceEntityModifier(scaleUpModifier, scaleDownModifier));

		highlight = new Sprite(0, 0, game.hud.highlight_region);
		highlight.setVisible(false);
		highlight.setAlpha(0.5f);

		// One below the object's draw order puts the highlight under the cap's face. sortChildren
		// is needed for that zIndex to take effect.
		highlight.setZIndex(obj.getDrawOrder() - 1);
		game.myScene.getLastChild().attachChild(highlight);
		game.myScene.getLastChild().sortChildren();

		face = obj.getFace();
		face.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// A body that never sleeps keeps getting simulated when it is at rest. Box2D bullet mode
		// adds continuous collision checks, so fast shots do not tunnel through other bodies.
		obj.getBody().setSleepingAllowed(false);
		obj.getBody().setBullet(true);

	}

	public void highLight() {
		// Resetting makes every highlight start its pulse from the beginning rather than partway
		// through.
		highModifier.reset();
		highlight.setScale(0.5f);
		highlight.setVisible(true);
		// The offset uses the scaled size at scale 0.5, which was set just above.
		highlight.setPosition(obj.getBodyScenePos().x - highlight.getWidthScaled(),
				obj.getBodyScenePos().y - highlight.getHeightScaled());
		highlight.registerEntityModifier(highModifier);
	}

	public void unHighLight() {
		highlight.unregisterEntityModifier(highModifier);
		highlight.setVisible(false);
	}
}
