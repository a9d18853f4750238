package pl.dalmevia.caps.levelLoader;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import pl.dalmevia.caps.CapWars;

/**
 * Builds a parsed level into the game scene: the floor and table from the library's "tlo" and
 * "tile" images, a sprite and body for every object, and the table bounds. Everything happens in
 * the constructor, on the loader's background task, before the game logic and the caps are
 * initialised.
 *
 * The table is four copies of the "tile" image laid two by two from the scene origin, so a w x h
 * image gives a table from (0,0) to (2w,2h) (the CPU player takes ((maxX-minX)/2, (maxY-minY)/2)
 * for its centre, which is right only for a table that starts at the origin), unless the level
 * has "tile" objects: then those give the four corner pieces in file order (left up, right up,
 * left down, right down). The floor is four copies of the "tlo" image
 * laid the same way around the table's centre, and moves a little with the camera
 * (CapWars.updateParallax).
 */
public class Level {

	// how far the floor moves as the camera crosses its bounds
	public static final float PARALLAX_X = 200;
	public static final float PARALLAX_Y = 100;

	// z-indices below every level object (draw orders run from 0 to 9)
	public static final int FLOOR_Z = -20;
	public static final int TABLE_Z = -10;

	CapWars game;
	LevelLoader parser;
	PhysicsWorld world;
	LevelLibrary library;
	IEntity layer;

	ArrayList<Sprite> tableSprites = new ArrayList<Sprite>();

	public Level(LevelLoader parser, PhysicsWorld world, CapWars game) {
		this.game = game;
		this.parser = parser;
		this.world = world;
		if (parser == null) {
			// the level file could not be opened; the game is already leaving
			return;
		}
		library = parser.getLvlLibrary();
		layer = game.myScene.getLastChild();

		buildObjects();
		buildTable();
		setBounds();
		buildFloor();

		layer.sortChildren();
	}

	/**
	 * Faces and bodies for every object, layer by layer. Objects that can leave the table (the
	 * moving ones with a plain sprite, caps above all) are registered on the scene so their
	 * onUpdate runs the out-of-table test.
	 */
	private void buildObjects() {
		for (LevelLayer lvlLayer : parser.getLvlLayers().getLayers()) {
			for (LevelObject obj : lvlLayer.getObjects()) {
				try {
					buildObject(obj);
				} catch (RuntimeException e) {
					// like a parse error: the object is left out and the level still loads
					Log.v("Level", "Object " + obj.getName() + " not built: " + e);
				}
			}
		}
	}

	private void buildObject(LevelObject obj) {
		String name = obj.getName();
		if (name.startsWith("tlo")) {
			// the floor comes from the library's tlo image alone
			return;
		}
		if (name.startsWith("tile")) {
			buildTileObject(obj);
			return;
		}

		IEntity face;
		if (library.libTiledTextureRegion.containsKey(obj.getTextureName())) {
			obj.setAnimitedFace();
			face = obj.getAnimitedSprite();
		} else if (library.libTextureRegion.containsKey(obj.getTextureName())) {
			obj.setFace();
			face = obj.getFace();
		} else {
			Log.v("Level", "No texture " + obj.getTextureName() + " for object " + name);
			return;
		}
		// setFace makes nothing for surplus caps and for bonuses in two-player games
		if (face == null) {
			return;
		}
		layer.attachChild(face);

		Body body = obj.getBody();
		if (obj.getFace() != null && body != null && !obj.isSensor()
				&& body.getType() == BodyDef.BodyType.DynamicBody) {
			game.myScene.registerUpdateHandler(obj);
		}
	}

	/**
	 * A table piece: the table image centred on the object's position, with a static sensor body
	 * that carries the object, so caps slide over it.
	 */
	private void buildTileObject(LevelObject obj) {
		TextureRegion region = library.tableRegion;
		Sprite tile = new Sprite(obj.getxPosition() - region.getWidth() / 2f,
				obj.getyPosition() - region.getHeight() / 2f, region);
		tile.setZIndex(TABLE_Z);
		layer.attachChild(tile);
		tableSprites.add(tile);

		Body body = PhysicsFactory.createBoxBody(world, tile, BodyDef.BodyType.StaticBody,
				PhysicsFactory.createFixtureDef(0, 0, 0, true));
		body.setUserData(obj);
		obj.setBody(body);
	}

	private void buildTable() {
		if (tableSprites.isEmpty()) {
			float w = library.tableRegion.getWidth();
			float h = library.tableRegion.getHeight();
			float[][] corners = quadrants(w, h, w, h);
			for (int i = 0; i < 4; i++) {
				Sprite tile = new Sprite(corners[i][0], corners[i][1], library.tableRegion);
				tile.setZIndex(TABLE_Z);
				layer.attachChild(tile);
				tableSprites.add(tile);
			}
		}
		// fewer than four table objects: the first one stands in for the missing corners
		game.left_up = tableSprite(0);
		game.right_up = tableSprite(1);
		game.left_down = tableSprite(2);
		game.right_down = tableSprite(3);
	}

	private Sprite tableSprite(int i) {
		return i < tableSprites.size() ? tableSprites.get(i) : tableSprites.get(0);
	}

	private void buildFloor() {
		// centred on the table, which the bounds already hold
		float[][] corners = quadrants((game.minX + game.maxX) / 2, (game.minY + game.maxY) / 2,
				library.tloRegion.getWidth(), library.tloRegion.getHeight());

		game.l_u_x = corners[0][0];
		game.l_u_y = corners[0][1];
		game.r_u_x = corners[1][0];
		game.r_u_y = corners[1][1];
		game.l_d_x = corners[2][0];
		game.l_d_y = corners[2][1];
		game.r_d_x = corners[3][0];
		game.r_d_y = corners[3][1];

		game.floor_left_up = floorSprite(game.l_u_x, game.l_u_y);
		game.floor_right_up = floorSprite(game.r_u_x, game.r_u_y);
		game.floor_left_down = floorSprite(game.l_d_x, game.l_d_y);
		game.floor_right_down = floorSprite(game.r_d_x, game.r_d_y);

		game.maxTranslationX = PARALLAX_X;
		game.maxTranslationY = PARALLAX_Y;
	}

	private Sprite floorSprite(float x, float y) {
		Sprite floor = new Sprite(x, y, library.tloRegion);
		floor.setZIndex(FLOOR_Z);
		layer.attachChild(floor);
		return floor;
	}

	/**
	 * Top-left corners of four w x h pieces around (cx, cy): left up, right up, left down, right
	 * down.
	 */
	private float[][] quadrants(float cx, float cy, float w, float h) {
		return new float[][] {
				{ cx - w, cy - h },
				{ cx, cy - h },
				{ cx - w, cy },
				{ cx, cy } };
	}

	/**
	 * The bounds are the rectangle the table pieces cover, in scene pixels. A cap whose centre
	 * leaves them is pushed off the table (LevelObject.onUpdate).
	 */
	private void setBounds() {
		for (Sprite tile : tableSprites) {
			game.minX = Math.min(game.minX, tile.getX());
			game.minY = Math.min(game.minY, tile.getY());
			game.maxX = Math.max(game.maxX, tile.getX() + tile.getWidth());
			game.maxY = Math.max(game.maxY, tile.getY() + tile.getHeight());
		}
	}

}
