/*
 * Builds the in-game HUD for a match. Every HUD texture, including the three human and three
 * computer cap decorations, is loaded into one 1024x1024 atlas before the atlas is built and
 * loaded. The score, pause, now-playing and who-wins sub-HUDs are created with this HUD as their
 * parent, and a scaled pause button is placed in the bottom-right corner. The optional clock
 * counts down once per second and ends the turn through the game logic when it reaches zero.
 * Touch-area switching is deferred to the update thread, and areAreaRegistred only changes when
 * that work runs.
 */
package pl.dalmevia.caps.HUDs;

import android.util.Log;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSCounter;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import pl.dalmevia.caps.CapWars;
import pl.dalmevia.caps.GameLogics.GameType;
import pl.dalmevia.caps.Menu.Main;
import pl.dalmevia.caps.admob.R;

public class CapHUD extends HUD{
	CapWars game;
	BuildableBitmapTextureAtlas hudTexture;

	public TextureRegion button;
	public TextureRegion pause;
	public TextureRegion capRed;
	public TextureRegion capBlue;
	public TextureRegion clockRegion;
	public TextureRegion nowBackRegion;
	public TextureRegion capDecoRegion;
	public TextureRegion smallDotSelector;
	public TextureRegion bigDotSelector;
	public TextureRegion highlight_region;
	public TextureRegion ofRegion;

	
	public ScoreHUD scoreHud;
	public PauseHUD pauseHud;
	public NowHUD nowHud;
	public WhoWinHUD whoWinHud;
	
	public Sprite pauseBtn;
	public Sprite pauseSpr;
	public Sprite clock;
	
	public ChangeableText clockText;
	public ChangeableText fpsText;

	public ScaleModifier timeScale;
	FPSCounter fpsCounter;

	double fPart;
	double iPart;
	/**
	 * These are seconds left on the turn clock, taken off one per timer tick, and resetClock
	 * restores 100.
	 */
	int time = 100;
	String drawTime = "0";
	boolean isClockRunning = false;
	/**
	 * The game logics read this to ignore touches while an overlay is open.
	 */
	public boolean isSomethingShow = false;
	public boolean areAreaRegistred = false;

	/**
	 * This is set on press and cleared on release, so a release is acted on only after a press on
	 * the pause button.
	 */
	public boolean isDown = false;

	public Text errorText;

	public CapHUD(CapWars game){
		this.game = game;
		// The half-second pulse from scale 1 to 1.4 is removed from its entity when it ends, so
		// the clock resets it before reusing it.
		timeScale = new ScaleModifier(0.5f, 1,1.4f);
		timeScale.setRemoveWhenFinished(true);
		
		// Every region below must be created in this atlas before build is called further down, or
		// it will not be packed.
		hudTexture = new BuildableBitmapTextureAtlas(1024,1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		button = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game, "HudAndMenu/button.png");
		pause = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game, "HudAndMenu/pauza.png");
		capRed = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game, "HudAndMenu/wincapred.png");
		capBlue = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game, "HudAndMenu/wincapblue.png");
		clockRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game, "HudAndMenu/clock.png");
		nowBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game, "HudAndMenu/nowplayingback.png");
		capDecoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game,"HudAndMenu/capthrow.png");
		smallDotSelector = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game,"HudAndMenu/selector_small.png");
		bigDotSelector = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game, "HudAndMenu/selector_big.png");
		highlight_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game, "HudAndMenu/highlight.png");
		ofRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game, "HudAndMenu/ofgame.png");
		

		
		//Loading textures
		game.humanCapsDecoRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game,"capsdeco/e"+game.humanCapsDecoID[0]+".png");
		game.humanCapsDecoRegion[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game,"capsdeco/e"+game.humanCapsDecoID[1]+".png");
		game.humanCapsDecoRegion[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game,"capsdeco/e"+game.humanCapsDecoID[2]+".png");
		game.computerCapsDecoRegion[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game,"capsdeco/e"+game.computerCapsDecoID[0]+".png");
		game.computerCapsDecoRegion[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game,"capsdeco/e"+game.computerCapsDecoID[1]+".png");
		game.computerCapsDecoRegion[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudTexture, game,"capsdeco/e"+game.computerCapsDecoID[2]+".png");
		
		scoreHud = new ScoreHUD(this);
		pauseHud = new PauseHUD(this);
		nowHud = new NowHUD(this);
		whoWinHud = new WhoWinHUD(this);

		
		// This first position is replaced once the button has been scaled.
		pauseBtn = new Sprite(CapWars.CAMERA_WIDTH-button.getWidth(), CapWars.CAMERA_HEIGHT-button.getHeight(), button){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// It returns true for a handled press or release and false otherwise, including a
				// release that did not qualify.
				boolean isTouched = true;
				// A release toggles pause only when the pause animation has finished, no overlay
				// is open and a press came first.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && pauseHud.isAnimDone && !isSomethingShow && isDown) {
					isDown = false;
					if (!pauseHud.isPause && !isSomethingShow) {
						pauseHud.showPause();
						game.sounds.playPressSound();
						// The ad view is shown only in CPU games of the ad-supported version, and
						// network games send the pause state to the other side.
						if(game.gameType == GameType.GAME_HUMAN_VS_CPU && Main.VERSION_CURRENT == Main.VERSION_ADMOB) game.showAdView();
						if(game.gameType == GameType.GAME_NETWORK) game.sendPause(true);
					} else if(pauseHud.isPause){
						pauseHud.hidePause();
						game.sounds.playBackSound();
						// On resume the ad is hidden only if it is the human team's turn.
						if(game.gameType == GameType.GAME_HUMAN_VS_CPU && Main.VERSION_CURRENT == Main.VERSION_ADMOB && game.gameLogic.CurrentTourTeam == game.gameLogic.TourTeam1) game.hideAdView();
						if(game.gameType == GameType.GAME_NETWORK) game.sendPause(false);
					}
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					isDown = true;
				}
				else isTouched = false;
				return isTouched;
			}
		};

		this.registerTouchArea(pauseBtn);
		pauseSpr =new Sprite(35,30, pause);
		pauseBtn.attachChild(pauseSpr);
		pauseBtn.setScale(0.6f);
		// The button is placed using its scaled size, so it sits 30 units in from the right and
		// bottom edges at 0.6 scale.
		pauseBtn.setPosition(CapWars.CAMERA_WIDTH - pauseBtn.getWidthScaled()- 30, CapWars.CAMERA_HEIGHT - pauseBtn.getHeightScaled() - 30);
		
		this.attachChild(pauseBtn);
		// If the build fails, the error is only logged and the HUD is still constructed.
		try {
			hudTexture.build(new BlackPawnTextureBuilder<>(5));
			game.getEngine().getTextureManager().loadTexture(hudTexture);	
		} catch (Exception e) {
			Log.e("Error Build HUD Texture", ""+e.toString());
		}

		fpsText = new ChangeableText(10,10, game.font, game.toShow,200);
		// Because it scales from its top-left corner, the text stays anchored at (10,10) when
		// shrunk.
		fpsText.setScaleCenter(0, 0);
		fpsText.setScale(0.7f);
	}
	
	
	public void setHUD(){
		game.camera.setHUD(this);
	}
	
	public void registerTouchAreas(){
		// The change runs on the update thread, and the flag is set only after the sub-HUD has
		// changed its areas.
		game.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				nowHud.registerTouchAreas();
				areAreaRegistred = true;
			}
		});
	}
	
	public void unregisterTouchAreas(){
		game.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				nowHud.unregisterTouchAreas();
				areAreaRegistred = false;
			}
		});
	}
	
	
	/**
	 * Each call attaches another clock sprite and registers another repeating timer, so it is
	 * meant to be called once.
	 */
	public void buildClock(){
		clock = new Sprite(2, 2, clockRegion);
		clockText = new ChangeableText(55, 13, game.font, ""+(time));
		clock.attachChild(clockText);
		clock.setScale(0.7f);
		this.attachChild(clock);
		
		game.myScene.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// The countdown is frozen while the clock is stopped or the winner panel is shown.
				if(isClockRunning && !CapHUD.this.whoWinHud.isShown){
					time-- ;
					// At zero the clock is held at zero, the turn-over call is made once, and the
					// clock stops; for example, going from 1 to 0 triggers it.
					if(time <= 0){
						time = 0;
						game.gameLogic.networkTimePassed();
						isClockRunning = false;
					} else if(time <= 20){
						timeScale.reset();
						clockText.setScale(1);
						clockText.registerEntityModifier(timeScale);
					}
					clockText.setText(""+time);
				}
			}
		}));
		
	}
	
	public void stopClock(){
		isClockRunning = false;
	}
	
	public void startClock(){
		isClockRunning = true;
	}

	
	public void resetClock(){
		// Only the counter is restored here; the text shows the new value on the next running
		// tick.
		time = 100;
	}
	
	public void hidePauseBtn(){
		
	}
	
	public void showErrorText(){
		// The error text is created and attached only once, so later calls do nothing.
		if(errorText == null){
			errorText = new Text(300, 220, game.font, game.getResources().getString(R.string.connection_error));
			this.attachChild(errorText);
		}
	}

	
}
