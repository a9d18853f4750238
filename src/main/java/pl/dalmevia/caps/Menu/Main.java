/*
 * Runs the game's main menu screen. onLoadEngine fixes an 800x480 landscape camera.
 * onLoadResources loads a small atlas for a splash or loading screen, and onLoadScene shows that
 * screen while MainMenuSceneLoader builds the real menu; a timer then swaps scenes once the
 * loader's isLoaded flag turns true. The isBack intent extra chooses between the first-launch
 * splash and the return-from-game screen, which can reopen a levels or multiplayer menu named by
 * further extras. onLoadComplete seeds level-table preferences on first run, onCreate and onPause
 * load and save the sound, music and vibration flags, and onCreate counts launches to raise a
 * rate-prompt flag. Menu clicks and the back key open and close panels through boolean flags that
 * each show and hide method keeps in step with the slide or scale modifiers it registers.
 */
package pl.dalmevia.caps.Menu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.facebook.AppEventsLogger;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.lang.reflect.Method;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;
import org.anddev.andengine.util.modifier.ease.EaseCubicIn;

import pl.dalmevia.caps.GameLogics.GameType;
import pl.dalmevia.caps.UpdateCheck;
import pl.dalmevia.caps.admob.CapApplication;
import pl.dalmevia.caps.admob.R;

/**
 * The activity is its own menu-click listener and ad listener, so every top-level item ID is
 * dispatched in onMenuItemClicked, and banner callbacks arrive in the on*Ad methods near the end.
 */
public class Main extends LayoutGameActivity implements MenuScene.IOnMenuItemClickListener, AdListener {
	// ===========================================================
	// Fields
	// ===========================================================

	private static final String APP_PNAME = "pl.dalmevia.caps.admob";
	/**
	 * Together with APP_PNAME, these build the store link that hideRateIt opens.
	 */
	private static final String APP_TITLE = "Caps";// App Name

	/**
	 * Virtual screen size. RatioResolutionPolicy scales this 800x480 area to the device while
	 * keeping its aspect ratio, and sprites are centred against 400,240, which is half of each
	 * value.
	 */
	public static final int CAMERA_HEIGHT = 480;
	public static final int CAMERA_WIDTH = 800;

	/**
	 * With 0 days, the day term in onCreate adds nothing to the first-launch time, so only the
	 * launch count decides: the rate flag rises on the third counted launch.
	 */
	private static final int DAYS_UNTIL_PROMPT = 0;// Min number of days
	private static final int LAUNCHES_UNTIL_PROMPT = 3;// Min number of launches

	/**
	 * Difficulty bytes. GAME_LEVEl starts at LEVEL_MEDIUM, but onCreate overwrites it from the
	 * intent and falls back to 0 (LEVEL_EASY) when the extra is absent.
	 */
	public static byte LEVEL_EASY = 0;
	public static byte LEVEL_MEDIUM = 1;
	public static byte LEVEL_HARD = 2;
	/**
	 * Preference file names for the per-difficulty level tables. onLoadComplete seeds the easy and
	 * medium files; it does not touch LEVEL_HARD_PREFS_NAME.
	 */
	public static String LEVEL_EASY_PREFS_NAME = "LEVELS";
	public static String LEVEL_MEDIUM_PREFS_NAME = "LEVELS_MEDIUM";
	public static String LEVEL_HARD_PREFS_NAME = "LEVELS_HARD";
	public static final Context Instance = null;
	public static boolean isBeta = true;

	/**
	 * Edition codes. VERSION_CURRENT decides which splash logo loads, whether the update check can
	 * run, whether a device identifier is read, and whether the ad banner is hidden during the
	 * tutorial.
	 */
	public static byte VERSION_LITE = 0;
	public static byte VERSION_SKYCASH_SMS = 1;
	public static byte VERSION_SMS = 2;
	public static byte VERSION_ADMOB = 3;
	public static byte VERSION_FULL = 4;
	public static byte VERSION_FULL_LEVELS_PLAYED = 5;
	public static byte VERSION_CURRENT = VERSION_ADMOB;

	/**
	 * Looked up lazily from the layout by showAdView or hideAdView, whichever runs first.
	 */
	AdView adView;

	// ===========================================================
	// Menu Const
	// ===========================================================

	public final int MAIN_PLAY_SINGLE = 1;
	/**
	 * Item IDs that getID() returns and onMenuItemClicked switches on. Because these are final
	 * fields with constant initialisers, Java treats them as constants that can serve as case
	 * labels. Each value must stay distinct.
	 */
	public final int MAIN_PLAY_MULTIPLAYER = 2;
	public final int MAIN_OPTIONS = 3;
	public final int MAIN_ABOUT = 4;
	public final int MAIN_EXIT = 5;
	public final int OPTIONS_BACK = 6;
	public final int OPTIONS_SOUND = 7;
	/**
	 * OPTIONS_MUSIC breaks the running sequence at 22, so a new ID must avoid both 1 to 11 and 22.
	 */
	public final int OPTIONS_MUSIC = 22;
	public final int OPTIONS_VIBRA = 8;
	public final int OPTIONS_ABOUT = 9;
	public final int TUTORIAL_UP = 10;
	public final int TUTORIAL_DOWN = 11;
	// ===========================================================
	// Game Options
	// ===========================================================

	public byte GAME_LEVEl = LEVEL_MEDIUM;

	// ===========================================================
	// Out Game
	// ===========================================================
	public CapApplication capApp;

	// ===========================================================
	// Menu
	// ===========================================================
	protected MenuScene menuScene;
	/**
	 * Created in onLoadEngine and passed to every child menu this class builds.
	 */
	public Camera mCamera;
	GradualScaleMenuItemDecorator gExitItem;
	MultiSpriteMenuItem exitItem;
	GradualScaleMenuItemDecorator gMultiItem;
	MultiSpriteMenuItem multiItem;
	GradualScaleMenuItemDecorator gOptionItem;
	MultiSpriteMenuItem optionItem;
	GradualScaleMenuItemDecorator gHelpItem;
	MultiSpriteMenuItem helpItem;
	GradualScaleMenuItemDecorator gAboutItem;
	LabeledSpriteMenuItem aboutItem;
	/**
	 * The Play item uses its own decorator type; showHardEasyButton scales it down and
	 * hideHardEasyButton scales it back up.
	 */
	GradualScaleMenuItemDecoratoPlay gPlayItem;
	MultiSpriteMenuItem playItem;

	GradualScaleMenuItemDecorator gVibraItem;
	LabeledSpriteMenuItem vibraItem;
	GradualScaleMenuItemDecorator gSoundItem;
	LabeledSpriteMenuItem soundItem;
	GradualScaleMenuItemDecorator gMusicItem;
	LabeledSpriteMenuItem musicItem;

	/**
	 * A non-null value in any of these child-scene fields makes onKeyDown send the back key to
	 * that scene instead of the main menu panels.
	 */
	public CapDecorationChoose chooseScene;
	public CapDecorationChooseOneVsOne chooseOneVsOneScene;

	MultiplayerMenu multiplayer;

	public Sprite back;
	Sprite backSprite;
	Text aboutText;
	/**
	 * Slid in by aboutInn in showAbout and out by aboutOutt in hideAbout.
	 */
	public Rectangle abautRect;
	public Text aboutBodyText;
	Text vibraText;
	Text soundText;
	Text musicText;
	public Sprite aboutLogo;
	Sprite aboutGreen;
	Sprite aboutIcon;
	Sprite logoavantisab;
	Sprite singleGreen;
	Sprite multiGreen;
	Sprite soundGreen;
	Sprite soundIcon;
	Sprite soundOff;
	Sprite musicGreen;
	Sprite musicIcon;
	Sprite musicOff;
	Sprite vibraGreen;
	Sprite vibraIcon;
	Sprite vibraOff;
	Sprite rateItBack;
	Sprite rateItLogo;
	Text rateItText;
	/**
	 * Splash animation chain: parr runs alphaIn and scaleIn together, and its finish listener
	 * starts sequence, which runs stop and then alphaOut.
	 */
	ParallelEntityModifier parr;
	SequenceEntityModifier sequence;
	AlphaModifier alphaIn;
	ScaleModifier scaleIn;
	AlphaModifier stop;
	AlphaModifier alphaOut;
	/**
	 * Tutorial slide modifiers. showTutorial and hideTutorial reset each one before registering
	 * it, so the slide replays each time.
	 */
	public MoveXModifier tutorialIn;
	public MoveXModifier tutorialOut;
	public MoveYModifier tutorialStepMove;

	public MoveYModifier aboutIn;
	public MoveXModifier aboutInn;

	public MoveYModifier musicIn;
	public MoveYModifier soundIn;
	public MoveYModifier vibraIn;

	public MoveYModifier aboutOut;
	public MoveXModifier aboutOutt;

	public MoveYModifier musicOut;
	public MoveYModifier soundOut;
	public MoveYModifier vibraOut;
	
	MoveYModifier gameLogoMove;

	/**
	 * Taken from the launching intent in onCreate. Both onLoadResources and onLoadScene branch on
	 * it to pick the splash path or the return-from-game path.
	 */
	boolean isBack = false;
	/**
	 * Panel flags. Each is set by its show method and cleared by its hide method. The back key and
	 * the exit item test them in the order about, options, tutorial, easy/hard picker, so one
	 * press closes one panel.
	 */
	boolean isOptionsShow = false;
	/**
	 * Loaded from the OPTIONS preferences in onCreate and written back in every onPause.
	 */
	public boolean isSound = true;
	public boolean isMusic = true;
	public boolean isVibra = true;
	boolean isAboutShow = false;
	boolean isTutorialShow = false;

	// ===========================================================
	// Resurses
	// ===========================================================
	public BuildableBitmapTextureAtlas loadingTxture;
	public BuildableBitmapTextureAtlas menuTxture;
	public BitmapTextureAtlas whiteFontTexture;
	public SpriteBackground background;
	public Texture mainBackTxture;
	public Font fontWhite;

	public TextureRegion backMainRegion;
	public TextureRegion smallButtonRegion;
	public TextureRegion bigButtonRegion;
	public TextureRegion optionsRegion;
	public TextureRegion vibraRegion;
	public TextureRegion soundRegion;
	public TextureRegion musicRegion;
	TextureRegion rateItLogoRegion, rateItBackRegion, betaRegion;

	public TextureRegion exitRegion;
	public TextureRegion aboutRegion;
	public TextureRegion logoDalmeviaRegion;
	public TextureRegion logoavantisabout;
	public TextureRegion loadingBackRegion;
	public TextureRegion nextRegion;
	public TextureRegion easyRegion;
	public TextureRegion hardRegion;

	public Sprite easySprite;
	public Sprite hardSprite;
	public Sprite easyCapSprite;
	public Sprite hardCapSprite;

	public TextureRegion helpRegion;

	public TextureRegion gameNameRegion;

	public TextureRegion capRegion;
	public TiledTextureRegion timerRegion;
	public TextureRegion scroll, downArrow, upArrow;
	public AnimatedSprite timerSprite;
	public Sprite rotatingCap;
	public TextureRegion singleRegion;
	public TextureRegion multiRegion;
	public TextureRegion wowRegion;

	public TextureRegion multiplayerLevelNotAvilable;
	public TextureRegion multiplayerLevelAvilable;

	public BuildableBitmapTextureAtlas decorationsTexture;
	public BitmapTextureAtlas tutorialTexture;
	public TextureRegion tutorialRegion;
	public Sprite tutorialSprite;

	public TextureRegion capRedRegion;
	public TextureRegion capBlueRegion;

	public TextureRegion onlineRegion;
	public TextureRegion sky_cashRegion;
	public TextureRegion downloadRegion;
	public TextureRegion smsRegion;

	public TextureRegion bigYellowRegion;
	public TextureRegion smallYellowRegion;
	public TextureRegion yellowBack;

	public TextureRegion ssssDeco;

	public TextureRegion offRegion;
	public TextureRegion ofRegion;
	public TextureRegion oneRegion;
	public Sprite logo;
	public Sprite logoWhite;
	public TextureRegion logo_skycash_white;

	Sprite offMusic;
	Sprite offvibra;
	Sprite offSound;
	public Sprite gameLogo;
	public Sprite bigCap;

	public TextureRegion bigCapRegion;

	public TextureRegion levelUnblocked;
	public TextureRegion levelBlocked;
	public TextureRegion levelTobuy;
	public TextureRegion levelPlayed;
	public TextureRegion levelNotAvlibale;

	public TextureRegion capShadowRegion;

	public TextureRegion[] levelsIcon = new TextureRegion[12];
	public TextureRegion[] TextureRegionDecorations = new TextureRegion[71];
	

	// ===========================================================
	// Sounds
	// ===========================================================
	public Sound backPressSound;
	public Sound buttonPressSound;

	// ===========================================================
	// Music
	// ===========================================================
	public Music theme;

	// ===========================================================
	// Managers
	// ===========================================================
	public SoundManager sm;
	public MusicManager mm;
	/**
	 * Taken from the NextToBuy intent extra in onCreate.
	 */
	public boolean isNextToBay = false;

	// ===========================================================
	// Temp Fields
	// ===========================================================
	Scene mLoadingScene;
	/**
	 * Builds the full menu. Its isLoaded flag is polled by the splash finish handler,
	 * addWaitUpdateHandler and the return-path timer, and each of them resets the flag once it has
	 * switched scenes.
	 */
	MainMenuSceneLoader mPlayScene;
	/**
	 * onCreate overwrites both with the Menu and GameType intent extras. The return path compares
	 * them with "LevelsMenu" and with "Single", "OneVsOne" or "Network".
	 */
	public String MuenuBackName = "null";
	public String BackGameType = "null";

	/**
	 * tutorialPos has three entries, indices 0 to maxTutorialStep.
	 */
	public int currentTutorialStep = 0;
	public int maxTutorialStep = 2;

	public int[] tutorialPos = new int[] { 90, -216, -512 };

	public MenuScene multiplayerScene = null;
	public MenuScene levelBuyScene = null;
	public LevelsMenu levelIconsScene = null;

	/**
	 * Filled in onLoadComplete from the CAP_DECORATION preferences, with -1 for any key not yet
	 * stored.
	 */
	public int[] capDecorationsIDX = new int[3];
	public int[] playersDeco = new int[] { 0, 0, 0, 0, 0, 0 };

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		// The camera covers scene coordinates 0 to 800 on x and 0 to 480 on y.
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// The first argument requests fullscreen, and the orientation is locked to landscape.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);

		// Turns off vertex buffer objects, so the engine draws without that GL extension.
		engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		// Music and sound must be requested here for the engine to provide the managers that theme
		// and the press sounds play through.
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_BRIGHT);

		// Caps engine updates at 30 per second.
		return new LimitedFPSEngine(engineOptions, 30);
	}

	@Override
	protected int getLayoutID() {
		// The layout holds the render surface named below and the ad banner, which showAdView and
		// hideAdView look up by R.id.adView.
		return R.layout.main1;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public void onLoadResources() {

		// The splash needs only the logo, so it uses a 512x512 atlas. The return path packs the
		// logo, a seven-frame timer strip, the background and the cap, so it uses 1024x1024.
		if (!isBack) {
			this.loadingTxture = new BuildableBitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The SkyCash-SMS edition shows a different logo asset from all other editions.
			if (VERSION_CURRENT == VERSION_SKYCASH_SMS) {
				logoDalmeviaRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.loadingTxture, this, "HudAndMenu/logo.png");
			} else {
				logoDalmeviaRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.loadingTxture, this, "HudAndMenu/logo_agv.png");
			}

			try {
				// Packs the regions with 5 pixels of spacing. A packing failure is only logged, so
				// loading continues with whatever the atlas holds.
				this.loadingTxture.build(new BlackPawnTextureBuilder<>(5));

			} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
				Log.e("Error Build Loading Texture", "" + e.toString());
				e.printStackTrace();
			}
			try {
				// Hands the built atlas to the texture manager. Any exception is logged rather
				// than thrown out of onLoadResources.
				this.mEngine.getTextureManager().loadTexture(this.loadingTxture);

			} catch (Exception ex) {
				Log.e("Error Loading Load Texture", "" + ex.toString());
			}
		} else if (isBack) {
			this.loadingTxture = new BuildableBitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			logoDalmeviaRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.loadingTxture, this, "HudAndMenu/logo_sms.png");
			// Seven columns and one row make seven frames, which timerSprite animates in
			// onLoadScene.
			timerRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.loadingTxture, this, "HudAndMenu/timer.png", 7, 1);
			loadingBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.loadingTxture, this, "HudAndMenu/back.png");
			capRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.loadingTxture, this, "HudAndMenu/capbig.png");

			try {
				this.loadingTxture.build(new BlackPawnTextureBuilder<>(5));

			} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
				Log.e("Error Build Loading Texture", "" + e.toString());
				e.printStackTrace();
			}
			try {
				this.mEngine.getTextureManager().loadTexture(this.loadingTxture);

			} catch (Exception ex) {
				Log.e("Error Loading Load Texture", "" + ex.toString());
			}
		}
	}

	@Override
	public Scene onLoadScene() {
		// Built before either branch so that menu loading starts straight away. The scene switch
		// waits on mPlayScene.isLoaded, not on the return of LoadResources.
		this.mPlayScene = new MainMenuSceneLoader(1, this.mEngine, this, this.mCamera);

		this.mPlayScene.LoadResources(false);
		this.mLoadingScene = new Scene(1);

		if (!isBack) {
			mLoadingScene.setBackgroundEnabled(true);

			mLoadingScene.setBackground(new ColorBackground(1.000f, 1.000f, 1.000f));

			// Centres the logo on the 800x480 camera. A 300x200 region, for example, lands at x =
			// 400 - 150 = 250 and y = 240 - 100 = 140.
			final Sprite loadingSprite = new Sprite(400 - logoDalmeviaRegion.getWidth() / 2, 240 - logoDalmeviaRegion.getHeight() / 2, logoDalmeviaRegion);
			loadingSprite.setScale(0.3f);
			loadingSprite.setAlpha(0.0f);
			// Standard alpha blending, so the alpha modifiers can fade the logo in and out over
			// the white background.
			loadingSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			// Fades in from 0 to 1 over 2 seconds while scaleIn bounces the logo from 0.3 to 1.1
			// over 2.8 seconds. A parallel modifier finishes with its longest part, so parr ends
			// after 2.8 seconds.
			alphaIn = new AlphaModifier(2.0f, 0.0f, 1.0f, EaseCubicIn.getInstance());
			scaleIn = new ScaleModifier(2.8f, 0.3f, 1.1f, EaseBounceOut.getInstance());
			parr = new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
				}

				@Override
				public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
					// Starts the second stage: alpha 0.8 to 1 over 1.1 seconds, then 1 to 0 over 1
					// second. The whole splash therefore lasts about 2.8 + 1.1 + 1 = 4.9 seconds.
					loadingSprite.registerEntityModifier(sequence);
				}
			}, alphaIn, scaleIn);

			alphaOut = new AlphaModifier(1.0f, 1, 0);

			stop = new AlphaModifier(1.1f, 0.8f, 1f);

			sequence = new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
				}

				@Override
				public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {

					// If the menu is still loading when the fade ends, a one-second polling timer
					// takes over the scene switch; otherwise the switch happens at once.
					if (!mPlayScene.isLoaded) {

						addWaitUpdateHandler();
					} else {
						mPlayScene.setMainScene();
					}
					// theme is tested for null here because the menu loader may not have created
					// it yet.
					if (isMusic && theme != null) {
						theme.play();
					}
				}
			}, stop, alphaOut);

			mLoadingScene.attachChild(loadingSprite);
			loadingSprite.registerEntityModifier(parr);
		} else if (isBack) {

			mLoadingScene.setBackgroundEnabled(true);
			// Return path: a half-transparent black rectangle dims the background sprite behind
			// the loading cap.
			back = new Sprite(0, 0, loadingBackRegion);

			logo = new Sprite(50, 380, logoDalmeviaRegion);

			background = new SpriteBackground(back);

			final Rectangle rec = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			rec.setColor(0, 0, 0);
			rec.setAlpha(0.5f);
			back.attachChild(rec);

			mLoadingScene.setBackground(background);

			// Centred the same way as the splash logo, using half the region size.
			rotatingCap = new Sprite(400 - capRegion.getWidth() / 2, 240 - capRegion.getHeight() / 2, capRegion);

			// A child of rotatingCap, so it is placed at 55,45 relative to the cap and moves with
			// it.
			timerSprite = new AnimatedSprite(55, 45, timerRegion);
			timerSprite.setScale(1);
			rotatingCap.attachChild(timerSprite);

			// Rotates from 0 to 180 degrees over 0.5 seconds, and the -1 count makes it loop
			// without end.
			capRotator = new LoopEntityModifier(new RotationModifier(0.5f, 0, 180), -1);

			// Fires every second. Once mPlayScene.isLoaded is true, it restores the menu and,
			// depending on the intent extras, opens the levels menu for the mode just played or
			// the multiplayer levels.
			mLoadingScene.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					if (!timerSprite.isAnimationRunning()) {
						capRotator.reset();
						timerSprite.registerEntityModifier(capRotator);
					}
					if (mPlayScene.isLoaded) {
						// Drops the game logo from y -350 to 210 over one second with a bounce.
						gameLogoMove = new MoveYModifier(1, -350, 210, EaseBounceOut.getInstance());
						if (MuenuBackName.equals("LevelsMenu")) {
							if (BackGameType.equals("Single")) {
								LevelsMenu levels = new LevelsMenu(mCamera, Main.this, GameType.GAME_HUMAN_VS_CPU, true);
								mPlayScene.setMainSceneBack();
								gameLogoMove.reset();
								gameLogo.registerEntityModifier(gameLogoMove);
								menuScene.setChildScene(levels);
								// Clearing isLoaded stops this repeating handler from rebuilding
								// the menu on its next tick.
								mPlayScene.isLoaded = false;
							} else if (BackGameType.equals("OneVsOne")) {
								LevelsMenu levels = new LevelsMenu(mCamera, Main.this, GameType.GAME_ONE_VS_ONE, true);
								mPlayScene.setMainSceneBack();
								gameLogoMove.reset();
								gameLogo.registerEntityModifier(gameLogoMove);
								menuScene.setChildScene(levels);
								mPlayScene.isLoaded = false;
								
							} else if (BackGameType.equals("Network")) {
								// The about panel is closed before the modal multiplayer menu
								// opens over it.
								if (isAboutShow) {
									hideAbout();
								}
								MultiplayerMenu multiplayer = new MultiplayerMenu(Main.this, mCamera);
								mPlayScene.setMainSceneBack();
								menuScene.setChildSceneModal(multiplayer);
								// Goes straight to the multiplayer level list instead of the
								// multiplayer start page.
								multiplayer.goToLevels();
								mPlayScene.isLoaded = false;
							}
						} else {
							mPlayScene.setMainSceneBack();
							gameLogoMove.reset();
							gameLogo.registerEntityModifier(gameLogoMove);

						}
						if (isMusic) {
							theme.play();
						}

					}
				}
			}));

			// Attaches the cap to the scene's single layer, the last child created by Scene(1).
			mLoadingScene.getLastChild().attachChild(rotatingCap);

			// 100 ms per frame, so the seven-frame strip runs 0.7 seconds per cycle.
			timerSprite.animate(100);
		}
		return this.mLoadingScene;
	}

	/**
	 * Shared by onLoadScene and its timer, which resets it before each registration so the spin
	 * restarts from 0 degrees.
	 */
	public LoopEntityModifier capRotator;

	public void addWaitUpdateHandler() {
		// Registered on the engine, not on a scene, so it keeps ticking after the loading scene is
		// replaced. Resetting isLoaded after the switch stops it from calling setMainScene a
		// second time.
		this.getEngine().registerUpdateHandler(new TimerHandler(1.0f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (mPlayScene.isLoaded) {
					mPlayScene.setMainScene();
					mPlayScene.isLoaded = false;
				}
			}
		}));
	}

	@Override
	public void onLoadComplete() {
		// First-run seeding. Keys are table_T_L, and each value is a LevelStatus name, a colon and
		// -9999; for example table_3_1 holds the unblocked status and table_3_2 to table_3_6 hold
		// the blocked status. The presence check on table_1_1 keeps existing progress from being
		// overwritten, and each commit writes every edit made on the editor so far.
		SharedPreferences settings = getSharedPreferences(LEVEL_EASY_PREFS_NAME, MODE_PRIVATE);
		if (!settings.contains("table_1_1")) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("table_1_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_1_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_1_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_1_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_1_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_1_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_2_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_2_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_2_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_2_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_2_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_2_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_3_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_3_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_3_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_3_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_3_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_3_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_4_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_4_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_4_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_4_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_4_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_4_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_5_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_5_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_5_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_5_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_5_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_5_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_6_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_6_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_6_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_6_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_6_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_6_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_7_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_7_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_7_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_7_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_7_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_7_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_8_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_8_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_8_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_8_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_8_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_8_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_9_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_9_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_9_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_9_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_9_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_9_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			// The editor variable is switched to the shared TABLES_STATUS file, and flags t1 to t9
			// start false.
			editor = getSharedPreferences("TABLES_STATUS", MODE_PRIVATE).edit();
			editor.putBoolean("t1", false).commit();
			editor.putBoolean("t2", false).commit();
			editor.putBoolean("t3", false).commit();
			editor.putBoolean("t4", false).commit();
			editor.putBoolean("t5", false).commit();
			editor.putBoolean("t6", false).commit();
			editor.putBoolean("t7", false).commit();
			editor.putBoolean("t8", false).commit();
			editor.putBoolean("t9", false).commit();
		}

		// A separate check on table_10_1 lets a store that already has tables 1 to 9 gain tables
		// 10 to 12 without its earlier entries being touched.
		settings = getSharedPreferences(LEVEL_EASY_PREFS_NAME, MODE_PRIVATE);
		if (!settings.contains("table_10_1")) {

			settings.edit();
			SharedPreferences.Editor editor = settings.edit();

			editor.putString("table_10_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_10_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_10_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_10_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_10_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_10_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_11_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_11_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_11_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_11_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_11_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_11_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_12_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_12_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_12_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_12_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_12_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_12_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor = getSharedPreferences("TABLES_STATUS", MODE_PRIVATE).edit();
			editor.putBoolean("t10", false).commit();
			editor.putBoolean("t11", false).commit();
			editor.putBoolean("t12", false).commit();
		}

		// Repeats the same seeding for the medium file. TABLES_STATUS is shared, so this branch
		// writes the same t keys as the easy branch.
		settings = getSharedPreferences(LEVEL_MEDIUM_PREFS_NAME, MODE_PRIVATE);
		if (!settings.contains("table_1_1")) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("table_1_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_1_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_1_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_1_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_1_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_1_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_2_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_2_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_2_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_2_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_2_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_2_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_3_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_3_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_3_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_3_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_3_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_3_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_4_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_4_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_4_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_4_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_4_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_4_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_5_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_5_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_5_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_5_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_5_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_5_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_6_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_6_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_6_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_6_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_6_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_6_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_7_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_7_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_7_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_7_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_7_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_7_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_8_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_8_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_8_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_8_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_8_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_8_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_9_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_9_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_9_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_9_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_9_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_9_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor = getSharedPreferences("TABLES_STATUS", MODE_PRIVATE).edit();
			editor.putBoolean("t1", false).commit();
			editor.putBoolean("t2", false).commit();
			editor.putBoolean("t3", false).commit();
			editor.putBoolean("t4", false).commit();
			editor.putBoolean("t5", false).commit();
			editor.putBoolean("t6", false).commit();
			editor.putBoolean("t7", false).commit();
			editor.putBoolean("t8", false).commit();
			editor.putBoolean("t9", false).commit();
		}

		settings = getSharedPreferences(LEVEL_MEDIUM_PREFS_NAME, MODE_PRIVATE);
		if (!settings.contains("table_10_1")) {

			settings.edit();
			SharedPreferences.Editor editor = settings.edit();

			editor.putString("table_10_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_10_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_10_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_10_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_10_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_10_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_11_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_11_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_11_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_11_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_11_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_11_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor.putString("table_12_1", LevelStatus.LEVEL_UNBLOACKED.name() + ":" + -9999).commit();
			editor.putString("table_12_2", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_12_3", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_12_4", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_12_5", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();
			editor.putString("table_12_6", LevelStatus.LEVEL_BLOCKED.name() + ":" + -9999).commit();

			editor = getSharedPreferences("TABLES_STATUS", MODE_PRIVATE).edit();
			editor.putBoolean("t10", false).commit();
			editor.putBoolean("t11", false).commit();
			editor.putBoolean("t12", false).commit();
		}

		// Three saved cap decoration indexes, read on every load rather than only on first run.
		settings = getSharedPreferences("CAP_DECORATION", MODE_PRIVATE);

		capDecorationsIDX[0] = settings.getInt("CAP1", -1);
		capDecorationsIDX[1] = settings.getInt("CAP2", -1);
		capDecorationsIDX[2] = settings.getInt("CAP3", -1);
	}
	
	/**
	 * Compares the stored UpdateVersion with the trimmed argument. Only when a value is stored
	 * (the read does not return the default "null") and it differs does this open
	 * DownloadAllActivity with the new version and finish. For example, a stored "3" and an
	 * argument of " 4 " trim to a mismatch and start the download. A null argument does nothing.
	 */
	public void preprocessUpdate(String updateVersion)
	{
		if (updateVersion!=null)
		{		
			currentVersionUpdate = getSharedPreferences("OPTIONS", MODE_PRIVATE).getString("UpdateVersion", "null");
			if(!currentVersionUpdate.equals(updateVersion.trim())&&!currentVersionUpdate.equals("null"))
			{
				Intent intent = new Intent(Main.this, DownloadAllActivity.class);
				intent.putExtra("isUpdate", true);
				intent.putExtra("UpdateVersion",updateVersion.trim());
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
			}
		}
	}
	String currentVersionUpdate,remonteVersionUpdate="NotUpdatable"; 
	boolean shouldCheck=false;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		// AndEngine's onCreate builds the engine through onLoadEngine; resources and the scene
		// load later, after the intent fields below are read.
		super.onCreate(pSavedInstanceState);

		getSharedPreferences("ISS", MODE_PRIVATE);

		this.isBack = getIntent().getBooleanExtra("isBack", false);
		SharedPreferences settings;

		settings = getSharedPreferences("OPTIONS", MODE_PRIVATE);
		isSound = settings.getBoolean("isSound", true);
		isMusic = settings.getBoolean("isMusic", true);
		isVibra = settings.getBoolean("isVibra", true);
		MuenuBackName = getIntent().getStringExtra("Menu");
		BackGameType = getIntent().getStringExtra("GameType");
		isNextToBay = getIntent().getBooleanExtra("NextToBuy", false);

		// Read from the CapserAI_Level extra; with no extra the value is 0, LEVEL_EASY.
		GAME_LEVEl = getIntent().getByteExtra("CapserAI_Level", (byte) 0);

		// The application object carries state for the whole app, such as the IMEI field written
		// below.
		capApp = ((CapApplication) getApplicationContext());
		
		shouldCheck = getIntent().getBooleanExtra("shouldCheck",false);
		// The update check runs only for the AdMob and full editions, only on a fresh entry (not a
		// return from a game), and only when the intent sets shouldCheck.
		if ((VERSION_CURRENT == VERSION_ADMOB||VERSION_CURRENT == VERSION_FULL||VERSION_CURRENT == VERSION_FULL_LEVELS_PLAYED)&&!isBack&&shouldCheck)
		{
			UpdateCheck updateCheck=new UpdateCheck(this);
			updateCheck.start();	
		}
		
		// SMS editions store a device identifier. When getNetworkType returns 0, the unknown
		// network type, the serial number is read from a system property through reflection. Any
		// failure is swallowed and leaves capApp.IMEI as it was.
		if (VERSION_CURRENT == VERSION_SKYCASH_SMS || VERSION_CURRENT == VERSION_SMS) {
			TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));

			int phoneState = telephonyManager.getNetworkType();
			if (phoneState == 0) {
				// No network type known: fall back to the device serial number
				try {
					Class<?> c = Class.forName("android.os.SystemProperties");
					Method get = c.getMethod("get", String.class);
					capApp.IMEI = (String) (get.invoke(c, "ro.serialno"));
				} catch (Exception ex) {

				}
			} else {
				capApp.IMEI = telephonyManager.getDeviceId();
			}

		}

		// Rate-prompt bookkeeping, skipped entirely once dontshowagain is stored. The launch count
		// and the first-launch time are committed together at the end.
		final SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
		if (!prefs.getBoolean("dontshowagain", false)) {
			SharedPreferences.Editor editor = prefs.edit();

			// Increment launch counter
			long launch_count = prefs.getLong("launch_count", 0) + 1;
			editor.putLong("launch_count", launch_count);

			// Get date of first launch
			Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
			if (date_firstLaunch == 0) {
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", date_firstLaunch);
			}
			
			
			// Wait at least n days before opening
			if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
				// Worked example: on the third launch, launch_count is 3, which meets
				// LAUNCHES_UNTIL_PROMPT, and with 0 days the time test holds at once, so
				// showRateIt sets the flag.
				if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
					showRateIt();
				}
			}

			editor.commit();
		}
	}

	/**
	 * Only a flag. showRateIt sets it during onCreate, before any scene exists, and hideRateIt
	 * clears it.
	 */
	public boolean doShowRateIt = false;
	boolean isAmazon = false;

	public void showRateIt() {
		doShowRateIt = true;
	}

	/**
	 * Stores dontshowagain so that onCreate stops counting, opens the store page, then removes the
	 * rate prompt's touch area and hides its sprites. menuScene, rateItBack and rateItText must
	 * already exist when this runs.
	 */
	public void hideRateIt() {
		final SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
		/**** Rate Click ****/
		String googlePlay = "market://details?id=" + APP_PNAME;
		String amozonAppstore = "http://www.amazon.com/gp/mas/dl/android?p=" + APP_PNAME;
		SharedPreferences.Editor editor = prefs.edit();
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		String cURL;
		// isAmazon starts false and nothing here sets it, so the market link is used.
		if (isAmazon) {
			cURL = amozonAppstore;
		} else {
			cURL = googlePlay;
		}

		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cURL)));
		} catch (ActivityNotFoundException ex) {
			// No app on the device opens the store link; the menu stays.
		}
		doShowRateIt = false;
		menuScene.unregisterTouchArea(rateItBack);
		rateItBack.setVisible(false);
		rateItText.setVisible(false);

	}

	/**
	 * Returns true only when some network is active and the Wi-Fi network is connected or
	 * connecting.
	 */
	public static boolean isOnlineWiFi(final Activity act) {
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true when the active network is connected or connecting; false when there is none.
	 */
	public static boolean isOnline(final Activity act) {
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This local variable hides the capApp field but refers to the same application object.
		CapApplication capApp=(CapApplication) getApplication();
		if ( capApp.getShowCampaign() ) {
            // Call the 'activateApp' method to log an app event for use in analytics and advertising reporting.
            AppEventsLogger.activateApp(this);
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The three flags are saved on every pause, so toggles made in the options panel persist.
		// Music is paused only if it is enabled and actually playing.
		SharedPreferences settings = getSharedPreferences("OPTIONS", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isSound", isSound).commit();
		editor.putBoolean("isMusic", isMusic).commit();
		editor.putBoolean("isVibra", isVibra).commit();

		if (isMusic && theme != null) {
			if (theme.isPlaying()) {
				theme.pause();
			}
		}
		
		CapApplication capApp=(CapApplication) getApplication();
		if ( capApp.getShowCampaign() ) {
            AppEventsLogger.deactivateApp(this);
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResumeGame() {
		// Restarts the theme when the engine resumes, before the superclass resumes the game.
		if (isMusic && theme != null) {
			theme.play();
		}
		super.onResumeGame();
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		
		// Back key: with no child scene open, it closes one panel in priority order or finishes
		// the activity. With child scenes open, it sends back() to the first non-null one in the
		// order choose, one-vs-one, level buy, level icons, multiplayer, and nulls that field, so
		// each press unwinds a single level.
		boolean returnValue = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (multiplayerScene == null && levelBuyScene == null && levelIconsScene == null && chooseScene == null && chooseOneVsOneScene == null) {
				playBackSound();
				if (isAboutShow) {
					hideAbout();
				} else if (isOptionsShow) {
					hideOptions();
				} else if (isTutorialShow) {
					hideTutorial();
				} else if (isStartLevelButtonShown) {
					hideHardEasyButton();
				} else {
					finish();
				}
			} else {

				if (chooseScene != null) {
					chooseScene.back();
					chooseScene = null;
				} else if (chooseOneVsOneScene != null) {
					chooseOneVsOneScene.back();
					chooseOneVsOneScene = null;
				} else if (levelBuyScene != null) {
					levelBuyScene.back();
					levelBuyScene = null;
				} else if (levelIconsScene != null) {
					levelIconsScene.back();
					levelIconsScene = null;
				} else if (multiplayerScene != null) {
					multiplayerScene.back();
					multiplayerScene = null;
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			playBackSound();
			if (levelBuyScene != null) {
				levelBuyScene.back();
				levelBuyScene = null;
			}

			if (levelIconsScene != null) {
				levelIconsScene.back();
				levelIconsScene = null;
			}

			if (multiplayerScene != null) {
				multiplayerScene.back();
				multiplayerScene = null;
			}
		} else {
			// Every other key goes to the superclass, and its result is returned.
			returnValue = super.onKeyDown(keyCode, event);
		}

		return returnValue;
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyMultiple(final int keyCode, final int repeatCount, final KeyEvent event) {
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

	public void showBuyFullVersion() {
		// Opened as a non-modal child of the main menu.
		BuyFullVersionScene fullVersion = new BuyFullVersionScene(this);
		menuScene.setChildScene(fullVersion);
	}

	public void playPressSound() {
		if (isSound && buttonPressSound != null) {
			buttonPressSound.play();
		}
	}

	public void playBackSound() {
		if (isSound && backPressSound != null) {
			backPressSound.play();
		}
	}

	/**
	 * Builds a small button showing backMainRegion at iconX,iconY and wraps it in the same
	 * decorator settings the other builders use.
	 */
	public GradualScaleMenuItemDecorator optionMenuItem(final int ID, final TextureRegion icon, final float iconX, final float iconY) {
		MultiSpriteMenuItem item = new MultiSpriteMenuItem(0, 0, smallButtonRegion.getWidth(), smallButtonRegion.getHeight(), smallButtonRegion, ID, backMainRegion, iconX, iconY);

		item.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		return new GradualScaleMenuItemDecorator(item, 1.1f, 1.0f, 0.2f);
	}

	/**
	 * Each modifier is reset before it is registered, because a finished modifier registered again
	 * would not move its item.
	 */
	public void showOptions() {
		this.isOptionsShow = true;
		soundIn.reset();
		musicIn.reset();
		vibraIn.reset();
		aboutIn.reset();

		gSoundItem.registerEntityModifier(soundIn);
		gVibraItem.registerEntityModifier(vibraIn);
		gAboutItem.registerEntityModifier(aboutIn);
		gMusicItem.registerEntityModifier(musicIn);
	}

	public void hideOptions() {
		this.isOptionsShow = false;
		soundOut.reset();
		vibraOut.reset();
		musicOut.reset();
		aboutOut.reset();

		gSoundItem.registerEntityModifier(soundOut);
		gVibraItem.registerEntityModifier(vibraOut);
		gAboutItem.registerEntityModifier(aboutOut);
		gMusicItem.registerEntityModifier(musicOut);
		// Closing options also closes the about panel, since that panel opens from the options
		// set.
		if (isAboutShow) {
			hideAbout();
		}
	}

	public void showAbout() {

		aboutInn.reset();
		abautRect.registerEntityModifier(aboutInn);
		isAboutShow = true;

	}

	public void hideAbout() {

		aboutOutt.reset();
		abautRect.registerEntityModifier(aboutOutt);

		isAboutShow = false;
	}

	public void showTutorial() {
		// In the AdMob edition the banner is hidden while the tutorial covers the screen;
		// hideTutorial shows it again.
		if (VERSION_CURRENT == VERSION_ADMOB) {
			hideAdView();
		}
		isTutorialShow = true;
		tutorialIn.reset();
		tutorialSprite.registerEntityModifier(tutorialIn);
	}

	public void hideTutorial() {
		if (VERSION_CURRENT == VERSION_ADMOB) {
			showAdView();
		}
		isTutorialShow = false;
		tutorialOut.reset();
		tutorialSprite.registerEntityModifier(tutorialOut);
	}

	/**
	 * Produces the same button as optionMenuItem: the icon, title and description arguments do not
	 * change the result.
	 */
	public GradualScaleMenuItemDecorator creteMenuItem(final int ID, final TextureRegion icon, final float iconX, final float iconY, final String title, final String descrition) {
		MultiSpriteMenuItem item = new MultiSpriteMenuItem(0, 0, smallButtonRegion.getWidth(), smallButtonRegion.getHeight(), smallButtonRegion, ID, backMainRegion, iconX, iconY);

		item.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		return new GradualScaleMenuItemDecorator(item, 1.1f, 1.0f, 0.2f);
	}

	public GradualScaleMenuItemDecorator creteBackItem(final int ID) {
		// The back button draws exitRegion at 12,20; creteNextItem draws nextRegion at 25,20.
		MultiSpriteMenuItem backItem = new MultiSpriteMenuItem(0, 0, smallButtonRegion.getWidth(), smallButtonRegion.getHeight(), smallButtonRegion, ID, exitRegion, 12, 20);

		backItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		return new GradualScaleMenuItemDecorator(backItem, 1.1f, 1.0f, 0.2f);
	}

	public GradualScaleMenuItemDecorator creteNextItem(final int ID) {
		MultiSpriteMenuItem nextItem = new MultiSpriteMenuItem(0, 0, smallButtonRegion.getWidth(), smallButtonRegion.getHeight(), smallButtonRegion, ID, nextRegion, 25, 20);

		nextItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		return new GradualScaleMenuItemDecorator(nextItem, 1.1f, 1.0f, 0.2f);
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {

		boolean returnValue = true;
		// While the tutorial is shown, any click only closes it and returns false, so no item
		// action runs.
		if (isTutorialShow) {
			hideTutorial();
			return false;
		}

		switch (pMenuItem.getID()) {
			case MAIN_PLAY_SINGLE:
				if (isAboutShow) {
					hideAbout();
				}
				// Play opens the easy/hard picker and leaves it open if it is already showing.
				if (!isStartLevelButtonShown) {
					showHardEasyButton();
				}
				playPressSound();

				break;
			case MAIN_PLAY_MULTIPLAYER:
				if (isAboutShow) {
					hideAbout();
				}
				// Multiplayer opens as a modal child, so the main menu items stop taking touches
				// until it closes.
				MultiplayerMenu multiplayer = new MultiplayerMenu(Main.this, mCamera);
				menuScene.setChildSceneModal(multiplayer);
				playPressSound();
				break;
			case MAIN_OPTIONS:
				if (isTutorialShow) {
					hideTutorial();
				}
				if (!isOptionsShow) {
					showOptions();
				} else {
					hideOptions();
				}
				playPressSound();
				break;
			// This item toggles the tutorial, after closing the options and about panels.
			case MAIN_ABOUT:
				playPressSound();
				if (isOptionsShow)
					hideOptions();
				if (isAboutShow) {
					hideAbout();
				}
				if (isTutorialShow) {
					hideTutorial();
				} else {
					if (!isTutorialShow) {
						showTutorial();
					}

				}
				break;

			// Exit behaves like the back key on the main menu: it closes one panel or finishes.
			case MAIN_EXIT:
				playBackSound();

				if (isAboutShow) {
					hideAbout();
				} else if (isOptionsShow) {
					hideOptions();
				} else if (isTutorialShow) {
					hideTutorial();
				} else if (isStartLevelButtonShown) {
					hideHardEasyButton();
				} else {
					finish();
				}

				break;

			// The offSound overlay is shown while sound is off. The press sound after the toggle
			// plays only if sound is now on.
			case OPTIONS_SOUND:
				if (isSound) {
					isSound = false;
					offSound.setVisible(true);
				} else if (!isSound) {
					isSound = true;
					offSound.setVisible(false);
				}
				playPressSound();
				break;
			case OPTIONS_MUSIC:
				if (isMusic) {
					isMusic = false;
					offMusic.setVisible(true);
					// Pauses or resumes the theme together with the flag, so music stops at once
					// instead of at the next pause.
					theme.pause();
				} else if (!isMusic) {
					isMusic = true;
					offMusic.setVisible(false);
					theme.resume();
				}
				playPressSound();
				break;
			// Turning vibration on gives a 40 ms buzz as feedback. Turning it off plays the back
			// sound, which is heard only when sound is on.
			case OPTIONS_VIBRA:
				if (isVibra) {
					isVibra = false;
					playBackSound();
					offvibra.setVisible(true);
				} else if (!isVibra) {
					isVibra = true;
					((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(40);
					offvibra.setVisible(false);
					playPressSound();
				}
				break;
			case OPTIONS_ABOUT:
				if (isTutorialShow) {
					hideTutorial();
				}
				if (isAboutShow) {
					hideAbout();
					playBackSound();
				} else {
					if (!isAboutShow) {
						showAbout();
						playPressSound();
					}
				}
				break;
			// IDs with no case here, such as OPTIONS_BACK, TUTORIAL_UP and TUTORIAL_DOWN, return
			// false.
			default:
				returnValue = false;
				break;

		}
		return returnValue;
	}

	@Override
	public void onUnloadResources() {
		// Clears the engine's textures, buffer objects and fonts before the superclass unloads.
		this.mEngine.getTextureManager().clear();
		BufferObjectManager.getActiveInstance().clear();
		this.mEngine.getFontManager().clear();

		super.onUnloadResources();
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public float getScreenWidth() {
		// Returns the physical display size in pixels, not the 800x480 camera units.
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		return display.getWidth();
	}

	public float getScreenHeigh() {
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		return display.getHeight();
	}

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		// Any failure other than a network error triggers an immediate retry with a fresh request;
		// network errors are left alone.
		if (!errorCode.equals(AdRequest.ErrorCode.NETWORK_ERROR)) {
			ad.stopLoading();
			AdRequest adReq = new AdRequest();
			ad.loadAd(adReq);
		}
	}

	public void showAdView() {

		// The view is looked up on first use. The visibility change runs through runOnUiThread
		// because views may only be changed on the UI thread, and callers such as the click
		// handler can run off it.
		if (this.adView == null) {
			this.adView = ((AdView) findViewById(R.id.adView));
		}

		runOnUiThread(new Runnable() {
			public void run() {
				// INVISIBLE, unlike GONE, keeps the banner's layout space while hidden.
				if (adView.getVisibility() == View.INVISIBLE) {
					adView.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	public void hideAdView() {

		if (this.adView == null) {
			this.adView = ((AdView) findViewById(R.id.adView));
		}

		runOnUiThread(new Runnable() {
			public void run() {
				if (adView.getVisibility() == View.VISIBLE) {
					adView.setVisibility(View.INVISIBLE);
				}

			}
		});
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
	 * Opens the human-versus-CPU levels menu as a modal child, then puts the Play button back and
	 * hides the picker.
	 */
	public void doStartLevelButton() {
		playPressSound();
		LevelsMenu levels = new LevelsMenu(mCamera, Main.this, GameType.GAME_HUMAN_VS_CPU, true);
		menuScene.setChildSceneModal(levels);
		hideHardEasyButton();
	}

	/**
	 * These modifiers are built once and reused; hideHardEasyButton resets them so each later show
	 * starts from the beginning.
	 */
	ScaleModifier easyScaleIn = new ScaleModifier(0.3f, 0.01f, 1);
	ScaleModifier hardScaleIn = new ScaleModifier(0.3f, 0.01f, 1);
	ScaleModifier playScaleIn = new ScaleModifier(0.2f, 0.01f, 1);

	ScaleModifier easyScaleOut = new ScaleModifier(0.3f, 1, 0.01f);
	ScaleModifier hardScaleOut = new ScaleModifier(0.3f, 1, 0.01f);
	ScaleModifier playScaleOut = new ScaleModifier(0.3f, 1, 0.01f);

	/**
	 * MoveModifier takes a duration, then fromX, toX, fromY, toY. The easy cap moves from 410,180
	 * to 370,100 and the hard cap from 420,180 to 410,220 over 0.3 seconds; the Out modifiers
	 * reverse both paths.
	 */
	MoveModifier easyMoveIn = new MoveModifier(0.3f, 410, 370, 180, 100);
	MoveModifier hardMoveIn = new MoveModifier(0.3f, 420, 410, 180, 220);

	MoveModifier easyMoveOut = new MoveModifier(0.3f, 370, 410, 100, 180);
	MoveModifier hardMoveOut = new MoveModifier(0.3f, 410, 420, 220, 180);

	/**
	 * Each cap scales from 0.01 to 1 while it moves, both over 0.3 seconds.
	 */
	ParallelEntityModifier easyIn = new ParallelEntityModifier(easyScaleIn, easyMoveIn);
	ParallelEntityModifier hardIn = new ParallelEntityModifier(hardScaleIn, hardMoveIn);

	ParallelEntityModifier easyOut = new ParallelEntityModifier(easyScaleOut, easyMoveOut);
	ParallelEntityModifier hardOut = new ParallelEntityModifier(hardScaleOut, hardMoveOut);

	boolean isStartLevelButtonShown = false;

	/**
	 * Shrinks the Play item to 0.01 while both caps grow out from behind it. The caps' touch areas
	 * are registered only while they are shown.
	 */
	public void showHardEasyButton() {
		isStartLevelButtonShown = true;
		playScaleOut.reset();

		gPlayItem.registerEntityModifier(playScaleOut);
		easyCapSprite.registerEntityModifier(easyIn);
		hardCapSprite.registerEntityModifier(hardIn);

		menuScene.registerTouchArea(easyCapSprite);
		menuScene.registerTouchArea(hardCapSprite);

		easyCapSprite.setVisible(true);
		hardCapSprite.setVisible(true);

	}

	/**
	 * Scales the Play item back up and resets the in and out modifiers, so the next show starts
	 * from the first frame. Removing the touch areas stops the hidden caps from taking touches.
	 */
	public void hideHardEasyButton() {
		isStartLevelButtonShown = false;
		gPlayItem.registerEntityModifier(playScaleIn);
		easyIn.reset();
		hardIn.reset();

		easyScaleIn.reset();
		hardScaleIn.reset();

		easyMoveIn.reset();
		hardMoveIn.reset();

		easyScaleOut.reset();
		hardScaleOut.reset();

		easyMoveOut.reset();
		hardMoveOut.reset();
		playScaleIn.reset();

		easyCapSprite.setVisible(false);
		hardCapSprite.setVisible(false);

		menuScene.unregisterTouchArea(easyCapSprite);
		menuScene.unregisterTouchArea(hardCapSprite);

	}
}
