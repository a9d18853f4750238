/*
 * Runs one match as an AndEngine layout activity. onLoadEngine builds a 60-step fixed engine
 * around a CapCamera, and onLoadResources packs the loading-screen art. onLoadScene reads the
 * match setup from the launching Intent, starts CapWarsLoader and returns a loading scene whose
 * one-second timer hands control to CapWarsLoader.onLoadScene once the loading flags are set. The
 * activity's public fields are the state the rest of the game reaches into: settings switches, cap
 * decoration IDs, the HUD, game logic, camera and sprites. Touch, pinch and double-tap input go to
 * the game logic and camera, and network commands arrive through CommandReciever. The exit methods
 * start a menu or game Intent and finish the activity, except that a network exit to the main menu
 * only tells the peer; interstitials from three ad SDKs pause and unpause the HUD through their
 * show and close callbacks.
 */
package pl.dalmevia.caps;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.Vector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.FixedStepEngine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicIn;
import org.anddev.andengine.util.modifier.ease.EaseCubicInOut;

import pl.dalmevia.caps.GameLogics.BaseGameLogic;
import pl.dalmevia.caps.GameLogics.GameType;
import pl.dalmevia.caps.GameLogics.MatchStatus;
import pl.dalmevia.caps.HUDs.CapHUD;
import pl.dalmevia.caps.Menu.DoubleTapDetector;
import pl.dalmevia.caps.Menu.GameEndActivity;
import pl.dalmevia.caps.Menu.Main;
import pl.dalmevia.caps.ServerClient.Comands;
import pl.dalmevia.caps.ServerClient.CommandReciever;
import pl.dalmevia.caps.admob.CapApplication;
import pl.dalmevia.caps.admob.R;
import pl.dalmevia.caps.levelLoader.Level;
import pl.dalmevia.caps.levelLoader.LevelDescriptor;
import pl.dalmevia.caps.levelLoader.LevelLoader;
import pl.dalmevia.caps.levelLoader.ListDescriptors;
import pl.justpush.interstitial.JustpushDelegate;
import pl.justpush.interstitial.JustpushInterstitial;

//Main Game

public class CapWars extends LayoutGameActivity implements PinchZoomDetector.IPinchZoomDetectorListener, DoubleTapDetector.IDoubleTapDetectorListener,
		Scene.IOnSceneTouchListener, CommandReciever, AdListener {

	/**
	 * Logical screen size used for the camera viewport, the RatioResolutionPolicy and the
	 * full-screen dimming rectangle, so the scene is laid out in 800x480 units whatever the device
	 * resolution.
	 */
	public static int CAMERA_WIDTH = 800, CAMERA_HEIGHT = 480;
	public static String leadersBoardID = "1087667";

	/**
	 * Sound, music and vibration switches are loaded from the "OPTIONS" preferences in onLoadScene
	 * and written back in onPause; each defaults to true when nothing is stored.
	 */
	public boolean isSound = true;
	public boolean isMusic = true;
	public boolean isVibra = true;

	public String externalPath;

	public CapWarsLoader myScene;
	public Scene mLoadingScene;
	public CapSounds sounds;

	public Rectangle spr;

	public Font font;
	public BitmapTextureAtlas fontTexture;
	public RotationModifier capRotator;
	public Sprite rotatingCap;
	public TextureRegion capRegion;

	/**
	 * Endless pulse: a 1.5 s ease-in shrink from scale 1.5 to 1, then a 1.5 s ease-in-out grow
	 * back to 1.5, repeated forever because the loop count is -1. It is the last stage of
	 * selectorShapeModifier.
	 */
	public LoopEntityModifier selectorShapeModifierParr = new LoopEntityModifier(
			new SequenceEntityModifier(new ScaleModifier(1.5f, 1.5f, 1, EaseCubicIn.getInstance()), new ScaleModifier(1.5f, 1, 1.5f,
					EaseCubicInOut.getInstance())), -1);
	/**
	 * In a quarter second this scales from 1 to 1.5, spins one more turn from 360 to 720 degrees
	 * and raises alpha from 0.1 to 0.5.
	 */
	public ParallelEntityModifier selectorShapeModifierParr1 = new ParallelEntityModifier(new ScaleModifier(0.25f, 1, 1.5f),
			new RotationModifier(0.25f, 360, 720), new AlphaModifier(0.25f, 0.1f, 0.5f));

	/**
	 * Intro of 0.25 s plus 0.25 s: grow from 0.5 with a full spin and fade, then the second burst,
	 * then the endless pulse of selectorShapeModifierParr.
	 */
	public SequenceEntityModifier selectorShapeModifier = new SequenceEntityModifier(new ParallelEntityModifier(
			new ScaleModifier(0.25f, 0.5f, 1), new RotationModifier(0.25f, 0, 360), new AlphaModifier(0.25f, 0.5f, 0.1f)),
			selectorShapeModifierParr1, selectorShapeModifierParr);

	/**
	 * Seven-frame timer animation drawn as a child of rotatingCap on the loading scene; the
	 * loading timer polls its tile index.
	 */
	public AnimatedSprite timerSprite;
	public TiledTextureRegion timerRegion;

	public PhysicsWorld physicsWorld;

	public Sprite bigDotSelector;

	public Sprite floor_left_up;
	public Sprite floor_right_up;
	public Sprite floor_left_down;
	public Sprite floor_right_down;

	public int chaseCounter = 100;
	public Vector<Cap> capsStatus = new Vector<Cap>();

	public Sprite logo;
	public SpriteBackground background;
	public Sprite back;
	public Sprite right_up;
	public Sprite right_down;
	public Sprite left_up;
	public Sprite left_down;

	public float l_u_x, l_u_y;
	public float l_d_x, l_d_y;

	public float r_u_x, r_u_y;
	public float r_d_x, r_d_y;

	public TextureRegion logoDalmeviaRegion;
	public TextureRegion loadingBackRegion;

	public CapCamera camera;

	public GameType gameType = GameType.GAME_HUMAN_VS_CPU;


	public boolean notUpdated = false;

	public float minX = 100000;
	public float minY = 100000;

	public float maxX = -100000;
	public float maxY = -100000;

	public ListDescriptors descriptorsList;
	public LevelDescriptor currentDescriptor;
	public BuildableBitmapTextureAtlas loadingTxture;

	public float maxTranslationX;
	public float maxTranslationY;

	public Level level;
	public LevelLoader parser;
	public boolean isExistsNextLevel = true;
	public CapContactListener capContactor;
	/**
	 * Supplies the match status, the selection flag and the team points that the navigation and
	 * input code here read.
	 */
	public BaseGameLogic gameLogic;
	public String currentLevelName = "";
	public CapApplication capapp;
	/**
	 * Set once this device and the peer have finished loading; the loading scene's timer polls
	 * both, and the peer's load command in onCommandRecieve raises remonteLoadingDone.
	 */
	public boolean localLoadingDone = false;
	public boolean remonteLoadingDone = false;
	/**
	 * Network seat and starting side, read from the Intent extras "TeamColor" and "WhoStart". Both
	 * stay -1 outside network games. whoAmI decides which half of the six cap IDs is local and
	 * which win status a peer cancel produces.
	 */
	public int whoAmI = -1;
	public int whoStart = -1;

	public int teamOneCounter = 0;
	public int teamTwoCounter = 0;

	public CapHUD hud;

	public float capCpuDifficulty = 0f;
	public float capThrowSpeed = 0f;
	/**
	 * Gates all key handling in onKeyDown, and selects whether a peer cancel exits at once or
	 * shows the result screen.
	 */
	public boolean isWhiteOutFinished = false;

	/**
	 * Dots per side. The two arrays below are sized from this value when the field initializers
	 * run, so changing it later does not resize them.
	 */
	public int numSelectorDotsPerSite = 8;
	public Sprite[] smalldotsSelectorLeft = new Sprite[numSelectorDotsPerSite];
	public Sprite[] smalldotsSelectorRight = new Sprite[numSelectorDotsPerSite];
	/**
	 * Counts the one-second ticks spent waiting in a network loading scene; at 15 the match is
	 * abandoned.
	 */
	int loadingTimer = 0;
	boolean remonteLoadingFalse = false;
	/**
	 * Decoration IDs for the three local caps and the three opposing caps. In network games
	 * "human" means this device's side, which depends on whoAmI.
	 */
	public int[] humanCapsDecoID = new int[3];
	public int[] computerCapsDecoID = new int[3];
	public TextureRegion[] computerCapsDecoRegion = new TextureRegion[3];
	public TextureRegion[] humanCapsDecoRegion = new TextureRegion[3];

	/**
	 * AI strength byte taken from the launching Intent (default 0), passed to ListDescriptors and
	 * carried into every Intent that restarts or leaves a single-player match.
	 */
	public byte CapserAI_Level = 0;
	public String toShow = "";
	/**
	 * Chooses exitPause's target: true returns to the network levels menu, false to the main menu.
	 */
	boolean exitType = false;
	/**
	 * Raised when the local player leaves a network match; exitPause clears it again.
	 */
	public boolean exitClicked = false;

	AdView adView;

	int rot = 0;

	public Chartboost cb;

	public final String TAG = "CAPS";

	public InterstitialAd interstitial;

	@Override
	public Engine onLoadEngine() {
		// Camera with an 800x480 view; the remaining constructor arguments belong to CapCamera.
		camera = new CapCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 5000, 5000, 2);
		final EngineOptions eo = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH,
				CAMERA_HEIGHT), camera);
		// Renders without the vertex buffer object extension.
		eo.getRenderOptions().disableExtensionVertexBufferObjects();
		eo.setNeedsMusic(true);
		eo.setNeedsSound(true);
		eo.setWakeLockOptions(WakeLockOptions.BRIGHT);
		// FixedStepEngine advances the world in equal 1/60 s steps, so physics and timers do not
		// depend on the frame rate.
		return new FixedStepEngine(eo, 60);
	}

	@Override
	public void onLoadResources() {
		// One 1024x1024 buildable atlas holds only the four loading-screen images. The regions
		// must be added before build packs them.
		loadingTxture = new BuildableBitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		logoDalmeviaRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.loadingTxture, this, "HudAndMenu/logo_sms.png");
		timerRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.loadingTxture, this, "HudAndMenu/timer.png", 7, 1);
		loadingBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.loadingTxture, this, "HudAndMenu/back.png");
		capRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.loadingTxture, this, "HudAndMenu/capbig.png");

		try {
			// Packs the four regions with 5 pixels between them. A packing failure is only logged
			// and loading continues, so the regions may have no valid placement.
			this.loadingTxture.build(new BlackPawnTextureBuilder<>(5));

		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
			android.util.Log.e("Error Build Loading Texture", "" + e.toString());
			e.printStackTrace();

		}
		// Uploads the atlas through the engine's texture manager; a failure here is also only
		// logged.
		try {
			mEngine.getTextureManager().loadTexture(this.loadingTxture);

		} catch (Exception ex) {
			android.util.Log.e("Error Loading Load Texture", "" + ex.toString());
		}
	}

	@Override
	protected int getLayoutID() {
		return R.layout.main2;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview2;
	}

	@Override
	public Scene onLoadScene() {

		externalPath = "/Android/data/" + getApplicationInfo().packageName + "/files/";

		// Extra that selects the mode: "Single", "OneVsOne" or "Network". Any other value leaves
		// gameType at its GAME_HUMAN_VS_CPU default and skips the per-mode cap setup.
		String type = getIntent().getStringExtra("GameType");
		// Type of starting game // Single-Human vs CPU // OneVsOne-Human vs
		// Human // Network-Connected with network

		if (type.equals("Single")) {
			gameType = GameType.GAME_HUMAN_VS_CPU;
			// The local caps use the decorations saved under "CAP_DECORATION" (0 when unset). The
			// computer side gets three independent random IDs from 0 to 70 inclusive.
			SharedPreferences settings = getSharedPreferences("CAP_DECORATION", MODE_PRIVATE);
			humanCapsDecoID[0] = settings.getInt("CAP1", 0);
			humanCapsDecoID[1] = settings.getInt("CAP2", 0);
			humanCapsDecoID[2] = settings.getInt("CAP3", 0);

			computerCapsDecoID[0] = MathUtils.random(0, 70);
			computerCapsDecoID[1] = MathUtils.random(0, 70);
			computerCapsDecoID[2] = MathUtils.random(0, 70);

		} else if (type.equals("OneVsOne")) {
			gameType = GameType.GAME_ONE_VS_ONE;
			// Hot-seat games pass all six IDs as decimal strings. Restart writes them back the
			// same way, so a restarted match keeps both sides' looks.
			humanCapsDecoID[0] = Integer.parseInt(getIntent().getStringExtra("CAP1"));
			humanCapsDecoID[1] = Integer.parseInt(getIntent().getStringExtra("CAP2"));
			humanCapsDecoID[2] = Integer.parseInt(getIntent().getStringExtra("CAP3"));

			computerCapsDecoID[0] = Integer.parseInt(getIntent().getStringExtra("CAP4"));
			computerCapsDecoID[1] = Integer.parseInt(getIntent().getStringExtra("CAP5"));
			computerCapsDecoID[2] = Integer.parseInt(getIntent().getStringExtra("CAP6"));

			// In the ad-supported build the banner is hidden for two-player games on one device
			// and shown for network games.
			if (Main.VERSION_CURRENT == Main.VERSION_ADMOB) {
				hideAdView();
			}
		} else if (type.equals("Network")) {

			if (Main.VERSION_CURRENT == Main.VERSION_ADMOB) {
				showAdView();
			}

			gameType = GameType.GAME_NETWORK;
			whoAmI = Integer.parseInt(getIntent().getStringExtra("TeamColor"));
			whoStart = Integer.parseInt(getIntent().getStringExtra("WhoStart"));

			if (whoStart == -1 || whoAmI == -1) {
				try {
					throw new Exception("Wrong Data from Server");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Seat 0 keeps CAP1-CAP3 as its own caps, and seat 1 swaps the halves so each device
			// treats its own caps as the human side. Any other seat value leaves all six IDs at 0.
			if (whoAmI == 0) {
				humanCapsDecoID[0] = Integer.parseInt(getIntent().getStringExtra("CAP1"));
				humanCapsDecoID[1] = Integer.parseInt(getIntent().getStringExtra("CAP2"));
				humanCapsDecoID[2] = Integer.parseInt(getIntent().getStringExtra("CAP3"));

				computerCapsDecoID[0] = Integer.parseInt(getIntent().getStringExtra("CAP4"));
				computerCapsDecoID[1] = Integer.parseInt(getIntent().getStringExtra("CAP5"));
				computerCapsDecoID[2] = Integer.parseInt(getIntent().getStringExtra("CAP6"));
			} else if (whoAmI == 1) {
				humanCapsDecoID[0] = Integer.parseInt(getIntent().getStringExtra("CAP4"));
				humanCapsDecoID[1] = Integer.parseInt(getIntent().getStringExtra("CAP5"));
				humanCapsDecoID[2] = Integer.parseInt(getIntent().getStringExtra("CAP6"));

				computerCapsDecoID[0] = Integer.parseInt(getIntent().getStringExtra("CAP1"));
				computerCapsDecoID[1] = Integer.parseInt(getIntent().getStringExtra("CAP2"));
				computerCapsDecoID[2] = Integer.parseInt(getIntent().getStringExtra("CAP3"));
			}
			// Network games need the application's client so this activity can register for
			// incoming commands. Without a client it leaves at once through exitPause, which goes
			// to the main menu because exitType is still false.
			capapp = (CapApplication) this.getApplicationContext();

			if (capapp.getNioClient() != null) {
				capapp.getNioClient().registerReciever(this);
			} else {
				exitPause();
			}
		}

		// The level name and AI strength pick the descriptor that the level loader and the Next
		// and Show logic use.
		currentLevelName = getIntent().getStringExtra("LevelName");
		CapserAI_Level = getIntent().getByteExtra("CapserAI_Level", (byte) 0);

		descriptorsList = new ListDescriptors(this, CapserAI_Level);
		currentDescriptor = descriptorsList.getLevelDescriptorByName(currentLevelName);

		android.util.Log.v("CAP GAME CURRENT TABLE", "" + currentDescriptor.getTable() + " Curr Level: " + currentDescriptor.getLevel());

		SharedPreferences settings = getSharedPreferences("OPTIONS", MODE_PRIVATE);
		isSound = settings.getBoolean("isSound", true);
		isMusic = settings.getBoolean("isMusic", true);
		isVibra = settings.getBoolean("isVibra", true);

		// CapWarsLoader is created and told to load its resources before the loading scene exists.
		// The timer below waits for localLoadingDone before switching to it.
		myScene = new CapWarsLoader(1, mEngine, this, camera);

		myScene.LoadResources(false);

		mLoadingScene = new Scene();
		mLoadingScene.setBackgroundEnabled(true);

		// The loading background is the back image plus a dimming child, wrapped in a
		// SpriteBackground so it fills the scene behind the spinning cap.
		back = new Sprite(0, 0, loadingBackRegion);

		logo = new Sprite(50, 50, logoDalmeviaRegion);
		// Covers the 800x480 loading background with half-transparent black to dim it.
		Rectangle rec = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		rec.setColor(0f, 0f, 0f);
		rec.setAlpha(0.5f);
		back.attachChild(rec);

		background = new SpriteBackground(back);

		mLoadingScene.setBackground(background);

		// Centres the cap on the 800x480 screen. For example, a 256-pixel-wide region gives x =
		// 400 - 128 = 272, and y is computed the same way.
		rotatingCap = new Sprite(CAMERA_WIDTH / 2 - capRegion.getWidth() / 2, CAMERA_HEIGHT / 2 - capRegion.getHeight() / 2, capRegion);
		// The timer sits at a fixed offset inside the cap, so it is drawn and moved with it.
		timerSprite = new AnimatedSprite(55, 45, timerRegion);

		timerSprite.setScale(1);
		rotatingCap.attachChild(timerSprite);

		// One-second half turn applied to the timer after each run of its animation. When the turn
		// ends, the seven frames play again from an upright angle.
		capRotator = new RotationModifier(1.0f, 0, 180, new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				timerSprite.animate(100, 0);
				timerSprite.setRotation(0);
			}
		});

		// The modifier is removed from the sprite when it ends, which is why the timer callback
		// resets it before registering it again.
		capRotator.setRemoveWhenFinished(true);

		// Repeating one-second tick that drives the idle animation and polls the loading flags.
		mLoadingScene.registerUpdateHandler(new TimerHandler(1.0f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// The animation has stopped on its last tile (index 6 of 7), so the half turn runs
				// next; play and turn alternate roughly every second.
				if (!timerSprite.isAnimationRunning() && timerSprite.getCurrentTileIndex() == 6) {
					capRotator.reset();
					timerSprite.registerEntityModifier(capRotator);
					timerSprite.setRotation(0);
				}

				// Network games need both devices' flags before the scene switch.
				if (gameType == GameType.GAME_NETWORK) {
					loadingTimer++;
					// give up waiting for the opponent after 15 ticks
					if (loadingTimer >= 15) {
						rotatingCap.setVisible(false);
						timerSprite.clearEntityModifiers();
						remonteLoadingFalse = true;
						Exit();
					}
					// When both sides are ready, the real scene is built and the wait counter is
					// restarted. This branch does not clear the handler.
					if (CapWars.this.remonteLoadingDone && CapWars.this.localLoadingDone) {
						myScene.onLoadScene();
						loadingTimer = 0;
					}
				} else {
					// Single-device games need only the local flag. The handlers are cleared
					// first, so onLoadScene runs once.
					if (CapWars.this.localLoadingDone) {
						mLoadingScene.clearUpdateHandlers();
						myScene.onLoadScene();
					}
				}

			}
		}));
		mLoadingScene.attachChild(rotatingCap);

		// Starts a single pass of the timer frames at 100 ms each, so the sequence takes 700 ms
		// before the first half turn.
		timerSprite.animate(100, 0);

		return mLoadingScene;
	}

	@Override
	public void onLoadComplete() {

	}

	/**
	 * Parallax offsets last computed by updateParallax.
	 */
	float tx, ty;

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// The game logic sees every touch first. Camera gestures are considered only when no cap
		// is selected, so dragging a selected cap does not pan or zoom.
		gameLogic.sceneTouchEvent(pScene, pSceneTouchEvent);

		try {
			if (camera.mPinchZoomDetector != null && !gameLogic.isSelected) {
				camera.mPinchZoomDetector.onTouchEvent(pSceneTouchEvent);

				// An active pinch puts the camera in scale mode. Otherwise a fresh touch-down
				// switches it to move mode, and later move or up events leave the state unchanged.
				if (camera.mPinchZoomDetector.isZooming()) {
					camera.CAMERA_STATE = camera.CAMERA_SCALE;
				} else {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						camera.CAMERA_STATE = camera.CAMERA_MOVE;
					}
				}
			}
		} catch (final Exception e) {
			// An exception from the pinch detector makes the touch count as unhandled.
			return false;
		}
		// Double taps are also ignored while a cap is selected; the event is reported as handled
		// either way.
		if (camera.mDoubleTapDetector != null && !gameLogic.isSelected) {
			camera.mDoubleTapDetector.onTouchEvent(pSceneTouchEvent);
			return true;
		}
		return true;

	}

	@Override
	public void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent) {
		// Snapshot of the zoom at pinch start. The detector's factor is relative to the start, so
		// later updates multiply this base instead of compounding.
		CapCamera.currentZoomFactor = camera.getZoomFactor();
		camera.CAMERA_STATE = this.camera.CAMERA_SCALE;

	}

	@Override
	public void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) {
		// Applies base times factor only inside [minZoom, maxZoom]. For example, base 1.0 and
		// factor 1.5 give 1.5 if maxZoom allows it; otherwise the last accepted zoom stays.
		if ((CapCamera.currentZoomFactor * pZoomFactor) <= CapCamera.maxZoom && (CapCamera.currentZoomFactor * pZoomFactor) >= CapCamera.minZoom) {
			camera.setZoomFactor(CapCamera.currentZoomFactor * pZoomFactor);
		}

	}

	@Override
	public void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor) {
		// The final factor goes through the same range check as the live updates.
		if ((CapCamera.currentZoomFactor * pZoomFactor) <= CapCamera.maxZoom && (CapCamera.currentZoomFactor * pZoomFactor) >= CapCamera.minZoom) {
			camera.setZoomFactor(CapCamera.currentZoomFactor * pZoomFactor);
		}
	}

	/**
	 * Relaunches this activity for the same level with the same extras onLoadScene reads. Network
	 * matches are not restarted here.
	 */
	public void Restart() {
		if (gameType == GameType.GAME_HUMAN_VS_CPU) {
			Intent i = new Intent(this, CapWars.class);
			i.putExtra("GameType", "Single");
			i.putExtra("LevelName", currentDescriptor.getName());
			i.putExtra("CapserAI_Level", CapserAI_Level);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
		} else if (gameType == GameType.GAME_ONE_VS_ONE) {
			Intent i = new Intent(this, CapWars.class);
			i.putExtra("GameType", "OneVsOne");
			i.putExtra("LevelName", currentDescriptor.getName());

			i.putExtra("CAP1", humanCapsDecoID[0] + "");
			i.putExtra("CAP2", humanCapsDecoID[1] + "");
			i.putExtra("CAP3", humanCapsDecoID[2] + "");

			i.putExtra("CAP4", computerCapsDecoID[0] + "");
			i.putExtra("CAP5", computerCapsDecoID[1] + "");
			i.putExtra("CAP6", computerCapsDecoID[2] + "");

			startActivity(i);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
		} else if (gameType == GameType.GAME_NETWORK) {

		}
	}

	/**
	 * Leaves to the level list of the current mode. In network games the choice is recorded in
	 * exitType and exitPause performs the navigation.
	 */
	public void ExitToLeveles() {
		if (gameType == GameType.GAME_HUMAN_VS_CPU) {
			Intent i = new Intent(this, Main.class);
			i.putExtra("isBack", true);

			i.putExtra("GameType", "Single");
			i.putExtra("Menu", "LevelsMenu");
			i.putExtra("CapserAI_Level", CapserAI_Level);
			i.putExtra("NextToBuy", false);

			startActivity(i);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
		} else if (gameType == GameType.GAME_ONE_VS_ONE) {

			Intent i = new Intent(this, Main.class);
			i.putExtra("isBack", true);

			i.putExtra("GameType", "OneVsOne");
			i.putExtra("Menu", "LevelsMenu");
			i.putExtra("NextToBuy", false);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
		} else if (gameType == GameType.GAME_NETWORK) {
			// exitType must be set before exitPause, which reads it to pick the levels menu.
			exitType = true;
			exitClicked = true;
			android.util.Log.v("ExitToLeveles", "Exit");
			exitPause();

		}
	}

	/**
	 * Leaves to the main menu. In network games it only sends cancel to the peer and marks the
	 * client to close, without starting a new activity here.
	 */
	public void ExitToMain() {
		if (gameType == GameType.GAME_HUMAN_VS_CPU) {
			Intent i = new Intent(this, Main.class);
			i.putExtra("isBack", true);
			i.putExtra("Menu", "Main");
			i.putExtra("GameType", "Single");
			i.putExtra("CapserAI_Level", CapserAI_Level);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
		} else if (gameType == GameType.GAME_ONE_VS_ONE) {

			Intent i = new Intent(this, Main.class);
			i.putExtra("isBack", true);
			i.putExtra("Menu", "Main");
			i.putExtra("GameType", "OneVsOne");
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
		} else if (gameType == GameType.GAME_NETWORK) {
			exitType = false;
			sendExitTo(false);
			android.util.Log.v("ExitToMain", "Exit");
			exitClicked = true;
		}
	}

	/**
	 * Network exit: returns to Main with GameType "Network". It opens the levels menu when
	 * exitType is true and the main menu otherwise, then clears exitClicked.
	 */
	public void exitPause() {
		if (exitType) {
			android.util.Log.d("exitPause()", "true");

			Intent i = new Intent(this, Main.class);
			i.putExtra("isBack", true);
			i.putExtra("GameType", "Network");
			i.putExtra("Menu", "LevelsMenu");
			i.putExtra("NextToBuy", false);
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
		} else if (!exitType) {
			android.util.Log.d("exitPause()", "false");

			Intent i = new Intent(this, Main.class);
			i.putExtra("isBack", true);
			i.putExtra("Menu", "Main");
			i.putExtra("GameType", "Network");
			startActivity(i);
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
		}
		exitClicked = false;
	}

	/**
	 * Handles the end-of-match button. When isNextLevel is true, a TEAM2WIN or draw marks the
	 * level played, unblocks the next level and starts it, while TEAM1WIN starts the next level
	 * only if it was already played. Hot-seat games go back to the level list.
	 */
	public void Next() {

		if (gameType == GameType.GAME_NETWORK) {

			// Closes the connection before leaving. ExitToLeveles then routes through exitPause
			// with exitType true.
			capapp.closeConection();

			ExitToLeveles();

		} else {
			if (descriptorsList.isNextLevel(currentDescriptor.getName())) {

				if (gameType == GameType.GAME_HUMAN_VS_CPU) {
					if (gameLogic.matchStatus == MatchStatus.TEAM2WIN || gameLogic.matchStatus == MatchStatus.TEAM_EQALS) {
						descriptorsList.saveLevelByNamePlayed(currentDescriptor.getName());
						descriptorsList.unblockNextLevel(currentDescriptor.getName());

						Intent i = new Intent(this, CapWars.class);
						i.putExtra("GameType", "Single");
						i.putExtra("LevelName", descriptorsList.getNextLevel(currentDescriptor.getName()).getName());
						i.putExtra("CapserAI_Level", CapserAI_Level);
						startActivity(i);
						finish();
						overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
					}

					else if (gameLogic.matchStatus == MatchStatus.TEAM1WIN) {
						if (descriptorsList.isNextLevelPlayed(currentDescriptor.getName())) {
							Intent i = new Intent(this, CapWars.class);
							i.putExtra("GameType", "Single");
							i.putExtra("LevelName", descriptorsList.getNextLevel(currentDescriptor.getName()).getName());
							i.putExtra("CapserAI_Level", CapserAI_Level);
							startActivity(i);
							finish();
							overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
						}
					}
				} else if (gameType == GameType.GAME_ONE_VS_ONE) {
					ExitToLeveles();
				}

			} else {
				if (descriptorsList.isNextLevel(currentDescriptor.getName())) {

				} else {
					if (gameType == GameType.GAME_HUMAN_VS_CPU) {
						// With no next level in single play, finishing level 5 marks it played.
						// Once areAllPlayed is true, the game-end screen is shown instead of a
						// menu.
						if (currentDescriptor.getLevel() == 5) {
							descriptorsList.saveLevelByNamePlayed(currentDescriptor.getName());
							if (descriptorsList.areAllPlayed()) {
								Intent i = new Intent(this, GameEndActivity.class);
								startActivity(i);
								finish();
								overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
								return;
							}
						}
						// A TEAM2WIN or draw here marks the level played and opens the level list,
						// with "NextToBuy" set from isNextToBuy. TEAM1WIN does nothing in this
						// branch.
						if (gameLogic.matchStatus == MatchStatus.TEAM2WIN || gameLogic.matchStatus == MatchStatus.TEAM_EQALS) {
							if (descriptorsList.isNextToBuy(currentDescriptor.getName())) {
								descriptorsList.saveLevelByNamePlayed(currentDescriptor.getName());

								Intent i = new Intent(this, Main.class);
								i.putExtra("isBack", true);

								i.putExtra("GameType", "Single");
								i.putExtra("Menu", "LevelsMenu");
								i.putExtra("CapserAI_Level", CapserAI_Level);
								i.putExtra("NextToBuy", true);
								startActivity(i);
								finish();
								overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
							} else if (!descriptorsList.isNextToBuy(currentDescriptor.getName())) {
								descriptorsList.saveLevelByNamePlayed(currentDescriptor.getName());

								Intent i = new Intent(this, Main.class);
								i.putExtra("isBack", true);
								i.putExtra("GameType", "Single");
								i.putExtra("Menu", "LevelsMenu");
								i.putExtra("CapserAI_Level", CapserAI_Level);
								i.putExtra("NextToBuy", false);

								startActivity(i);
								finish();
								overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
							}
						}
					}

				}

			}
		}
	}

	/**
	 * After a single-player TEAM2WIN, PointsTeam1 is stored as the level's points when it is at
	 * least the saved value. descriptorsList is then rebuilt, so later calls use a new list.
	 */
	public void Show() {

		if (gameType == GameType.GAME_HUMAN_VS_CPU) {

			if (gameLogic.matchStatus == MatchStatus.TEAM2WIN) {
				if (currentDescriptor.getPoints() <= gameLogic.PointsTeam1) {

					descriptorsList.savePoints(currentDescriptor.getName(), gameLogic.PointsTeam1);

					descriptorsList = new ListDescriptors(this, CapserAI_Level);

				}
			} else if (gameLogic.matchStatus == MatchStatus.TEAM1WIN) {

			}
		}
	}

	/**
	 * Persists the three switches under the same "OPTIONS" keys onLoadScene reads. It then pauses
	 * the theme if music is on and the theme is playing.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		SharedPreferences settings = getSharedPreferences("OPTIONS", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isSound", isSound);
		editor.commit();

		editor.putBoolean("isMusic", isMusic);
		editor.commit();

		editor.putBoolean("isVibra", isVibra);
		editor.commit();

		if (sounds != null) {
			if (isMusic) {
				if (sounds.theme != null) {
					if (sounds.theme.isPlaying()) {
						sounds.theme.pause();
					}
				}
			}

		}
	}

	/**
	 * Restarts the theme before the engine resumes, but only when music is enabled and the sounds
	 * are loaded.
	 */
	@Override
	public void onResumeGame() {
		if (isMusic && sounds != null) {
			if (sounds.theme != null) {
				sounds.theme.play();
			}
		}
		super.onResumeGame();

	}

	/**
	 * load marks the peer ready for the loading timer, pause mirrors the peer's pause screen ("1"
	 * shows, "0" hides), cancel ends the match, and remonte_all_stoped goes to the game logic.
	 */
	@Override
	public void onCommandRecieve(String commandType, String commandData) {
		android.util.Log.v("Network Recieve", "Command Type: " + commandType + " Command Data: " + commandData);
		if (commandType.equals(Comands.load)) {
			remonteLoadingDone = true;
		} else if (commandType.equals(Comands.pause)) {
			int i = Integer.parseInt(commandData);
			if (i == 0) {
				hud.pauseHud.hidePause();
			} else if (i == 1) {
				hud.pauseHud.showPause();
			}
		} else if (commandType.trim().equals(Comands.cancel)) {

			// On a peer cancel, the status comes from this device's seat: seat 1 gets TEAM1WIN and
			// seat 0 gets TEAM2WIN.
			if (whoAmI == 1) {
				gameLogic.matchStatus = MatchStatus.TEAM1WIN;
			} else if (whoAmI == 0) {
				gameLogic.matchStatus = MatchStatus.TEAM2WIN;
			}
			// Before isWhiteOutFinished is set, the activity simply exits. Afterwards the pause
			// screen is closed and the result screen shown once, guarded by isShown and showWhoWin
			// so repeated cancels do not show it twice.
			if (!isWhiteOutFinished) {
				Exit();
			} else {
				if (hud.pauseHud.isPause) {
					hud.pauseHud.hidePause();
				}
				if (!hud.whoWinHud.isShown && !hud.whoWinHud.showWhoWin) {
					hud.whoWinHud.addReasonText();
					hud.whoWinHud.showWhoWin();
				}
			}

		} else if (commandType.trim().equals(Comands.leave_game)) {

		} else if (commandType.trim().equals(Comands.game_is_back)) {

			android.util.Log.v("CAP GAME", "OPONENT GOES BACK");
		} else if (commandType.trim().equals(Comands.remonte_all_stoped)) {
			gameLogic.recieveRemonteAllStoped();
		}

	}

	/**
	 * Sends the pause state as "1" or "0", the form onCommandRecieve parses on the other device.
	 */
	public void sendPause(boolean isShow) {
		int i = 0;
		if (isShow) {
			i = 1;
		} else {
			i = 0;
		}
		capapp.sendCommand(Comands.pause, i + "");
	}

	/**
	 * Sends cancel with "1" or "0" and flags the client to close; the cancel handler in
	 * onCommandRecieve does not read the data.
	 */
	public void sendExitTo(boolean menu) {
		int i = 0;
		if (menu) {
			i = 1;
		} else {
			i = 0;
		}
		capapp.sendCommand(Comands.cancel, i + "");
		capapp.getNioClient().setToClose();
	}

	/**
	 * Tells the peer that this side reports all caps stopped; the peer's onCommandRecieve forwards
	 * it to recieveRemonteAllStoped.
	 */
	public void sendRemonteAllStoped() {
		Log.v(getClass().getName(), "SEND ALL ARE STOPPED");
		capapp.sendCommand(Comands.remonte_all_stoped, "true");
	}

	/**
	 * Plain return to the main menu with no GameType extra. The loading timeout, a peer cancel
	 * before the white-out ends and onConnectionProblem use it.
	 */
	public void Exit() {
		Intent i = new Intent(this, Main.class);
		i.putExtra("isBack", true);
		i.putExtra("Menu", "Main");

		startActivity(i);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
	}

	/**
	 * Keys are handled only once isWhiteOutFinished is set. Menu and Back toggle the pause screen
	 * when no other HUD panel or result is up, mirroring the state to the peer in network games,
	 * or close the result screen; nowHud.backPressed runs after any of these. Home only sends a
	 * pause in network games, and the method returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {

		if (isWhiteOutFinished) {
			switch (pKeyCode) {
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_BACK:
				if (!hud.pauseHud.isPause && !hud.isSomethingShow && !hud.whoWinHud.isShown) {
					hud.pauseHud.showPause();
					if (gameType == GameType.GAME_NETWORK) {
						sendPause(true);
					}
				} else if (hud.pauseHud.isPause && !hud.isSomethingShow && !hud.whoWinHud.isShown) {
					hud.pauseHud.hidePause();
					if (gameType == GameType.GAME_NETWORK) {
						sendPause(false);
					}
				} else if (hud.whoWinHud.isShown) {
					hud.whoWinHud.exitPressed = true;
					hud.whoWinHud.finish();
				}

				hud.nowHud.backPressed();
				break;
			case KeyEvent.KEYCODE_HOME:
				if (gameType == GameType.GAME_NETWORK) {
					sendPause(true);
				}
				break;
			}
		}
		return false;
	}

	/**
	 * Applies the unlock rule of Next without navigating. When isNextLevel is true and a
	 * single-player match ended in TEAM2WIN or a draw, the level is marked played and the next
	 * unblocked; no other case changes anything.
	 */
	public void doUnblock() {

		if (descriptorsList.isNextLevel(currentDescriptor.getName())) {

			if (gameType == GameType.GAME_HUMAN_VS_CPU) {
				if (gameLogic.matchStatus == MatchStatus.TEAM2WIN || gameLogic.matchStatus == MatchStatus.TEAM_EQALS) {
					descriptorsList.saveLevelByNamePlayed(currentDescriptor.getName());
					descriptorsList.unblockNextLevel(currentDescriptor.getName());
				}

				else if (gameLogic.matchStatus == MatchStatus.TEAM1WIN) {
					if (descriptorsList.isNextLevelPlayed(currentDescriptor.getName())) {
					}
				}
			} else if (gameType == GameType.GAME_ONE_VS_ONE) {
			} else if (gameType == GameType.GAME_NETWORK) {

			}

		} else {
			if (descriptorsList.isNextLevel(currentDescriptor.getName())) {

			} else {
				if (gameType == GameType.GAME_HUMAN_VS_CPU) {

					if (gameLogic.matchStatus == MatchStatus.TEAM2WIN || gameLogic.matchStatus == MatchStatus.TEAM_EQALS) {
						if (!descriptorsList.isNextToBuy(currentDescriptor.getName())) {
							if (!descriptorsList.isNextToBuy(currentDescriptor.getName())) {
							}

						}

					}
				} else if (gameType == GameType.GAME_ONE_VS_ONE) {
				} else if (gameType == GameType.GAME_NETWORK) {

				}

			}
		}
	}

	@Override
	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
		return super.onKeyUp(pKeyCode, pEvent);
	}

	@Override
	public boolean onKeyMultiple(int pKeyCode, int pRepeatCount, KeyEvent pEvent) {
		return super.onKeyMultiple(pKeyCode, pRepeatCount, pEvent);
	}

	/**
	 * Releases the textures, buffer objects and fonts held by the engine before the base class
	 * unloads.
	 */
	@Override
	public void onUnloadResources() {
		mEngine.getTextureManager().clear();
		BufferObjectManager.getActiveInstance().clear();
		mEngine.getFontManager().clear();

		super.onUnloadResources();
	}

	/**
	 * Looks up the banner view on first use. Its visibility is changed inside runOnUiThread, so
	 * any thread may call this; it only switches from INVISIBLE to VISIBLE.
	 */
	public void showAdView() {
		if (adView == null) {
			adView = (AdView) this.findViewById(R.id.adView2);
		}
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView.getVisibility() == View.INVISIBLE) {
					android.util.Log.v("ShowAdView", "show");
					adView.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	/**
	 * Mirror of showAdView; it only switches the banner from VISIBLE to INVISIBLE.
	 */
	public void hideAdView() {
		if (adView == null) {
			adView = (AdView) this.findViewById(R.id.adView2);
		}

		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (adView.getVisibility() == View.VISIBLE) {
					adView.setVisibility(View.INVISIBLE);
					android.util.Log.v("hide", "shide");
				}
			}
		});
	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	/**
	 * Sets up the ad SDKs: starts a Chartboost session, loads the first AdMob interstitial and
	 * initializes JustpushInterstitial with the delegate below.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cb = Chartboost.sharedChartboost();

		String appId = "YOUR_CHARTBOOST_APP_ID";
		String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		cb.onCreate(this, appId, appSignature, chartBoostDelegate);
		// Notify the beginning of the user session.
		cb.startSession();

		interstitial = new InterstitialAd(this, "YOUR_ADMOB_AD_UNIT_ID");

		// Create an ad request.
		AdRequest adRequest = new AdRequest();
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		// After each presentation or dismissal a new request is loaded, so showAd finds an ad
		// ready when loading succeeds. The request made after presentation registers this device's
		// ANDROID_ID as a test device.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onReceiveAd(Ad ad) {
			}

			@Override
			public void onPresentScreen(Ad ad) {
				AdRequest adRequest = new AdRequest();

				String android_id = Settings.Secure.getString(CapWars.this.getContentResolver(), Settings.Secure.ANDROID_ID);
				adRequest.addTestDevice(android_id);

				// Begin loading your interstitial.
				interstitial.loadAd(adRequest);

			}

			@Override
			public void onLeaveApplication(Ad ad) {
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {

			}

			@Override
			public void onDismissScreen(Ad ad) {
				AdRequest adRequest = new AdRequest();

				// Begin loading your interstitial.
				interstitial.loadAd(adRequest);

			}
		});

		// Delegate passed to JustpushInterstitial.initialize; it allows every request and display
		// and logs the other events.
		jd = new JustpushDelegate() {

			@Override
			public boolean shouldDisplayInterstitial() {
				Log.v("JuspushDelegate", "shouldDisplayInterstitial");
				return true;
			}

			@Override
			public boolean shouldRequestInterstitial() {
				Log.v("JuspushDelegate", "shouldRequestInterstitial");
				return true;
			}

			@Override
			public void failToLoadInterstitial(String response) {
				Log.v("JuspushDelegate", "failToLoadInterstitial: " + response);
			}

			@Override
			public void dismissInterstitial() {
				Log.v("JuspushDelegate", "failToLoadInterstitial");
			}

			// Closing the interstitial closes the pause screen that showing it opened.
			@Override
			public void closeInterstitial() {
				Log.v("JuspushDelegate", "closeInterstitial");
				if (hud != null) {
					if (hud.pauseHud.isPause) {
						hud.pauseHud.hidePause();
					}
				}
			}

			@Override
			public void clickInterstitial() {
				Log.v("JuspushDelegate", "clickInterstitial");
			}

			// While the interstitial is shown, the game is paused unless the result screen is
			// displayed.
			@Override
			public void showInterstitial() {
				Log.v("JuspushDelegate", "showInterstitial");
				if (hud != null) {
					if (!hud.whoWinHud.showWhoWin) {
						hud.pauseHud.showPause();
					}
				}
			}

			@Override
			public boolean shouldRequestAppsWall() {
				Log.v("JuspushDelegate", "shouldRequestAppsWall");
				return true;
			}

			@Override
			public boolean shouldDisplayAppsWall() {
				Log.v("JuspushDelegate", "shouldDisplayAppsWall");
				return true;
			}

			@Override
			public void failToLoadAppsWall() {
				Log.v("JuspushDelegate", "failToLoadAppsWall");
			}

			@Override
			public void closeAppsWall() {
				Log.v("JuspushDelegate", "closeAppsWall");
			}

			@Override
			public void clickAppsWall() {
				Log.v("JuspushDelegate", "clickAppsWall");
			}

			@Override
			public void dismissAppsWall() {
				Log.v("JuspushDelegate", "dismissAppsWall");
			}

			@Override
			public void showAppsWall() {
				Log.v("JuspushDelegate", "showAppsWall");
			}
		};
		interstialJp = JustpushInterstitial.initialize(this, 4L, jd);

	}

	/**
	 * Ad SDK lifecycle hooks: both SDKs get onStart and onDestroy, and Chartboost also gets
	 * onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		cb.onStart(this);
		interstialJp.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		cb.onStop(this);

	}

	/**
	 * Back goes first to JustpushInterstitial. Chartboost may then consume it, and only otherwise
	 * does the default handling run.
	 */
	@Override
	public void onBackPressed() {
		interstialJp.onBackPressed(this);
		if (cb.onBackPressed())
			return;
		else
			super.onBackPressed();
	}

	protected void onDestroy() {
		super.onDestroy();
		cb.onDestroy(this);
		interstialJp.onDestroy(this);
	}

	/**
	 * Chartboost callbacks: every request and display is allowed, showing pauses the game unless
	 * the result screen is up, and closing unpauses. Dismissal caches a new interstitial for the
	 * same location.
	 */
	private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {

		@Override
		public boolean shouldRequestInterstitial(String location) {
			Log.i(TAG, "SHOULD REQUEST INSTERSTITIAL '" + location + "'?");

			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			Log.i(TAG, "SHOULD DISPLAY INTERSTITIAL '" + location + "'?");
			return true;
		}

		@Override
		public void didShowInterstitial(String location) {
			Log.i(TAG, "INTERSTITIAL '" + location + "' SHOWN");
			if (hud != null) {
				if (!hud.whoWinHud.showWhoWin) {
					hud.pauseHud.showPause();
				}
			}
		}

		@Override
		public void didDismissInterstitial(String location) {
			cb.cacheInterstitial(location);
			Log.i(TAG, "INTERSTITIAL '" + location + "' DISMISSED");
		}

		@Override
		public void didFailToLoadInterstitial(String location) {
			Log.i(TAG, "INTERSTITIAL '" + location + "' REQUEST FAILED");
		}

		@Override
		public void didCacheInterstitial(String location) {
			Log.i(TAG, "INTERSTITIAL '" + location + "' CACHED");
		}

		@Override
		public void didCloseInterstitial(String location) {
			if (hud != null) {
				if (hud.pauseHud.isPause) {
					hud.pauseHud.hidePause();
				}
			}
			Log.i(TAG, "INSTERSTITIAL '" + location + "' CLOSED");
		}

		@Override
		public void didClickInterstitial(String location) {
			Log.i(TAG, "DID CLICK INTERSTITIAL '" + location + "'");
		}

		@Override
		public boolean shouldRequestMoreApps() {
			return true;
		}

		@Override
		public boolean shouldDisplayMoreApps() {
			Log.i(TAG, "SHOULD DISPLAY MORE APPS?");
			return true;
		}

		@Override
		public void didDismissMoreApps() {
			Log.i(TAG, "MORE APPS DISMISSED");
		}

		@Override
		public void didCloseMoreApps() {
			Log.i(TAG, "MORE APPS CLOSED");
		}

		@Override
		public void didFailToLoadMoreApps() {
			Log.i(TAG, "MORE APPS REQUEST FAILED");
		}

		@Override
		public void didCacheMoreApps() {
			Log.i(TAG, "MORE APPS CACHED");
		}

		@Override
		public void didClickMoreApps() {
			Log.i(TAG, "MORE APPS CLICKED");
		}

		@Override
		public void didShowMoreApps() {
			Log.i(TAG, "MORE APPS SHOWED");
		}

		@Override
		public boolean shouldRequestInterstitialsInFirstSession() {
			return true;
		}

		@Override
		public boolean shouldDisplayLoadingViewForMoreApps() {
			return true;
		}

	};
	JustpushDelegate jd;
	JustpushInterstitial interstialJp;

	/**
	 * On a connection problem the client stops receiving engine updates and an error is shown.
	 * After 2.5 s the activity exits to the main menu.
	 */
	@Override
	public void onConnectionProblem() {
		getEngine().unregisterUpdateHandler(capapp.getNioClient());
		this.hud.showErrorText();
		this.getEngine().registerUpdateHandler(new TimerHandler(2.5f, false, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				CapWars.this.Exit();
			}
		}));
	}

	/**
	 * Banner failures other than NETWORK_ERROR trigger an immediate new request.
	 */
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		if (!errorCode.equals(AdRequest.ErrorCode.NETWORK_ERROR)) {
			ad.stopLoading();
			ad.loadAd(new AdRequest());
		}
	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad ad) {

	}

	/**
	 * Device display size in pixels, independent of the 800x480 camera.
	 */
	public float getScreenWidth()

	{
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		return display.getWidth();
	}

	public float getScreenHeigh() {
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		return display.getHeight();
	}

	/**
	 * Shifts the four floor sprites from their base positions in proportion to where the camera
	 * centre lies within its bounds. For example, bounds width 5000, centre x 2500 and
	 * maxTranslationX 200 give tx = 0.5 * 200 - 100 = 0, so the floor sits at its base x at
	 * mid-table.
	 */
	public void updateParallax() {
		tx = (camera.getCenterX() / camera.getBoundsWidth()) * maxTranslationX - 100;
		ty = (camera.getCenterY() / camera.getBoundsHeight()) * maxTranslationY;

		floor_left_up.setPosition(l_u_x + tx, l_u_y + ty);
		floor_right_up.setPosition(r_u_x + tx, r_u_y + ty);
		floor_left_down.setPosition(l_d_x + tx, l_d_y + ty);
		floor_right_down.setPosition(r_d_x + tx, r_d_y + ty);

	}

	/**
	 * Stops any chase, centres the camera on the touch point and zeroes its physics velocity so it
	 * stays there.
	 */
	@Override
	public void onDoubleTap(DoubleTapDetector doubleTapDetector, TouchEvent pTouchEvent) {
		camera.chaseObject = null;
		camera.setObjectCenter(pTouchEvent.getX(), pTouchEvent.getY());
		camera.shapePhysics.setVelocity(0, 0);

	}

	/**
	 * True when the sprite overlaps any of the four table corner sprites.
	 */
	public boolean isWithTableCollision(Sprite o) {

		return (left_up.collidesWith(o) || right_up.collidesWith(o) || left_down.collidesWith(o) || right_down.collidesWith(o));

	}

	/**
	 * Tries all three interstitials: AdMob only if its ad is loaded, JustpushInterstitial on the
	 * UI thread, and Chartboost.
	 */
	public void showAd() {
		if (interstitial.isReady()) {
			interstitial.show();
		}

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				interstialJp.showGameInterstitial();
			}
		});

		cb.showInterstitial();
	}

}
