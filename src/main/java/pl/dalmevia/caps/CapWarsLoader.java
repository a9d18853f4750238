/*
 * Builds the playing field behind the loading screen and runs the fade from the loading scene into
 * the game scene. Resource loading runs in a callback handed to AsyncTaskLoader, and it builds
 * things in order: font, level parser, textures, sounds, physics world, level, the game logic for
 * the chosen mode, the HUD, the team lists and the selector sprites. The team names and status
 * arrays built by buildTeams are then handed to the game logic. The scene side fades a white
 * rectangle in over the loading screen, switches to the game scene and fades a second rectangle
 * out. When that fade ends it starts the game logic, sets up ads and the HUD, and frees the
 * loading-screen resources.
 */
package pl.dalmevia.caps;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

import pl.dalmevia.caps.GameLogics.GameType;
import pl.dalmevia.caps.GameLogics.Network;
import pl.dalmevia.caps.GameLogics.OneVsCpu;
import pl.dalmevia.caps.GameLogics.OneVsOne;
import pl.dalmevia.caps.HUDs.CapHUD;
import pl.dalmevia.caps.Menu.AsyncTaskLoader;
import pl.dalmevia.caps.Menu.DoubleTapDetector;
import pl.dalmevia.caps.Menu.GameScene;
import pl.dalmevia.caps.Menu.IAsyncCallback;
import pl.dalmevia.caps.Menu.Main;
import pl.dalmevia.caps.ServerClient.Comands;
import pl.dalmevia.caps.levelLoader.Level;
import pl.dalmevia.caps.levelLoader.LevelLoader;

/**
 * Most of the work writes straight into the shared CapWars instance, which acts as the holder for
 * parser, level, logic, HUD and scene objects.
 */
public class CapWarsLoader extends GameScene {
	/**
	 * Name lists collected by buildTeams are copied into the fixed arrays below, and those arrays
	 * are what the game logic receives.
	 */
	public ArrayList<String> Team1CapNames = new ArrayList<String>();
	public ArrayList<String> Team2CapNames = new ArrayList<String>();
	public String[] Team1CapNamesStrings;
	public String[] Team2CapNamesStrings;
	public byte[] Team1Status;
	public byte[] Team2Status;
	CapWars game;
	AlphaModifier whiteOut;
	AlphaModifier whiteOut2;
	Rectangle whiteRect;
	Rectangle whiteRect2;
	CapCamera camera;
	public int[] Team1DecoIdx;
	public int[] Team2DecoIdx;
	Engine engine;
	Sprite sprToRemove;

	public CapWarsLoader(int pLayerCount, Engine engine, CapWars game,
			CapCamera camera) {
		super(pLayerCount, engine);
		this.game = game;
		this.camera = camera;
		this.engine = engine;
	}

	@Override
	protected void onLoadResources() {

		IAsyncCallback callback = new IAsyncCallback() {

			@Override
			public void workToDo() {
				// Inicjalizacja plików wejściowych:
				AssetManager assets = game.getAssets();
				// Inicjalizacja elementów Timer-a
				game.spr = new Rectangle(0, 0, 0.1f, 0.1f);
				// Inicjalizacja czcionki
				game.fontTexture = new BitmapTextureAtlas(512, 512,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				// Uses a 512x512 atlas with bilinear, premultiplied-alpha filtering, at size 26 in
				// white; the font is registered with the font manager before its texture is loaded
				// below.
				game.font = FontFactory.createFromAsset(game.fontTexture, game,
						"HudAndMenu/myriad.otf", 26, true, Color.WHITE);

				engine.getFontManager().loadFont(game.font);

				// Inicjalizacja elementów Gry
				try {
					// The level file is looked up as the current level name plus ".xml" in the
					// assets. If opening or parsing fails, the game exits to the level list, but
					// workToDo keeps running.
					game.parser = new LevelLoader(assets.open(game.currentLevelName+".xml"), game);
				} catch (final Exception e) {

					game.ExitToLeveles();
					Log.v("Load File Exception", e.toString());
					e.printStackTrace();
				}
				// The textures come from the parser, so this step depends on the parser built just
				// above; any failure here also exits to the level list.
				try {
					engine.getTextureManager().loadTexture(
							game.parser.getLvlLibrary().getBuildableTexture());
					engine.getTextureManager().loadTexture(
							game.parser.getLvlLibrary()
									.getTableBuildableTexture());
					engine.getTextureManager().loadTexture(game.fontTexture);
				} catch (Exception e) {
					game.ExitToLeveles();
				}

				game.sounds = new CapSounds(game);

				// The timer rectangle is shrunk to almost nothing before the camera gets it and
				// before it joins the scene further down.
				game.spr.setSize(0.00001f, 0.00001f);
				camera.addShape(game.spr);
				// The physics world has zero gravity, which fits a table seen from above. The
				// level is built from the parser into this world.
				game.physicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
				game.level = new Level(game.parser, game.physicsWorld, game);

				// Only these three game types create a logic object. Any other type leaves
				// gameLogic unset, and the assignments and registration below rely on it.
				if (game.gameType == GameType.GAME_ONE_VS_ONE)
					game.gameLogic = new OneVsOne(game, camera);
				else if (game.gameType == GameType.GAME_HUMAN_VS_CPU)
					game.gameLogic = new OneVsCpu(game, camera);
				else if (game.gameType == GameType.GAME_NETWORK) {
					game.gameLogic = new Network(game, camera, game.capapp,
							game.whoStart, game.whoAmI);
				}

				// The HUD must exist before the loop below, because the selector sprites use its
				// dot texture regions.
				game.hud = new CapHUD(game);

				for (Cap cap : game.capsStatus) {
					cap.init();
				}
				// Caps are initialised before buildTeams reads their names and attaches
				// decorations to their faces.
				buildTeams();

				// For each index, a left and a right small selector dot are made at 60% alpha with
				// standard alpha blending, attached to the scene's last layer, and hidden until
				// used.
				for (int i = 0; i < game.smalldotsSelectorLeft.length; i++) {

					game.smalldotsSelectorLeft[i] = new Sprite(0, 0, game.hud.smallDotSelector);
					game.smalldotsSelectorLeft[i].setAlpha(0.6f);
					game.smalldotsSelectorLeft[i].setBlendFunction(GLES20.GL_SRC_ALPHA,
							GLES20.GL_ONE_MINUS_SRC_ALPHA);
					game.myScene.getLastChild().attachChild(game.smalldotsSelectorLeft[i]);

					game.smalldotsSelectorRight[i] = new Sprite(0, 0,
							game.hud.smallDotSelector);
					game.myScene.getLastChild().attachChild(
							game.smalldotsSelectorRight[i]);
					game.smalldotsSelectorRight[i].setVisible(false);
					game.smalldotsSelectorRight[i].setAlpha(0.6f);
					game.smalldotsSelectorRight[i].setBlendFunction(GLES20.GL_SRC_ALPHA,
							GLES20.GL_ONE_MINUS_SRC_ALPHA);
					game.smalldotsSelectorLeft[i].setVisible(false);
				}
				game.bigDotSelector = new Sprite(0, 0, game.hud.bigDotSelector);
				game.bigDotSelector.setVisible(false);
				game.myScene.getLastChild().attachChild(game.bigDotSelector);

				// Hands over the arrays buildTeams just made, so this must come after the
				// buildTeams call.
				game.gameLogic.Team1Status = Team1Status;
				game.gameLogic.Team2Status = Team2Status;
				game.gameLogic.Team1CapNames = Team1CapNamesStrings;
				game.gameLogic.Team2CapNames = Team2CapNamesStrings;
				// The contact listener, touch listener and physics update are attached only after
				// the level and logic exist. Registering gameLogic as an update handler means it
				// is ticked on every scene update.
				game.capContactor = new CapContactListener(game);
				game.physicsWorld.setContactListener(game.capContactor);
				game.myScene.setOnSceneTouchListener(game);
				game.myScene.registerUpdateHandler(game.physicsWorld);

				game.myScene.getLastChild().attachChild(game.spr);
				game.myScene.registerUpdateHandler(game.gameLogic);

				// Inicjalizacja detektorów obrotu i zoom
				if (MultiTouch.isSupportedByAndroidVersion()) {
					try {
						camera.mPinchZoomDetector = new PinchZoomDetector(game);
					} catch (final MultiTouchException e) {
						camera.mPinchZoomDetector = null;
					}
				} else {
					camera.mPinchZoomDetector = null;
				}
				camera.mDoubleTapDetector = new DoubleTapDetector(100, 250, 50,
						game);
			}

			// Both branches set localLoadingDone. A network game also sends the load command to
			// the other side, so each player learns when the other has finished.
			@Override
			public void onComplete() {

				if (game.gameType != GameType.GAME_NETWORK) {
					game.localLoadingDone = true;
				} else if (game.gameType == GameType.GAME_NETWORK) {
					game.localLoadingDone = true;
					game.capapp.sendCommand(Comands.load, "true");
				}
			}

		};
		// workToDo runs through AsyncTaskLoader, so this method returns before the level is built.
		new AsyncTaskLoader().execute(callback);

	}

	/**
	 * Sets up a two-stage white fade: the first rectangle goes from clear to opaque over the
	 * loading scene in one second, then the second goes from opaque to clear over the game scene.
	 * Both rectangles are the size of the camera.
	 */
	@Override
	protected void onLoadScene() {
		// Ustawienie ekranu bielącego
		whiteRect = new Rectangle(0, 0, CapWars.CAMERA_WIDTH, CapWars.CAMERA_HEIGHT);
		whiteRect.setColor(1, 1, 1);
		whiteRect.setAlpha(0);
		whiteOut = new AlphaModifier(1, 0, 1,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {

						// The second rectangle and its modifier are only created later in
						// onLoadScene, but they exist before this one-second fade can end. The
						// hasParent check stops whiteRect2 being attached twice.
						engine.setScene(game.myScene);
						if (!whiteRect2.hasParent())
							game.myScene.getLastChild().attachChild(whiteRect2);
						whiteOut2.setRemoveWhenFinished(true);
						whiteRect2.registerEntityModifier(whiteOut2);
						// Music starts only once the game scene is showing.
						game.sounds.playSounds();
					}
				});
		// Dodanie do ekranu powitalnego biała łatka
		game.mLoadingScene.attachChild(whiteRect);
		whiteOut.setRemoveWhenFinished(true);
		whiteRect.registerEntityModifier(whiteOut);

		whiteRect2 = new Rectangle(0, 0, CapWars.CAMERA_WIDTH,
				CapWars.CAMERA_HEIGHT);
		whiteRect2.setColor(1, 1, 1);
		whiteRect2.setAlpha(1);
		whiteOut2 = new AlphaModifier(1, 1, 0,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						// The game logic starts only after the game scene is fully revealed, so
						// play cannot begin under the white cover.
						game.gameLogic.init();
						game.showAd();
						game.gameLogic.moveCameraToNearestCap();
						game.hud.scoreHud.update();
						// Shows whose turn it is in every mode except against the computer. In the
						// ad-supported version, the banner is hidden while the local player moves
						// and shown otherwise. In a network game the local player is whoAmI;
						// against the CPU it is always TourTeam1.
						if (game.gameType != GameType.GAME_HUMAN_VS_CPU) {
							game.hud.nowHud.showWhoPlay();
							if (game.gameType == GameType.GAME_NETWORK) {
								if (game.gameLogic.CurrentTourTeam == game.whoAmI) {
									if (Main.VERSION_CURRENT == Main.VERSION_ADMOB) {
										game.hideAdView();
									}
								} else if (game.gameLogic.CurrentTourTeam != game.whoAmI) {
									if (Main.VERSION_CURRENT == Main.VERSION_ADMOB) {
										game.showAdView();
									}
								}

							}
						} else {
							if (game.gameLogic.CurrentTourTeam == game.gameLogic.TourTeam1) {
								if (Main.VERSION_CURRENT == Main.VERSION_ADMOB) {
									game.hideAdView();
								}
							} else if (game.gameLogic.CurrentTourTeam == game.gameLogic.TourTeam2) {
								if (Main.VERSION_CURRENT == Main.VERSION_ADMOB) {
									game.showAdView();
								}
							}
						}
						// After the game has started, the HUD is set, the loading-screen resources
						// are freed, and isWhiteOutFinished is raised. The zoom is then reset to
						// the camera's minimum.
						game.mLoadingScene.detachChild(whiteRect2);
						game.hud.setHUD();
						unloadScene();
						game.isWhiteOutFinished = true;
						game.camera.setZoomFactor(CapCamera.minZoom);
					}

				});

	}

	/**
	 * Sorts caps into teams by name prefix: "kapsel1" goes to Team 1 and "kapsel2" to Team 2, and
	 * other caps are skipped. Each listed cap gets a decoration sprite at (14,14) on its face,
	 * turned to a random angle from 0 to 360. Team 1 takes human decorations in order, so three
	 * Team 1 caps get regions 0, 1 and 2. Against the CPU, every Team 2 cap uses computer region
	 * 0. In one-vs-one and network games, Team 2 steps through the computer regions the same way
	 * Team 1 does.
	 */
	public void buildTeams() {
		/*
		 * Allocate Cap- to team (Team1 or Team2)
		 */
		int humanDecoIndex = 0, computerDecoIndex = 0;
		for (int i = 0; i < game.capsStatus.size(); i++) {
			Cap cap = game.capsStatus.get(i);
			if (cap.obj.getName().startsWith("kapsel1")) {
				Team1CapNames.add(cap.obj.getName());
				// Loading Decoration
				Sprite decoration = new Sprite(14, 14, game.humanCapsDecoRegion[humanDecoIndex]);
				decoration.setRotation(MathUtils.random(0, 360));
				cap.obj.getFace().attachChild(decoration);
				humanDecoIndex++;
			} else if (cap.obj.getName().startsWith("kapsel2")) {
				if (game.gameType != GameType.GAME_ONE_VS_ONE
						&& game.gameType != GameType.GAME_NETWORK) {
					Team2CapNames.add(cap.obj.getName());
					Sprite decoration = new Sprite(14, 14,
							game.computerCapsDecoRegion[0]);

					decoration.setRotation(MathUtils.random(0, 360));
					cap.obj.getFace().attachChild(decoration);
				} else {
					Team2CapNames.add(cap.obj.getName());
					Sprite decoration = new Sprite(14, 14,
							game.computerCapsDecoRegion[computerDecoIndex]);

					decoration.setRotation(MathUtils.random(0, 360));
					cap.obj.getFace().attachChild(decoration);
					computerDecoIndex++;
				}

			}
		}
		// Copies the lists into arrays of equal length, so index i of a name array and of its
		// status array refer to the same cap.
		Team1CapNamesStrings = new String[Team1CapNames.size()];
		Team2CapNamesStrings = new String[Team2CapNames.size()];
		Team1Status = new byte[Team1CapNames.size()];
		Team2Status = new byte[Team2CapNames.size()];
		for (int i = 0; i < Team1CapNames.size(); i++) {
			Team1CapNamesStrings[i] = Team1CapNames.get(i);
		}
		for (int i = 0; i < Team2CapNames.size(); i++) {
			Team2CapNamesStrings[i] = Team2CapNames.get(i);
		}
		// Every cap starts the match marked as not yet moved this turn.
		for (int i = 0; i < Team1Status.length; i++) {
			Team1Status[i] = Cap.isNotMovedInTour;
		}
		for (int i = 0; i < Team2Status.length; i++) {
			Team2Status[i] = Cap.isNotMovedInTour;
		}
	}

	@Override
	protected void onLoadComplete() {

	}

	/**
	 * Frees the vertex and texture buffers of the loading-screen background, logo, rotating cap
	 * and timer, and unloads the loading texture atlas. Detaching those sprites from the loading
	 * scene is posted to the UI thread through runOnUiThread rather than done here.
	 */
	@Override
	protected void unloadScene() {
		BufferObjectManager.getActiveInstance().unloadBufferObject(
				game.back.getVertexBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(
				game.loadingBackRegion.getTextureBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(
				game.logo.getVertexBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(
				game.logoDalmeviaRegion.getTextureBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(
				game.rotatingCap.getVertexBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(
				game.capRegion.getTextureBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(
				game.timerSprite.getVertexBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(
				game.timerRegion.getTextureBuffer());
		game.getEngine().getTextureManager().unloadTexture(game.loadingTxture);

		game.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				game.mLoadingScene.detachChild(game.back);
				game.mLoadingScene.detachChild(game.logo);
				game.mLoadingScene.detachChild(game.rotatingCap);
				game.mLoadingScene.detachChild(game.timerSprite);
			}
		});

	}

}
