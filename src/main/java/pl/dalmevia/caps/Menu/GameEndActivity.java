/*
 * Shows the end-of-game screen as an AndEngine activity: an 800x480 landscape engine, one packed
 * texture atlas, and a scene with a background, a tilted logo, a decoration and a pulsing back
 * button, plus six confetti particle fountains and looping theme music. BaseGameActivity calls
 * onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that order, and each step
 * depends on the one before it. The regions made in onLoadResources get their atlas positions only
 * when the atlas is built. The sound flag read in onLoadScene then decides whether the music
 * starts and whether playBackSound and playPressSound make any noise. Releasing the back button
 * starts Main and finishes this activity.
 */
package pl.dalmevia.caps.Menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Most fields stay null until onLoadResources and onLoadScene fill them, so touch handlers and
 * sound helpers only work once the scene is loaded.
 */
public class GameEndActivity extends BaseGameActivity implements IOnSceneTouchListener{
	/**
	 * Every sprite and emitter position below is in these scene units. An emitter at y =
	 * CAMERA_HEIGHT sits on the bottom edge of the view.
	 */
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	
	private Camera mCamera;
	Scene scene;
	
	/**
	 * One 1024x1024 atlas holds every region on this screen, and those regions have valid texture
	 * coordinates only after build and loadTexture have run.
	 */
	public BuildableBitmapTextureAtlas texture;
	public TextureRegion backRegion,capLogoRegiom,dalmeviaLogoRegiom,menuArrowRegiom,
	gameDecorationRegiom,starRegion,sparkRegiom,menuDecorationRegiom,getMoreGamesRegion;
	public Sprite backSprite,capLogoSprite,dalmeviaLogoSprite,arrowSprite,
	gameDecoSprite,starSprite,arrowDecoSprite,sparkSprite,getMoreGames;
	
	ScaleModifier capDecorationAnimIn, capDecorationAnimOut,getMoreScaleIn,getMoreScaleOut;
	LoopEntityModifier capDecoLoop,getMoreLoomAnim;
	
	MoveYModifier capWarsAnim;
	SequenceEntityModifier seqAnim,getMoreSequ;
	
	/**
	 * Each color on each side has its own initializer, modifier, emitter and system objects, so
	 * the six fountains share no particle state, only sparkRegiom.
	 */
	AccelerationInitializer pLeftRedAccIni,pLeftGreenAccIni,pLeftYellowAccIni,
	pRightRedAccIni,pRightGreenAccIni,pRightYellowAccIni;
	ColorInitializer pLeftRedColIni,pLeftGreenColIni,pLeftYellowColIni,
	pRightRedColIni,pRightGreenColIni,pRightYellowColIni; 
	PointParticleEmitter pLeftRedEmiter,pLeftGreenEmiter,pLeftYellowEmiter,
	pRightRedEmiter,pRightGreenEmiter,pRightYellowEmiter;
	RotationInitializer pLeftRedRotIni,pLeftGreenRotIni,pLeftYellowRotIni,
	pRightRedRotIni,pRightGreenRotIni,pRightYellowRotIni;
	RotationModifier pLeftRedRotMod,pLeftGreenRotMod,pLeftYellowRotMod,
	pRightRedRotMod,pRightGreenRotMod,pRightYellowRotMod;
	org.anddev.andengine.entity.particle.modifier.ScaleModifier pLeftRedScaleMod,pLeftGreenScaleMod,
	pLeftYellowScaleMod, pRightRedScaleMod,pRightGreenScaleMod,pRightYellowScaleMod;
	ExpireModifier pLeftRedExpMod,pLeftGreenExpMod,pLeftYellowExpMod,
	pRightRedExpMod,pRightGreenExpMod,pRightYellowExpMod;
	ParticleSystem pLeftRedSystem,pLeftGreenSystem,pLeftYellowSystem,
	pRightRedSystem,pRightGreenSystem,pRightYellowSystem;
	VelocityInitializer pLeftRedVelIni,pLeftGreenVelIni,pLeftYellowVelIni,
	pRightRedVelIni,pRightGreenVelIni,pRightYellowVelIni;
	
	public MusicManager mm;
	/**
	 * Read once from preferences in onLoadScene; it decides whether the theme starts and whether
	 * either press sound plays.
	 */
	public boolean isSound;
	public SoundManager sm;
	public Sound backPressSound;
	public Sound buttonPressSound;
	public Music theme;
	
	@Override
	public Engine onLoadEngine() {
		
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The true argument requests fullscreen, and RatioResolutionPolicy keeps the 5:3 ratio of
		// 800x480 on any display, letterboxing where the screen shape differs.
		final EngineOptions eo = new EngineOptions(true, ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
		eo.getRenderOptions().disableExtensionVertexBufferObjects();
		// onLoadScene calls getSoundManager and getMusicManager, and the engine only creates those
		// managers when these flags are set.
		eo.setNeedsMusic(true);
		eo.setNeedsSound(true);
		// Keeps the screen on at full brightness while this activity is showing.
		eo.setWakeLockOptions(WakeLockOptions.SCREEN_BRIGHT);
		
		
		return new Engine(eo);
	}
	
	@Override
	public void onLoadResources() {
		texture = new BuildableBitmapTextureAtlas(1024,1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// With a buildable atlas, createFromAsset only queues the image; the region is placed and
		// gets coordinates when build runs.
		backRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.texture, this, 
				"HudAndMenu/back.png");
		starRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.texture, this, 
				"HudAndMenu/gwiazdka.png");
		sparkRegiom = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.texture, this, 
				"HudAndMenu/konfetti.png");
		
		// The locale is checked once, while resources load, so a language change later does not
		// swap the logo.
		Locale loc = Locale.getDefault();
		
		// Polish display language gets the localized logo
		if(loc.getDisplayLanguage().toLowerCase().startsWith("pol")){
		capLogoRegiom = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.texture, this,
				"HudAndMenu/backlogopl.png");
		}else{
			capLogoRegiom = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.texture, this, 
					"HudAndMenu/backlogo.png");
		}
		dalmeviaLogoRegiom = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.texture, this, 
				"HudAndMenu/logo.png");
		menuArrowRegiom = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.texture, this, 
				"HudAndMenu/next.png");
		gameDecorationRegiom = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.texture,
				this, "HudAndMenu/gameenddeco.png");
		menuDecorationRegiom = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.texture, this,
				"HudAndMenu/pausedeco.png");
		getMoreGamesRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.texture, this, 
				"HudAndMenu/getmore.png");
		
        try{
        	// BlackPawnTextureBuilder packs all queued images into the atlas with 5 pixels of
        	// spacing between them. If they do not fit in 1024x1024, the exception is logged and
        	// loading carries on.
        	this.texture.build(new BlackPawnTextureBuilder<>(5));
        	
        }catch(final ITextureBuilder.TextureAtlasSourcePackingException e){
        	Log.e("Error Build Loading Texture",""+e.toString());
              e.printStackTrace();
        }
        try{
          // The upload has to follow build, because the packer is what gives the regions their
          // atlas positions.
          this.mEngine.getTextureManager().loadTexture(this.texture);
        }catch (final Exception ex){
        	Log.e("Error Loading Load Texture",""+ex.toString());
        }
	}
	
	@Override
	public Scene onLoadScene() {
		scene = new Scene();
		backSprite = new Sprite(0, 0, backRegion);
		scene.setBackgroundEnabled(true);
		// SpriteBackground draws backSprite behind every attached child, anchored at the top-left
		// corner of the camera.
		scene.setBackground(new SpriteBackground(backSprite));
		
		starSprite = new Sprite(0, 0, starRegion);
		sparkSprite = new Sprite(0, 0, sparkRegiom);
		// Placed at x 223 with its top 50 units above the screen, and rotated -28 degrees.
		capLogoSprite = new Sprite(223, -50, capLogoRegiom);
		capLogoSprite.setRotation(-28f);
		
		dalmeviaLogoSprite = new Sprite(0, 0, dalmeviaLogoRegiom);
		
		// arrowSprite becomes a child of arrowDecoSprite, so (24, 23) is an offset from the
		// decoration's corner and the arrow pulses along with it.
		arrowSprite = new Sprite(24, 23, menuArrowRegiom);
		gameDecoSprite = new Sprite(200, 180, gameDecorationRegiom);
		
		// Touch down plays the press sound and touch up leaves the screen. Returning true consumes
		// every action, including moves. This is the only sprite registered as a touch area on the
		// scene.
		arrowDecoSprite = new Sprite(700, 390, menuDecorationRegiom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					exitToMain();
					}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						playPressSound();
					}
				return true;
			}
		};
		
		sm = this.getSoundManager();
		mm = this.getMusicManager();
		// AndEngine scales a track's own volume by the master volume, so the theme's 0.5 becomes
		// 0.5 * 0.3 = 0.15.
		mm.setMasterVolume(0.3f);
		
		// If one asset throws, the assets after it in this block are not loaded. The press-sound
		// helpers check for null before playing.
		try {
			backPressSound = SoundFactory.createSoundFromAsset(sm, this, "sounds/backPress.ogg");
			buttonPressSound = SoundFactory.createSoundFromAsset(sm, this, "sounds/menuPress.ogg");
			theme = MusicFactory.createMusicFromAsset(mm, this, "sounds/theme_v1.mp3");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// isSound defaults to true when the option was never saved, and it is read only once, when
		// the scene loads.
		SharedPreferences prefs = this.getSharedPreferences("OPTIONS", MODE_PRIVATE);
		isSound = prefs.getBoolean("isSound", true);
		theme.setLooping(true);
		theme.setVolume(0.5f);
		if(isSound){
		theme.play();
		}
		
		// Each half of the pulse takes 0.5 s, scaling 1.0 to 1.2 and back, so one cycle is 1 s. A
		// LoopEntityModifier with no count repeats it for as long as the sprite exists.
		capDecorationAnimIn = new ScaleModifier(0.5f, 1.0f, 1.2f);
		capDecorationAnimOut = new ScaleModifier(0.5f, 1.2f, 1.0f);
		seqAnim = new SequenceEntityModifier(capDecorationAnimIn, capDecorationAnimOut);
		capDecoLoop = new LoopEntityModifier(seqAnim);
		arrowDecoSprite.registerEntityModifier(capDecoLoop);
		arrowDecoSprite.attachChild(arrowSprite);
		
		// Children draw in attach order, so the button, logo and decoration draw first and the
		// particle systems added later appear on top of them.
		scene.attachChild(arrowDecoSprite);
		scene.attachChild(capLogoSprite);
		scene.attachChild(gameDecoSprite);
//-------------------------------------------------------------------------------------------
		//Particle System
		pLeftRedEmiter = new PointParticleEmitter(100, CAMERA_HEIGHT);
		// Each particle gets an x speed between -40 and 40 and a y speed between -120 and -200.
		// Negative y moves up the screen.
		pLeftRedVelIni = new VelocityInitializer(-40, 40, -120, -200);
		// A downward pull of 50 slows the rise. A particle starting at -200 would stop climbing
		// after 200 / 50 = 4 s.
		pLeftRedAccIni = new AccelerationInitializer(0, 50);
		// The color multiplies the konfetti texture, so the same region gives the red, yellow and
		// green fountains.
		pLeftRedColIni = new ColorInitializer(0.9f,0f,0f);
		pLeftRedRotIni = new RotationInitializer(0,360);
		// Rotation goes from 0 to 1000 degrees over 15 s of particle life, about 67 degrees per
		// second.
		pLeftRedRotMod = new RotationModifier(0,1000,0,15);
		// Over 15 s of life, red particles grow from 0.2 to 1.2 scale. The yellow and green ones
		// grow from 0.1 to 1.0.
		pLeftRedScaleMod = new org.anddev.andengine.entity.particle.modifier.ScaleModifier(0.2f,1.2f,0,15);
		// Each particle lives a random time between 2 and 15 s, so most of them disappear before
		// the rotation and scale ranges finish.
		pLeftRedExpMod = new ExpireModifier(2,15);
		
		// Particles spawn at 20 to 150 per second, with at most 100 alive at once in this system.
		pLeftRedSystem = new ParticleSystem(pLeftRedEmiter,20,150,100,sparkRegiom);
		pLeftRedSystem.addParticleInitializer(pLeftRedVelIni);
		pLeftRedSystem.addParticleInitializer(pLeftRedAccIni);
		pLeftRedSystem.addParticleInitializer(pLeftRedColIni);
		pLeftRedSystem.addParticleInitializer(pLeftRedRotIni);
		pLeftRedSystem.addParticleModifier(pLeftRedRotMod);
		pLeftRedSystem.addParticleModifier(pLeftRedScaleMod);
		pLeftRedSystem.addParticleModifier(pLeftRedExpMod);
		pLeftRedSystem.setParticlesSpawnEnabled(true);
		scene.attachChild(pLeftRedSystem);
		//Yellow
		pLeftYellowEmiter = new PointParticleEmitter(100, CAMERA_HEIGHT);
		pLeftYellowVelIni = new VelocityInitializer(-40, 40, -120, -200);
		pLeftYellowAccIni = new AccelerationInitializer(0, 50);
		pLeftYellowColIni = new ColorInitializer(0.9f,0.9f,0f);
		pLeftYellowRotIni = new RotationInitializer(0,360);
		pLeftYellowRotMod = new RotationModifier(0,1000,0,15);
		pLeftYellowScaleMod = new org.anddev.andengine.entity.particle.modifier.ScaleModifier(0.1f,1.0f,0,15);
		pLeftYellowExpMod = new ExpireModifier(2,15);
		
		pLeftYellowSystem = new ParticleSystem(pLeftYellowEmiter,20,150,100,sparkRegiom);
		pLeftYellowSystem.addParticleInitializer(pLeftYellowVelIni);
		pLeftYellowSystem.addParticleInitializer(pLeftYellowAccIni);
		pLeftYellowSystem.addParticleInitializer(pLeftYellowColIni);
		pLeftYellowSystem.addParticleInitializer(pLeftYellowRotIni);
		pLeftYellowSystem.addParticleModifier(pLeftYellowRotMod);
		pLeftYellowSystem.addParticleModifier(pLeftYellowScaleMod);
		pLeftYellowSystem.addParticleModifier(pLeftYellowExpMod);
		pLeftYellowSystem.setParticlesSpawnEnabled(true);
		scene.attachChild(pLeftYellowSystem);
		//Green
		pLeftGreenEmiter = new PointParticleEmitter(100, CAMERA_HEIGHT);
		pLeftGreenVelIni = new VelocityInitializer(-40, 40, -120, -200);
		pLeftGreenAccIni = new AccelerationInitializer(0, 50);
		pLeftGreenColIni = new ColorInitializer(0f,0.9f,0f);
		pLeftGreenRotIni = new RotationInitializer(0,360);
		pLeftGreenRotMod = new RotationModifier(0,1000,0,15);
		pLeftGreenScaleMod = new org.anddev.andengine.entity.particle.modifier.ScaleModifier(0.1f,1.0f,0,15);
		pLeftGreenExpMod = new ExpireModifier(2,15);
		
		pLeftGreenSystem = new ParticleSystem(pLeftGreenEmiter,20,150,100,sparkRegiom);
		pLeftGreenSystem.addParticleInitializer(pLeftGreenVelIni);
		pLeftGreenSystem.addParticleInitializer(pLeftGreenAccIni);
		pLeftGreenSystem.addParticleInitializer(pLeftGreenColIni);
		pLeftGreenSystem.addParticleInitializer(pLeftGreenRotIni);
		pLeftGreenSystem.addParticleModifier(pLeftGreenRotMod);
		pLeftGreenSystem.addParticleModifier(pLeftGreenScaleMod);
		pLeftGreenSystem.addParticleModifier(pLeftGreenExpMod);
		pLeftGreenSystem.setParticlesSpawnEnabled(true);
		scene.attachChild(pLeftGreenSystem);
		
		//----------------------------------------------------------------------------
		//Red Right
		pRightRedEmiter = new PointParticleEmitter(600, CAMERA_HEIGHT);
		pRightRedVelIni = new VelocityInitializer(-40, 40, -120, -200);
		pRightRedAccIni = new AccelerationInitializer(0, 50);
		pRightRedColIni = new ColorInitializer(0.9f,0f,0f);
		pRightRedRotIni = new RotationInitializer(0,360);
		pRightRedRotMod = new RotationModifier(0,1000,0,15);
		pRightRedScaleMod = new org.anddev.andengine.entity.particle.modifier.ScaleModifier(0.2f,1.2f,0,15);
		pRightRedExpMod = new ExpireModifier(2,15);
		
		pRightRedSystem = new ParticleSystem(pRightRedEmiter,20,150,100,sparkRegiom);
		pRightRedSystem.addParticleInitializer(pRightRedVelIni);
		pRightRedSystem.addParticleInitializer(pRightRedAccIni);
		pRightRedSystem.addParticleInitializer(pRightRedColIni);
		pRightRedSystem.addParticleInitializer(pRightRedRotIni);
		pRightRedSystem.addParticleModifier(pRightRedRotMod);
		pRightRedSystem.addParticleModifier(pRightRedScaleMod);
		pRightRedSystem.addParticleModifier(pRightRedExpMod);
		pRightRedSystem.setParticlesSpawnEnabled(true);
		scene.attachChild(pRightRedSystem);
		//Yellow
		pRightYellowEmiter = new PointParticleEmitter(600, CAMERA_HEIGHT);
		pRightYellowVelIni = new VelocityInitializer(-40, 40, -120, -200);
		pRightYellowAccIni = new AccelerationInitializer(0, 50);
		pRightYellowColIni = new ColorInitializer(0.9f,0.9f,0f);
		pRightYellowRotIni = new RotationInitializer(0,360);
		pRightYellowRotMod = new RotationModifier(0,1000,0,15);
		pRightYellowScaleMod = new org.anddev.andengine.entity.particle.modifier.ScaleModifier(0.1f,1.0f,0,15);
		pRightYellowExpMod = new ExpireModifier(2,15);
		
		pRightYellowSystem = new ParticleSystem(pRightYellowEmiter,20,150,100,sparkRegiom);
		pRightYellowSystem.addParticleInitializer(pRightYellowVelIni);
		pRightYellowSystem.addParticleInitializer(pRightYellowAccIni);
		pRightYellowSystem.addParticleInitializer(pRightYellowColIni);
		pRightYellowSystem.addParticleInitializer(pRightYellowRotIni);
		pRightYellowSystem.addParticleModifier(pRightYellowRotMod);
		pRightYellowSystem.addParticleModifier(pRightYellowScaleMod);
		pRightYellowSystem.addParticleModifier(pRightYellowExpMod);
		pRightYellowSystem.setParticlesSpawnEnabled(true);
		scene.attachChild(pRightYellowSystem);
		//Green
		pRightGreenEmiter = new PointParticleEmitter(600, CAMERA_HEIGHT);
		pRightGreenVelIni = new VelocityInitializer(-40, 40, -120, -200);
		pRightGreenAccIni = new AccelerationInitializer(0, 50);
		pRightGreenColIni = new ColorInitializer(0f,0.9f,0f);
		pRightGreenRotIni = new RotationInitializer(0,360);
		pRightGreenRotMod = new RotationModifier(0,1000,0,15);
		pRightGreenScaleMod = new org.anddev.andengine.entity.particle.modifier.ScaleModifier(0.1f,1.0f,0,15);
		pRightGreenExpMod = new ExpireModifier(2,15);
		
		pRightGreenSystem = new ParticleSystem(pRightGreenEmiter,20,150,100,sparkRegiom);
		pRightGreenSystem.addParticleInitializer(pRightGreenVelIni);
		pRightGreenSystem.addParticleInitializer(pRightGreenAccIni);
		pRightGreenSystem.addParticleInitializer(pRightGreenColIni);
		pRightGreenSystem.addParticleInitializer(pRightGreenRotIni);
		pRightGreenSystem.addParticleModifier(pRightGreenRotMod);
		pRightGreenSystem.addParticleModifier(pRightGreenScaleMod);
		pRightGreenSystem.addParticleModifier(pRightGreenExpMod);
		// Spawning is on, but this system is only attached to the scene further down, after the
		// button is built. It still draws last, on top.
		pRightGreenSystem.setParticlesSpawnEnabled(true);
		
		//------------------------------------------------------------------------------
		//Get More Button
		
		getMoreGames = new Sprite(200, 380,getMoreGamesRegion){
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					startGetMoreGames();
				}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					playPressSound();
				}
				return true;
			}
		};
		// Each half of this pulse takes 0.3 s, a 0.6 s cycle, faster than the back button's 1 s.
		getMoreScaleIn = new ScaleModifier(0.3f, 1.0f, 1.2f);
		getMoreScaleOut = new ScaleModifier(0.3f, 1.2f, 1.0f);
		getMoreSequ = new SequenceEntityModifier(getMoreScaleIn, getMoreScaleOut);
		getMoreLoomAnim = new LoopEntityModifier(getMoreSequ);
		getMoreGames.registerEntityModifier(getMoreLoomAnim);
		
		//------------------------------------------------------------------------------
		scene.attachChild(pRightGreenSystem);
		// Touch areas get their events through the scene, so a sprite receives onAreaTouched only
		// after it is registered here.
		scene.registerTouchArea(arrowDecoSprite);
		return scene;
	}
	
	/**
	 * Opens a market: search URI with ACTION_VIEW, so Android picks whichever installed app
	 * handles that scheme.
	 */
	public void startGetMoreGames(){
		Uri uri = Uri.parse("market://search?q=pub:ExamplePublisher");
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			// No app on the device opens the store link; this screen stays.
		}
	}
	
	/**
	 * The extras tell Main it is being returned to, which menu to show and which game type to use.
	 * finish() takes this screen off the back stack, so pressing Back in Main does not come back
	 * here.
	 */
	public void exitToMain(){
		Intent intent = new Intent(this,Main.class);
		intent.putExtra("isBack", true);
		intent.putExtra("Menu", "Main");
		intent.putExtra("GameType", "Single");
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onLoadComplete() {
		
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;
	}
	/**
	 * Plays only when sound is enabled and the asset loaded; it stays silent if the load in
	 * onLoadScene threw first.
	 */
	public void playBackSound(){
		if(isSound){
			if(backPressSound!=null){
				backPressSound.play();
			}
		}
	}
	/**
	 * Called on touch down by both buttons, with the same sound-flag and null checks as
	 * playBackSound.
	 */
	public void playPressSound(){
		if(isSound){
			if(buttonPressSound!=null){
				buttonPressSound.play();
			}
		}
	}
}
