/*
 * Builds a pause panel of four touchable buttons that slides in from the right edge over a
 * half-dark backdrop and slides back out again. showPause sets this menu scene as the game scene's
 * child, fades the backdrop in and starts the slide-in. hidePause fades the backdrop out and
 * starts the slide-out, and the slide-out's finish listener clears the child scene. The sprites
 * are attached to the CapHUD, while their touch areas are registered on this scene. The buttons
 * toggle the game's sound and music flags, restart the game, or exit to the main menu, and in
 * network games a timer calls exitPause once pending client data has drained.
 */
package pl.dalmevia.caps.HUDs;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackOut;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;

import pl.dalmevia.caps.CapWars;
import pl.dalmevia.caps.GameLogics.GameType;

public class PauseHUD extends MenuScene {
	
	/**
	 * Set true only when the slide-in finishes and false when the slide-out finishes, so it stays
	 * false for the whole slide-in.
	 */
	public boolean isPause = false;
	/**
	 * False from the moment either slide is registered until its finish listener runs; the
	 * constructor's own hidePause call clears it until that first slide-out ends.
	 */
	public boolean isAnimDone = true;
	ScaleModifier scaleIn;
	ScaleModifier scaleOut;
	final CapHUD hud;
	TextureRegion pauseTextureRegion;
	public TextureRegion pauseDecorationRegion;
	public TextureRegion pauseNext;
	public TextureRegion pauseExit;
	TextureRegion pauseSound;
	TextureRegion pauseMusic;
	TextureRegion soundOffRegion;

	Sprite pauseBack;
	Sprite soundOffSprite;
	Sprite musicOffSprite;
	Sprite pauseDecoNext;
	Sprite pauseDecoExit;
	Sprite pauseDecoSoundOffOn;
	Sprite pauseDecoMusicOffOn;
	Rectangle blackSprite;
	AlphaModifier blackIn;
	AlphaModifier blackOut;
	Sprite pauseButtonRefrash;
	Sprite pauseButtonExit;
	Sprite pauseButtonNext;
	Sprite pauseDecoMusic;
	
	MoveXModifier pauseIn;
	MoveXModifier pauseOut;
	
	public PauseHUD(final CapHUD hud) {
		super(hud.game.camera);
		this.hud = hud;
		// With no background drawn, the game scene behind stays visible under the panel.
		this.setBackgroundEnabled(false);
				
		pauseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/pauseback.png");
		pauseDecorationRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/pausedeco.png");
		pauseNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/refresh.png");
		pauseExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/menuicon.png");
		pauseSound = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/volume.png");
		pauseMusic = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/music.png");
		soundOffRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/soundoff.png");
		
		// The y value centers the panel vertically: a 300-high panel on a 480-high camera gives
		// 240 - 150 = 90.
		pauseBack = new Sprite(CapWars.CAMERA_WIDTH - pauseTextureRegion.getWidth(), CapWars.CAMERA_HEIGHT/2 - pauseTextureRegion.getHeight()/2,
				pauseTextureRegion);		
		
		// Both overlays share the soundoff texture and sit at 10,10 inside their decoration; each
		// is shown only while its flag is off.
		soundOffSprite = new Sprite(10,10, soundOffRegion);	
		musicOffSprite = new Sprite(10,10, soundOffRegion);	
		if(hud.game.isSound)
			soundOffSprite.setVisible(false);			
		else
			soundOffSprite.setVisible(true);
		if(hud.game.isMusic)
			musicOffSprite.setVisible(false);
		else
			musicOffSprite.setVisible(true);
		
		// Pressing this button grows it from its current scale to 1.25 over 0.1 s. Releasing it
		// shrinks it back to 1 and flips hud.game.isSound, showing the overlay when sound goes
		// off.
		pauseDecoNext = new Sprite(6, 10, pauseDecorationRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					ScaleModifier scale = new ScaleModifier(0.1f, pauseDecoNext.getScaleX(), 1.25f);
					// Removing each per-touch modifier once it finishes keeps them from piling up
					// on the sprite.
					scale.setRemoveWhenFinished(true);
					pauseDecoNext.registerEntityModifier(scale);
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				} 
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ScaleModifier scale = new ScaleModifier(0.1f, pauseDecoNext.getScaleX(), 1.f);
					scale.setRemoveWhenFinished(true);
					pauseDecoNext.registerEntityModifier(scale);
					// The click sound plays after the flag has changed: the back sound when
					// turning off, the press sound when turning on.
					if(hud.game.isSound) {
						hud.game.isSound = false;
						hud.game.sounds.playBackSound();
						soundOffSprite.setVisible(true);
					}
					else if(!hud.game.isSound){
						hud.game.isSound = true;
						hud.game.sounds.playPressSound();
						soundOffSprite.setVisible(false);
					}	
				}							
				// Returning true marks every action on this area as handled, moves included.
				return true;
			}
		};
		registerTouchArea(pauseDecoNext);	

		// Exit button at y 230: pressing it plays the back sound, and releasing it calls
		// ExitToMain.
		pauseDecoExit = new Sprite(6, 230, pauseDecorationRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					ScaleModifier scale = new ScaleModifier(0.1f, pauseDecoExit.getScaleX(), 1.25f);
					scale.setRemoveWhenFinished(true);
					pauseDecoExit.registerEntityModifier(scale);
					hud.game.sounds.playBackSound();
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				} 
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ScaleModifier scale = new ScaleModifier(0.1f, pauseDecoExit.getScaleX(), 1.f);
					scale.setRemoveWhenFinished(true);
					pauseDecoExit.registerEntityModifier(scale);
					hud.game.ExitToMain();
				}							
				return true;
			}
		};
		registerTouchArea(pauseDecoExit);	

		// Button at y 160: pressing it plays the press sound, and releasing it calls
		// hud.game.Restart.
		pauseDecoSoundOffOn = new Sprite(6, 160, pauseDecorationRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					ScaleModifier scale = new ScaleModifier(0.1f, pauseDecoSoundOffOn.getScaleX(), 1.25f);
					scale.setRemoveWhenFinished(true);
					pauseDecoSoundOffOn.registerEntityModifier(scale);
					hud.game.sounds.playPressSound();
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					
				} 
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ScaleModifier scale = new ScaleModifier(0.1f, pauseDecoSoundOffOn.getScaleX(), 1.f);
					scale.setRemoveWhenFinished(true);
					pauseDecoSoundOffOn.registerEntityModifier(scale);
					hud.game.Restart();
				}							
				return true;
			}
		};
				
		// Button at y 85: releasing it flips isMusic, stops or restarts the game's sounds, and
		// toggles the music overlay.
		pauseDecoMusicOffOn = new Sprite(6, 85, pauseDecorationRegion) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					ScaleModifier scale = new ScaleModifier(0.1f, pauseDecoMusicOffOn.getScaleX(), 1.25f);
					scale.setRemoveWhenFinished(true);
					pauseDecoMusicOffOn.registerEntityModifier(scale);
					hud.game.sounds.playPressSound();			
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					
				} 
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ScaleModifier scale = new ScaleModifier(0.1f, pauseDecoMusicOffOn.getScaleX(), 1.f);
					scale.setRemoveWhenFinished(true);
					pauseDecoMusicOffOn.registerEntityModifier(scale);
					if(hud.game.isMusic) {
						hud.game.isMusic = false;
						stopsSounds();
						hud.game.sounds.playBackSound();	
						musicOffSprite.setVisible(true);
					}
					else if(!hud.game.isMusic){
						hud.game.isMusic = true;
						hud.game.sounds.playPressSound();	
						playSounds();
						musicOffSprite.setVisible(false);
					}
				}							
				return true;
			}
		};
		// In network games the restart button gets no touch area. It is also drawn at alpha 0.4
		// further down.
		if(hud.game.gameType != GameType.GAME_NETWORK){
			registerTouchArea(pauseDecoSoundOffOn);
		}
		registerTouchArea(pauseDecoMusicOffOn);
			
		// Full-screen black rectangle used as the dimming backdrop; it stays hidden until blackIn
		// makes it visible.
		blackSprite  = new Rectangle(0, 0, CapWars.CAMERA_WIDTH, CapWars.CAMERA_HEIGHT);	
		blackSprite.setColor(0, 0, 0);
		blackSprite.setVisible(false);		
		// Fades alpha from 0 to 0.5 over 0.3 s, so the game shows through at half strength.
		blackIn = new AlphaModifier(0.3f, 0.0f, .5f, new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			}}, EaseCubicOut.getInstance());
		blackIn.setRemoveWhenFinished(true);

		// Fades alpha back to 0, then hides the rectangle so it stops drawing.
		blackOut = new AlphaModifier(0.3f, .5f, 0.0f, new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				blackSprite.setVisible(false);
			}
		}, EaseCubicOut.getInstance());
		blackOut.setRemoveWhenFinished(true);
			
		// Icon positions are relative to the decoration each one is attached to.
		pauseButtonRefrash = new Sprite(10,20, pauseSound);
		pauseButtonExit = new Sprite(12,22, pauseExit);
		pauseButtonNext = new Sprite(18,18, pauseNext);
		pauseDecoMusic = new Sprite(13, 18, pauseMusic);
		
		// pauseBack is the root of the panel, so moving it moves every decoration, icon and
		// overlay with it.
		pauseDecoNext.attachChild(pauseButtonRefrash);
		pauseBack.attachChild(pauseDecoNext);
		pauseDecoExit.attachChild(pauseButtonExit);
		pauseBack.attachChild(pauseDecoExit);
		pauseDecoSoundOffOn.attachChild(pauseButtonNext);
		pauseBack.attachChild(pauseDecoSoundOffOn);
		pauseDecoMusicOffOn.attachChild(pauseDecoMusic);
		pauseBack.attachChild(pauseDecoMusicOffOn);
		if(hud.game.gameType == GameType.GAME_NETWORK){
			// Source-alpha blending makes the sprite's alpha scale its color when drawn.
			pauseDecoSoundOffOn.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			pauseButtonNext.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			pauseDecoSoundOffOn.setAlpha(0.4f);
		}
		// The overlays are attached after the icons, so they draw on top of them.
		pauseDecoNext.attachChild(soundOffSprite);//attach to decoration
		pauseDecoMusicOffOn.attachChild(musicOffSprite);
		
		// blackSprite is attached before pauseBack, so the panel draws over the dimmed layer.
		hud.attachChild(blackSprite);
		hud.attachChild(pauseBack);
	
		// The panel slides from 10 px past the right edge to its width inside that point. With
		// CAMERA_WIDTH 800 and a panel 100 wide, x goes from 810 to 710. The x set in the
		// constructor when pauseBack is made is overwritten by these moves.
		pauseIn = new MoveXModifier(0.3f, CapWars.CAMERA_WIDTH + 10, CapWars.CAMERA_WIDTH + 10 - pauseBack.getWidth(), new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				isPause = true;
				isAnimDone = true;
			}
		}, EaseCubicOut.getInstance());
		// Together with reset in showPause, this lets the same modifier instance run on every
		// pause.
		pauseIn.setRemoveWhenFinished(true);

		// EaseBackOut runs slightly past the off-screen target before settling on it.
		pauseOut = new MoveXModifier(0.3f, CapWars.CAMERA_WIDTH + 10 - pauseBack.getWidth(), CapWars.CAMERA_WIDTH + 10, new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Clearing the child scene here, and not in hidePause, keeps the pause scene set
				// until the panel is fully off-screen.
				stopPause();
				isAnimDone = true;
				isPause = false;
			}
		}, EaseBackOut.getInstance());
		pauseOut.setRemoveWhenFinished(true);
		
		// Starts in the hidden state. The slide-out runs once, moving the panel to CAMERA_WIDTH +
		// 10, and its listener clears the game scene's child scene. This call also resumes the
		// sounds through fromSoundsPause.
		hidePause();
		if(hud.game.gameType == GameType.GAME_NETWORK){
			// Every 0.1 s, once exitClicked is set, this waits until the NIO client's dataToSend
			// list is empty before calling exitPause. The timer repeats, so it calls exitPause
			// again on later ticks while both conditions hold.
			registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
				public void onTimePassed(TimerHandler pTimerHandler) {
					if(hud.game.exitClicked){
						if(hud.game.capapp.getNioClient().dataToSend.size() == 0){
							hud.game.exitPause();
						}
					}
				}
			}));
		} 		
		
	}
	
	public void stopsSounds() {
		hud.game.sounds.stopsSounds();
	}
	
	public void playSounds() {
		hud.game.sounds.playSounds();
	}
	public void inSoundsPause() {
		hud.game.sounds.toPause();
	}
	public void fromSoundsPause() {
		hud.game.sounds.fromPause();
	}
	
	public void startPause() {
		// The flags are modal draw false, modal update true and modal touch true. The game scene
		// keeps drawing but stops updating and receiving touches while this scene is its child.
		hud.game.getEngine().getScene().setChildScene(this, false, true, true);
	}
	public void showPause() {
		// Drops any current selection so no selector stays shown under the panel.
		if(hud.game.gameLogic.isSelected){
			hud.game.gameLogic.isSelected = false;
			hud.game.gameLogic.hideSelector();
		}
		blackIn();
		// reset rewinds the reused modifier to its start; a finished modifier would not animate
		// again.
		pauseIn.reset();
		// The child scene is set before the slide begins, so touches reach this scene during the
		// animation.
		startPause();
		pauseBack.registerEntityModifier(pauseIn);
		isAnimDone = false;
		inSoundsPause();
	}	
	
	public void stopPause() {
		// Called only from pauseOut's finish listener, after the panel has left the screen.
		hud.game.getEngine().getScene().clearChildScene();
	}	
	public void hidePause() {
		// hidePause leaves the child scene set; pauseOut's listener removes it when the slide
		// ends.
		blackOut();
		pauseOut.reset();
		isAnimDone = false;
		pauseBack.registerEntityModifier(pauseOut);
		fromSoundsPause();
	}
	public void blackIn() {
		blackIn.reset();
		blackSprite.registerEntityModifier(blackIn);
		// Made visible here because blackOut's listener hid it at the end of the last fade.
		blackSprite.setVisible(true);
	}
	public void blackOut() {
		blackOut.reset();
		// The rectangle stays visible until this fade's listener hides it.
		blackSprite.registerEntityModifier(blackOut);
	}
}
