/*
 * Each instance is one object from a loaded level. It holds the properties read for it, builds a
 * sprite and a Box2D body from them, and as an update handler pushes the object off the table once
 * it leaves the playing bounds. setName registers kapsel objects as Caps on the game and can clear
 * toCreate, which setFace then honours, so setName has to run before setFace. The position y and
 * the rotation are stored negated. The position is converted from pixels to meters in place once a
 * body exists.
 */
package pl.dalmevia.caps.levelLoader;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.Transform;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

import pl.dalmevia.caps.Cap;
import pl.dalmevia.caps.CapWars;
import pl.dalmevia.caps.GameLogics.GameType;

public class LevelObject implements IUpdateHandler {
	/**
	 * String keys matching level-data field names; nothing in this class reads them.
	 */
	public static String TAG_LEVEL = "Level";
	public static String TAG_OBJ = "Object";
	public static String TAG_TEXTURE_NAME = "TextureName";
	public static String TAG_OBJ_NAME = "Name";
	public static String TAG_POS_X = "X";
	public static String TAG_POS_Y = "Y";
	public static String TAG_ROTATION = "Rotation";
	public static String TAG_SCALE_X = "ScaleX";
	public static String TAG_SCALE_Y = "ScaleY";
	public static String TAG_Z_ORDER = "zOrder";
	public static String TAG_IS_HIDDEN = "IsHidden";
	public static String TAG_CLASS = "Class";
	public static String TAG_ORIGIN_X = "OriginX";
	public static String TAG_ORIGIN_Y = "OriginY";
	public static String TAG_LAYER = "Layer";
	public static String TAG_DENISTY = "Denisty";
	public static String TAG_ELASTICY = "Elasticity";
	public static String TAG_FRICTION = "Friction";
	public static String TAG_MASS = "Mass";
	public static String TAG_LINEAR_VELOCITY_X = "LinearVelocityX";
	public static String TAG_LINEAR_VELOCITY_Y = "LinearVelocityY";
	public static String TAG_ANGULAR_DAMPING = "AngularDamping";
	public static String TAG_LINEAR_DAMPING = "LinearDamping";
	public static String TAG_ANGULAR_VELOCITY = "AngularVelocity";
	public static String TAG_BODY_TYPE = "BodyType";
	public static String TAG_COLLISION_ARRAY = "Colisions";
	public static String TAG_IS_TOUCHABLE = "IsTouchable";
	public static String TAG_INTERIA = "Interia";
	public static String TAG_IS_SENSOR = "IsSensor";
	public static String TAG_IS_PHYSICS = "IsPhysicsBody";
	public static String TAG_ANIMATION_SPEED = "AnimationSpeed";
	public static String TAG_BODY_SHAPE = "BodyShape";
	public static String TAG_MASKBIT = "BodyShapeBit";
	public static String TAG_CATEGORYBIT = "BodyShapeBit";
	/**
	 * Scratch angular velocity used by onUpdate when boosting an object leaving the table.
	 */
	float locAng;
	/**
	 * Darkened copy of the texture attached under staticFace; only non-sensor objects get one.
	 */
	ShadowSprite shadowFace;

	/**
	 * setFace and setAnimitedFace build bodies only for Box, Circle and Polygon; Line and
	 * D13Polygon leave the body null.
	 */
	public enum BodyShape {
		Circle, Polygon, Line, Box, D13Polygon
	};

	private FixtureDef objFixture;
	Transform trans;
	private String layerName = "";
	public String name = "";
	public String textureName = "";
	private String className = "";
	/**
	 * Pixel coordinates until setFace or setAnimitedFace divides them by the pixel-to-meter ratio
	 * in place.
	 */
	public Vector2 position = new Vector2();
	public float xOrgin = 1;
	public float yOrgin = 1;
	/**
	 * Degrees, stored negated by setRotation and turned into radians when the body is placed.
	 */
	private int rotation = 0;
	private float xScale = 1;
	private float yScale = 1;
	private int drawOrder = 1;
	private float denisty = 0;
	private float elasticity = 0;
	private float friction = 0;
	private float mass = 1;
	private float angularDamping = 0;
	public float linearDamping = 0;
	private Vector2 linearVelocity = new Vector2();
	private float angularVelocity = 0;
	private BodyDef.BodyType bodyType = BodyDef.BodyType.DynamicBody;
	private BodyShape bodyShape = BodyShape.Box;
	private Vector<Vector2> collission;
	private boolean isHiden = false;
	private boolean isTouchable = false;
	private boolean isPhysicsBody = true;
	public boolean isSensor = false;
	private short category_bit = 0;
	private short mask_bit = 0;
	/**
	 * Passed straight to AnimatedSprite.animate by setAnimitedFace.
	 */
	private int animationSpeed = -1;
	private Body body;
	private float interia = 1;
	LevelObjectSprite staticFace;
	private AnimatedSprite animitedSprite;
	Vector2 pos = new Vector2();

	boolean isDrageed = false;

	CapWars game;

	/**
	 * Set by checkForCanSelect from the body's current velocity.
	 */
	public boolean isStoped = false;
	public boolean isTimeCaunting = false;
	public long timeStoped = 0;
	/**
	 * Cleared by setName for a kapsel over its team's limit, so that setFace builds neither a
	 * sprite nor a body for it.
	 */
	public boolean toCreate = true;
	public int capColissions = 0;
	float ps[] = new float[2];
	Vector2 vf = new Vector2();
	Vector2 vv = new Vector2();
	/**
	 * Reused by getBodyScenePos, so each call overwrites the vector returned by the previous one.
	 */
	Vector2 scene_pos = new Vector2();
	Vector2 locVel = new Vector2();
	public boolean isShapeColidateWithSensor = false;
	public boolean isGlue = false;
	public boolean isCofee = false;
	public boolean isBonusOne = false;
	public boolean isBonusTwo = false;
	/**
	 * Set once the out-of-table handling in onUpdate has run, so the boost and the handling are
	 * not repeated.
	 */
	public boolean isOuOfTable = false;
	/**
	 * Set while the object is outside the bounds and being pushed, until it no longer touches the
	 * table.
	 */
	boolean isMoveingOut = false;
	public boolean updatee = false;
	public float currentDumping = 0;

	/**
	 * The library supplies the texture regions that setFace and setAnimitedFace look up by
	 * textureName.
	 */
	public LevelObject(CapWars game, LevelLibrary library) {
		this.game = game;
		this.library = library;
		linearVelocity.x = 0;
		linearVelocity.y = 0;
	}

	public boolean isSensor() {
		return isSensor;
	}

	public void setSensor(boolean isSensor) {
		this.isSensor = isSensor;
	}

	public short getCategory_bit() {
		return category_bit;
	}

	public void setCategory_bit(short category_bit) {
		this.category_bit = category_bit;
	}

	public short getMask_bit() {
		return mask_bit;
	}

	public void setMask_bit(short mask_bit) {
		this.mask_bit = mask_bit;
	}

	public float getInteria() {
		return interia;
	}

	public void setInteria(float interia) {
		this.interia = interia;
	}

	public void setPhysicsBody(boolean physicsBody) {
		isPhysicsBody = physicsBody;
	}

	public boolean isPhysicsBody() {
		return isPhysicsBody;
	}

	public int getAnimationSpeed() {
		return animationSpeed;
	}

	public void setAnimationSpeed(int animationSpeed) {
		this.animationSpeed = animationSpeed;
	}

	public boolean isTouchable() {
		return isTouchable;
	}

	public void setTouchable(boolean isTouchable) {
		this.isTouchable = isTouchable;
	}

	public boolean isHiden() {
		return isHiden;
	}

	public void setHiden(boolean isHiden) {

		this.isHiden = isHiden;
	}

	public AnimatedSprite getAnimitedSprite() {
		return animitedSprite;
	}

	public String getLayerName() {
		return layerName;
	}

	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}

	public String getName() {
		return name;
	}

	/**
	 * Beyond storing the name, a kapsel name adds a Cap to game.capsStatus, so game.gameType and
	 * the team counters must be ready first. In network and one-vs-one games a kapsel1 is
	 * registered only while teamOneCounter is below 3. With the counter at 3, a fourth kapsel1
	 * fails the first test but passes the second, and toCreate becomes false. In other game types
	 * every kapsel is registered.
	 */
	public void setName(String name) {
		if (name.startsWith("kapsel")) {
			if (game.gameType == GameType.GAME_NETWORK
					|| game.gameType == GameType.GAME_ONE_VS_ONE) {
				if (game.teamOneCounter < 3 && name.startsWith("kapsel1")) {
					game.capsStatus.add(new Cap(game, this));
					game.teamOneCounter++;
				} else if (game.teamOneCounter <= 3 && name.startsWith("kapsel1")) {
					toCreate = false;
				}
				if (game.teamTwoCounter < 3 && name.startsWith("kapsel2")) {
					game.capsStatus.add(new Cap(game, this));
					game.teamTwoCounter++;
				} else if (game.teamOneCounter <= 3 && name.startsWith("kapsel2")) {
					toCreate = false;
				}
			} else {
				game.capsStatus.add(new Cap(game, this));
			}
		} else if (name.startsWith("tile")) {

		} else if (name.startsWith("tlo")) {

		} else if (name.startsWith("krawedz")) {

		}
		this.name = name;
	}

	public String getTextureName() {
		return textureName;
	}

	public void setTextureName(String textureName) {
		this.textureName = textureName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getxPosition() {
		return (int) position.x;
	}

	public void setxPosition(int xPosition) {
		position.x = xPosition;
	}

	public int getyPosition() {
		return (int) position.y;
	}

	public void setyPosition(int yPosition) {
		// Stored negated: a level y of 100 becomes -100, and getyPosition returns -100.
		position.y = -yPosition;
	}

	public float getxOrgin() {
		return xOrgin;
	}

	public void setxOrgin(float xOrgin) {
		this.xOrgin = xOrgin;
	}

	public float getyOrgin() {
		return yOrgin;
	}

	public void setyOrgin(float yOrgin) {
		this.yOrgin = yOrgin;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		// Stored negated: a level rotation of 90 becomes -90 degrees.
		this.rotation = -rotation;
	}

	public float getxScale() {
		return xScale;
	}

	public void setxScale(float xScale) {
		this.xScale = xScale;
	}

	public float getyScale() {
		return yScale;
	}

	public void setyScale(float yScale) {
		this.yScale = yScale;
	}

	public int getDrawOrder() {
		return drawOrder;
	}

	public void setDrawOrder(int drawOrder) {
		this.drawOrder = drawOrder;
	}

	public float getDenisty() {
		return denisty;
	}

	public void setDenisty(float denisty) {
		this.denisty = denisty;
	}

	public float getElasticity() {
		return elasticity;
	}

	public void setElasticity(float elasticity) {
		this.elasticity = elasticity;
	}

	public float getFriction() {
		return friction;
	}

	public void setFriction(float friction) {
		this.friction = friction;
	}

	public float getMass() {
		return mass;
	}

	public void setMass(float mass) {
		this.mass = mass;
	}

	public Vector2 getLinearVelocity() {
		return linearVelocity;
	}

	public void setLinearVelocityX(float linearVelocityX) {

	}

	public void setLinearVelocityY(float linearVelocityY) {
		linearVelocity.y = linearVelocityY;
	}

	public float getAngularVelocity() {
		return angularVelocity;
	}

	public void setAngularVelocity(float angularVelocity) {
		this.angularVelocity = angularVelocity;
	}

	public float getAngularDamping() {
		return angularDamping;
	}

	public void setAngularDamping(float angularDamping) {
		this.angularDamping = angularDamping;
	}

	public float getLinearDamping() {
		return linearDamping;
	}

	public void setLinearDamping(float linearDamping) {
		this.linearDamping = linearDamping;
	}

	public BodyDef.BodyType getBodyType() {
		return bodyType;
	}

	public void setBodyType(BodyDef.BodyType bodyType) {
		this.bodyType = bodyType;
	}

	public BodyShape getBodyShape() {
		return bodyShape;
	}

	public void setBodyShape(BodyShape bodyShape) {
		this.bodyShape = bodyShape;
	}

	public Vector<Vector2> getCollission() {
		return collission;
	}

	public void setCollission(Vector<Vector2> collission) {
		this.collission = collission;
	}

	/**
	 * Built again right before each body is created, so it reflects the density, elasticity,
	 * friction and sensor values set by then.
	 */
	public void createFixtureDef() {
		objFixture = PhysicsFactory.createFixtureDef(denisty, elasticity,
				friction, isSensor);

	}

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public Sprite getFace() {
		return staticFace;
	}

	/**
	 * Reports the object as stopped when both velocity components are small; the body must already
	 * exist. Network games use a 0.001 bound, others 0.05. For example, (0.03, -0.04) counts as
	 * stopped outside network games but not in them. Outside network games the stored linear
	 * damping is also put back on the body.
	 */
	public boolean checkForCanSelect() {
		if (game.gameType == GameType.GAME_NETWORK) {
			if ((Math.abs(body.getLinearVelocity().x) <= 0.001f)
					&& Math.abs(body.getLinearVelocity().y) <= 0.001f) {
				isStoped = true;
			} else {
				isStoped = false;
			}
			return isStoped;
		} else {
			if ((Math.abs(body.getLinearVelocity().x) < 0.05f)
					&& Math.abs(body.getLinearVelocity().y) < 0.05f) {
				body.setLinearDamping(linearDamping);
				isStoped = true;
			} else {
				isStoped = false;
			}
			return isStoped;
		}
	}

	LevelLibrary library;

	public void setFace() {
		// Skipped kapsels, bonuses in two-player modes, and floor (tlo) and table (tile) objects get
		// no sprite and no body here.
		if (name.startsWith("kapsel")) {
			if (name.startsWith("kapsel1") && !toCreate || name.startsWith("kapsel2") && !toCreate) {
				return;
			}
		} else if (name.startsWith("bonus")) {
			if (game.gameType == GameType.GAME_ONE_VS_ONE
					|| game.gameType == GameType.GAME_NETWORK) {
				return;
			}
		}

		// The sprite is created at the pixel position before the body because PhysicsFactory sizes
		// and places the body from it.
		if (!name.startsWith("tlo") && !name.startsWith("tile")){
			staticFace = new LevelObjectSprite(position.x, position.y, library.libTextureRegion.get(textureName));
		} else {
			return;
		}
		// Kapsel sprites keep their texture size, so their bodies are built from the unscaled
		// size.
		if (!name.startsWith("kapsel")) {
			staticFace.setScale(xScale, yScale);
		}
		staticFace.setZIndex(drawOrder);
		
		// The shadow is attached as the first child, which LevelObjectSprite draws behind the
		// sprite itself; it is tinted near black at 35% opacity.
		if(!isSensor){
			shadowFace = new ShadowSprite(0, 0, library.libTextureRegion.get(textureName), staticFace);
			shadowFace.setColor(0.01f, 0.01f, 0.01f);
			shadowFace.setAlpha(0.35f);
			staticFace.attachChild(shadowFace);
		}
		if (name.startsWith("krawedz")) {
			// Krawedz objects always get z-index 1, whatever drawOrder was read.
			staticFace.setZIndex(1);
			
		}
		// The null check keeps a body already given through setBody instead of building a new one.
		if (bodyShape == BodyShape.Box && body == null) {
			createFixtureDef();
			body = PhysicsFactory.createBoxBody(
					game.physicsWorld,
					staticFace,
					bodyType,
					objFixture);

		} else if (bodyShape == BodyShape.Line && body == null) {

		} else if (bodyShape == BodyShape.Circle && body == null) {
			createFixtureDef();
			body = PhysicsFactory.createCircleBody(
					game.physicsWorld,
					staticFace,
					bodyType,
					objFixture
			);
		} else if (bodyShape == BodyShape.Polygon && body == null) {

			createFixtureDef();
			// Collision points are multiplied by the sprite's scaled size in meters, so they are
			// fractions of the sprite: with a sprite 64 px wide, widthInMeters = 64 / ratio, and a
			// point at x = 0.5 lands at half that width.
			Vector2 vec[] = new Vector2[collission.size()];
			// scaling collision values
			float widthInMeters = staticFace.getWidthScaled()
					/ PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			float heightInMeters = staticFace.getHeightScaled()
					/ PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			// Each point is copied, so the shared collission vectors keep their fractional values.
			for (int i = 0; i < collission.size(); i++) {
				vec[i] = new Vector2();
				vec[i].x = collission.elementAt(i).x;
				vec[i].y = collission.elementAt(i).y;

				vec[i].x = vec[i].x * widthInMeters;
				vec[i].y = vec[i].y * heightInMeters;

			}

			body = PhysicsFactory.createPolygonBody(game.physicsWorld,
					staticFace, vec, bodyType, objFixture);

		}
		if (body != null) {

			// Replaces the mass Box2D derived from density with the configured mass and inertia.
			MassData massa = new MassData();
			massa.mass = mass;
			massa.I = interia;
			body.setMassData(massa);
			body.setAngularVelocity(angularVelocity);
			body.setLinearVelocity(linearVelocity);
			// Sensors keep the body's default damping.
			if (!isSensor) {
				body.setAngularDamping(angularDamping);
				body.setLinearDamping(linearDamping);
			}
			// Meters from pixels, in place: with a ratio of 32, x = 320 becomes 10.
			position.x = position.x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			position.y = position.y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			// The constant is pi/180, so a stored rotation of -90 degrees becomes about -1.5708
			// radians.
			body.setTransform(position, (float) (rotation * 0.0174532925199432957));
			body.setSleepingAllowed(true);
			// Lets code holding only the body get back to this LevelObject.
			body.setUserData(this);
			if (!isSensor) {
				// Bullet mode turns on Box2D continuous collision for fast non-sensor bodies, so
				// they do not pass through thin edges.
				body.setBullet(true);
			}
			if (!isPhysicsBody) {
				// An inactive body takes no part in simulation or collisions, but it still drives
				// its sprite through the connector.
				body.setActive(false);
			}

			// The connector copies the body's position and rotation onto the sprite after each
			// physics step.
			game.physicsWorld.registerPhysicsConnector(new PhysicsConnector(
					staticFace, body, true, true));

		}

	}

	/**
	 * Animated variant of setFace. It uses the tiled texture and keeps any existing animated
	 * sprite. A Box body is built only when isPhysicsBody is set, while Circle and Polygon bodies
	 * ignore that flag. Polygon points are passed unscaled. The mass centre comes from the origin
	 * fields and the inertia is fixed at 1000. No shadow is added and bullet mode is not set.
	 */
	public void setAnimitedFace() {
		if (animitedSprite == null) {
			animitedSprite = new AnimatedSprite(position.x, position.y, library.libTiledTextureRegion.get(textureName));
			animitedSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		if (animitedSprite != null) {
			animitedSprite.setScale(xScale, yScale);
			animitedSprite.setZIndex(drawOrder);
			animitedSprite.animate(animationSpeed);
		}
		if (bodyShape == BodyShape.Box && body == null && isPhysicsBody) {
			createFixtureDef();

			body = PhysicsFactory.createBoxBody(
					game.physicsWorld,
					animitedSprite,
					bodyType,
					objFixture);

		} else if (bodyShape == BodyShape.Line && body == null) {

		} else if (bodyShape == BodyShape.Circle && body == null) {
			createFixtureDef();

			body = PhysicsFactory.createCircleBody(
					game.physicsWorld,
					animitedSprite,
					bodyType,
					objFixture
			);
		} else if (bodyShape == BodyShape.Polygon && body == null) {
			createFixtureDef();
			Vector2 vec[] = collission.toArray(new Vector2[collission.size()]);
			body = PhysicsFactory.createPolygonBody(game.physicsWorld,
					animitedSprite, vec, bodyType, objFixture);

		}
		if (body != null) {

			MassData massa = new MassData();
			massa.mass = mass;
			massa.center.x = xOrgin;
			massa.center.y = yOrgin;
			massa.I = 1000;

			body.setMassData(massa);
			body.setAngularVelocity(angularVelocity);
			body.setAngularDamping(angularDamping);
			body.setLinearDamping(linearDamping);
			body.setLinearVelocity(linearVelocity);
			position.x = position.x / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			position.y = position.y / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			body.setTransform(position, (float) (rotation * 0.0174532925199432957));

			body.setUserData(this);

			game.physicsWorld.registerPhysicsConnector(new PhysicsConnector(
					animitedSprite, body, true, true));

		}

	}

	/**
	 * Converts the body's world centre from meters back to scene pixels; the body must exist.
	 */
	public Vector2 getBodyScenePos() {
		scene_pos.x = body.getWorldCenter().x
				* PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		scene_pos.y = body.getWorldCenter().y
				* PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		return scene_pos;
	}

	int ccc = 0;

	/**
	 * Each frame, once the centre leaves the game's bounds, the object is sped up until it no
	 * longer touches the table. Then the out-of-table animation, score update and status change
	 * run once.
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		// in network games stop objects that are nearly at rest
		if (game.gameType == GameType.GAME_NETWORK) {
			if (isSensor == false) {
				locVel = body.getLinearVelocity();
				// Both components within 0.1 snap the body to a full stop, including its spin.
				if (Math.abs(locVel.x) <= 0.1f && Math.abs(locVel.y) <= 0.1f) {
					body.setLinearVelocity(new Vector2(0, 0));
					body.setAngularVelocity(0);
				}

				ccc = 0;
			}
		}
		ccc++;
		//checking if object is out of table
		if (!isOuOfTable) {
			// Each frame outside the bounds multiplies the linear velocity by 1.2 and the spin by
			// 1.05: 2 m/s becomes 2.4, then 2.88.
			if (checkColiosion()) {
				locVel = body.getLinearVelocity();
				locAng = body.getAngularVelocity();
				locVel.scl(1.2f);
				body.setLinearVelocity(locVel);
				locAng *= 1.05f;
				body.setAngularVelocity(locAng);
				isMoveingOut = true;
			}
		}
		// Runs once the pushed object stops touching the table. The flags set below keep it from
		// repeating and stop the boost.
		if (isMoveingOut && !game.isWithTableCollision(staticFace)) {
			if (!game.isWithTableCollision(staticFace)) {
				game.gameLogic.playOutOfTableAnim(this);
				game.hud.scoreHud.update();
				if(game.gameLogic.throwParticle!=null){
					game.gameLogic.throwParticle.stop();
				}
				game.gameLogic.setCapOutOfTableStatus(this);
				isShapeColidateWithSensor = true;
				updatee = false;
				isOuOfTable = true;
				isMoveingOut = false;
				game.notUpdated = true;
			}
		}
	}

	@Override
	public void reset() {

	}

	/**
	 * True when the body's centre in pixels lies strictly outside the game's min/max box; a point
	 * exactly on an edge still counts as inside.
	 */
	public boolean checkColiosion() {
		if (getBodyScenePos().x < game.minX || getBodyScenePos().x > game.maxX
				|| getBodyScenePos().y < game.minY
				|| getBodyScenePos().y > game.maxY) {
			return true;
		}
		return false;
	}

}
