/*
 * Builds and runs the end-of-match dialog. A panel slides in from the left over a dimmed screen
 * and shows a win, loss or draw message, picked from the game type and match status, with next,
 * restart and exit buttons. The constructor loads every texture region and builds all sprites and
 * modifiers once. showWhoWin attaches the pieces for the current outcome to the shared HUD and
 * starts a chain of animation listeners: slide-in, then either a trophy zoom with shine, sparks,
 * clouds and a sound, or rain and flickering lightning. A button press stores the chosen action in
 * a flag and calls hideWhoWin, which slides the panel out to the right; when that slide ends,
 * finish reads the flags, calls the matching game method and clears them.
 */
package pl.dalmevia.caps.HUDs;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;

import pl.dalmevia.caps.CapWars;
import pl.dalmevia.caps.GameLogics.GameType;
import pl.dalmevia.caps.GameLogics.MatchStatus;
import pl.dalmevia.caps.Menu.Main;
import pl.dalmevia.caps.admob.R;

/**
 * Although this is a MenuScene, its visible pieces are attached to the HUD and its buttons are
 * registered as HUD touch areas. The scene itself is set as a modal child scene, and its own
 * update handlers drive the loss-screen lightning timer.
 */
public class WhoWinHUD extends MenuScene{
	
	
	/**
	 * Score-table texts are recreated by each buildPointsTable call. Every one except selfOutText
	 * is attached as a child of selfOutText.
	 */
	Text selfOutText,enemyOutText,fewOutText,onTableText,bonusesText,summaryText;
	Text selfOutValue,enemyOutValue,fewOutValue,onTableValue,bonusesValue,summaryValue;
	/**
	 * Records which button was pressed. The touch handlers set these right after calling
	 * hideWhoWin, which is enough because finish only reads them when the 0.8 s slide-out ends,
	 * and then clears all three.
	 */
	boolean restartPressed=false,nextPressed=false;
	public boolean exitPressed=false;
	
	/**
	 * Set when the dialog is shown and cleared by hideWhoWin. Together with showWhoWin it stops
	 * showWhoWin() from building the dialog a second time.
	 */
	public boolean isShown=false;
	
	/**
	 * These are default labels; the constructor replaces them with the localized strings from the
	 * app resources.
	 */
	String selfOut ="Wyrzucone w\u0142asne";
	String enemyOut="Zbicie przeciwnika";
	String fewOut ="Zbicie 2 na raz";
	String onTable="Kapsle na stole";
	String summaryPoints ="Suma:";
	String bonuses ="Znalezione bonusy";
	
	
	
	/**
	 * Row index used by buildPointsTable, which resets it to 0 before laying out rows, so this
	 * starting value of 1 does not affect the table.
	 */
	int lineCounter=1;
	
	/**
	 * Set by each outcome branch of showWhoWin once its pieces are attached. While it is true,
	 * showWhoWin skips all of its setup.
	 */
	public boolean showWhoWin=false;
	
	CapHUD hud;
	
	//tło who win
	TextureRegion backWhoWin;
	TextureRegion shine;
	
	Sprite dotBlackSprite;
	AlphaModifier alphaIn2;
	ParallelEntityModifier modiferIn2;
	ScaleModifier scaleIn2;
	MoveXModifier moveOutDialog,moveOutDialog1,moveOutDialog2;
	
	//chmurki
	TextureRegion cloud;
	TextureRegion cloud2;
	AlphaModifier claudOut1,claudOut2;
	
	/**
	 * Spark system for the win reveal. It only exists after startParticle has run, which is why
	 * stopSpawn checks it for null.
	 */
	public CircleParticleEmitter emiter;
	public ParticleSystem system;
	Sprite cloudRightSprite,cloudLeftSprite;
	
	//iskry
	TextureRegion spark;
	//achie
	TextureRegion achie;
	TextureRegion greenDeco;
	//next button
	TextureRegion next;
	
	TextureRegion cloundBlack;
	TextureRegion sparkBlack;
	//szare kropeczki
	TextureRegion dotBlack;
	
	//efekt wylosowania
	TextureRegion capShadowBlack;
	TextureRegion capLooseRed;
	TextureRegion capLooseBlue;
	
	ChangeableText whoWinText;
	Text reasonText;
	
	Sprite backWhoWinSprite;
	Sprite greenDecoUpSprite,greenDecoDownSprite;
	Sprite winRedSprite,winBlueSprite;
	
	Sprite shineSprite;
	Sprite achieSprite;
	//next button
	Sprite buttonNext,buttonNextDecoration,buttonExit,buttonExitDecoration,buttonRestart,buttonRestartDecoration;
	//czarne chmury
	Sprite cloundBlackSprite1,cloundBlackSprite2,cloundBlackSprite3;
	//czarne iskry
	Sprite sparkBlackSprite;
	//czarny cien atu
	Sprite capShadowBlackSprite;
	
	Sprite capLooseBlueSprite,capLooseRedSprite;
	
	
	/**
	 * moveIn slides the panel from fully off the left edge to horizontally centred in 0.8 s with
	 * cubic ease-out, then starts the trophy zoom. moveInLoose follows the same path but starts
	 * the rain and lightning instead. moveOut slides from centre to 100 px past the right edge and
	 * then calls finish.
	 */
	MoveXModifier moveIn,moveInLoose,moveOut;
	ScaleModifier scaleIn;
	AlphaModifier alphaIn;
	ParallelEntityModifier modiferIn;
	AlphaModifier claudIn1,claudIn2;
	
	
	/**
	 * Next-button pulse: scale goes from 1 to 1.3 and back, 0.3 s each way, and nextLoopMove
	 * repeats it forever.
	 */
	ScaleModifier nextLoopModifier1 ;
	ScaleModifier nextLoopModifier2 ;
	SequenceEntityModifier nextMooveSequence ;
	LoopEntityModifier nextLoopMove ;
	//alpha czarny
	Rectangle blackSprite;
	/**
	 * blackIn fades the full-screen dimming rectangle in; blackOut fades it out and then hides it.
	 */
	AlphaModifier blackIn,blackOut;
	
	
	/**
	 * Rain effect for the loss screen, rebuilt from scratch each time moveInLoose finishes.
	 */
	RectangleParticleEmitter rainEmiter;
	ParticleSystem rainSystem;
	org.anddev.andengine.entity.particle.modifier.AlphaModifier rainAlphaMod;
	ExpireModifier rainexp;
	VelocityInitializer rainVelo;
	
	/**
	 * Expects a HUD whose game, texture atlas, font and pause-HUD regions are already set up.
	 * Every region here is created on hud.hudTexture, and several sprites reuse the HUD's own
	 * regions.
	 */
	public WhoWinHUD(CapHUD hud) {
		this.hud=hud;
		
		// Swaps in the localized labels before any score table can be built.
		selfOut=hud.game.getResources().getString(R.string.selfOut);
		enemyOut=hud.game.getResources().getString(R.string.enemyOut);
		fewOut=hud.game.getResources().getString(R.string.fewOut);
		onTable=hud.game.getResources().getString(R.string.onTable);
		summaryPoints=hud.game.getResources().getString(R.string.summaryPoints);
		bonuses=hud.game.getResources().getString(R.string.bonuses);
		
		backWhoWin = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/winback.png");
		shine = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/promienie.png");
		
		cloud = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/chmurka.png");
		// Same image as cloud, but flipped horizontally so the two clouds mirror each other.
		cloud2 = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/chmurka.png");
		cloud2.setFlippedHorizontal(true);
		
		spark = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/blysk.png");
		
		achie = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/puchar.png");
		
		greenDeco = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/pausedeco2.png");
		
		next = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/next.png");
	
		cloundBlack = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/blackcloud.png");
		
		sparkBlack = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/piorun.png");
		
		dotBlack = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/dot.png");
		
		capShadowBlack = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/capshadow.png");
		
		capLooseRed = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/loosecapred.png");
		
		capLooseBlue= BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(hud.hudTexture, hud.game, "HudAndMenu/loosecapblue.png");
		
		
		// A ChangeableText with room for 30 characters, because setText later puts in the win,
		// loss or draw string. It is placed on the upper green decoration.
		whoWinText = new ChangeableText(100,27,hud.game.font,hud.game.getResources().getString(R.string.who_win), 30);
		
		// Only shown through addReasonText, 80 px above the panel's top edge.
		reasonText = new Text(50,-80,hud.game.font,hud.game.getResources().getString(R.string.oponnent_exit));
		
		// The panel is centred on the camera and only its X is animated afterwards. For example,
		// with a camera 800 wide and a panel 400 wide, X = 400 - 200 = 200.
		backWhoWinSprite=new Sprite(CapWars.CAMERA_WIDTH/2-backWhoWin.getWidth()/2, CapWars.CAMERA_HEIGHT/2-backWhoWin.getHeight()/2,backWhoWin);
		// Positions are relative to the panel. The upper and lower decorations are centred
		// horizontally and overlap the top and bottom edges by half their own height.
		greenDecoUpSprite = new Sprite((backWhoWinSprite.getWidth()/2)-hud.nowBackRegion.getWidth()/2, 0-hud.nowBackRegion.getHeight()/2, hud.nowBackRegion);
		greenDecoDownSprite = new Sprite((backWhoWinSprite.getWidth()/2)-hud.nowBackRegion.getWidth()/2, backWhoWinSprite.getHeight()-hud.nowBackRegion.getHeight()/2, hud.nowBackRegion);
		
		// Both caps are centred using the red cap's size, so they overlap until a draw branch
		// pushes them apart.
		winRedSprite = new Sprite(backWhoWinSprite.getWidth()/2-hud.capRed.getWidth()/2, (backWhoWinSprite.getHeight()/2)-hud.capRed.getHeight()/2, hud.capRed);
		winBlueSprite = new Sprite(backWhoWinSprite.getWidth()/2-hud.capRed.getWidth()/2, (backWhoWinSprite.getHeight()/2)-hud.capRed.getHeight()/2, hud.capBlue);
		
		// Shine and trophy are centred on the camera, with their bottoms 30 and 40 px below the
		// panel's bottom edge. They are attached to the HUD rather than the panel, so hideWhoWin
		// has to move them separately.
		shineSprite = new Sprite(CapWars.CAMERA_WIDTH/2-shine.getWidth()/2, backWhoWinSprite.getY()+backWhoWinSprite.getHeight()-shine.getHeight()+30, shine);
		achieSprite = new Sprite(CapWars.CAMERA_WIDTH/2-achie.getWidth()/2, backWhoWinSprite.getY()+backWhoWinSprite.getHeight()-achie.getHeight()+40, achie);
		// Standard alpha blending, so the trophy's alpha fade shows.
		achieSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		
		// The next button sits across the panel's right edge, centred vertically. It acts on the
		// first touch-down and returns false, so the event is not marked handled.
		buttonNext = new Sprite(backWhoWinSprite.getWidth()-greenDeco.getWidth()/2, backWhoWinSprite.getHeight()/2-greenDeco.getHeight()/2, greenDeco){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					hud.game.sounds.playPressSound();
					hideWhoWin();
					restartPressed=false;
					nextPressed=true;
					exitPressed=false;
				}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					
				}
				return false;
			}
		};
		
		// Icon placed inside the button; as a child it grows and shrinks with the button's pulse.
		buttonNextDecoration = new Sprite(25,20, next);
		buttonNext.attachChild(buttonNextDecoration);
		
		// Exit and restart share the pause-menu decoration region and sit across the panel's left
		// edge at local Y 120 and 30.
		buttonExit = new Sprite(0-hud.pauseHud.pauseDecorationRegion.getWidth()/2, 120, hud.pauseHud.pauseDecorationRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Exit acts on touch-down, like next, and enlarges itself as feedback.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					hud.game.sounds.playBackSound();
					buttonExit.setScale(1.3f);
					restartPressed=false;
					nextPressed=false;
					exitPressed=true;
					hideWhoWin();
				}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					
				}
				return false;
			}
		};
		buttonExitDecoration = new Sprite(12,20, hud.pauseHud.pauseExit);
		buttonExit.attachChild(buttonExitDecoration);
		
		
		// Restart grows on touch-down but acts only on touch-up. Unlike the other two buttons, it
		// returns true to mark the event handled.
		buttonRestart = new Sprite(0-hud.pauseHud.pauseDecorationRegion.getWidth()/2, 30, hud.pauseHud.pauseDecorationRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
					buttonRestart.setScale(1.3f);
				}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					buttonRestart.setScale(1.0f);
					restartPressed=true;
					nextPressed=false;
					exitPressed=false;
					hud.game.sounds.playPressSound();
					hideWhoWin();
				}
				return true;
			}
		};
		buttonRestartDecoration = new Sprite(19,17, hud.pauseHud.pauseNext);
		buttonRestart.attachChild(buttonRestartDecoration);
		//chmurki
		cloudRightSprite = new Sprite(300, 360, cloud2);
		// Both clouds start hidden and fully transparent. The win reveal makes them visible and
		// fades them in over 2 s with claudIn1 and claudIn2.
		cloudRightSprite.setVisible(false);
		cloudRightSprite.setAlpha(0);
		cloudRightSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		cloudLeftSprite = new Sprite(400, 360, cloud);
		cloudLeftSprite.setVisible(false);
		cloudLeftSprite.setAlpha(0);
		cloudLeftSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// The second and third black clouds are children of the first, at 0.8 and 0.6 scale, so
		// attaching cloundBlackSprite1 brings in all three.
		cloundBlackSprite1 = new Sprite(125, 50, cloundBlack);
		cloundBlackSprite2 = new Sprite(30, 20, cloundBlack);
		cloundBlackSprite2.setScale(0.8f);
		cloundBlackSprite3 = new Sprite(-60, 20, cloundBlack);	
		cloundBlackSprite3.setScale(0.6f);

		cloundBlackSprite1.attachChild(cloundBlackSprite2);
		cloundBlackSprite1.attachChild(cloundBlackSprite3);
		
		
		sparkBlackSprite = new Sprite(150, 77, sparkBlack);
		sparkBlackSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// Dark cap shadow at 80% opacity. Loss screens hang the losing caps on it at local (0,
		// -35).
		capShadowBlackSprite = new Sprite(120, 160, capShadowBlack);
		capShadowBlackSprite.setAlpha(0.8f);
		
		capLooseBlueSprite = new Sprite(0, -35, capLooseBlue);
		capLooseRedSprite = new Sprite(0, -35, capLooseRed);
		 
		
		// When the slide-in ends, the trophy is made visible at alpha 0 and given modiferIn, which
		// zooms and fades it in.
		moveIn = new MoveXModifier(0.8f,
				0-backWhoWinSprite.getWidth(), CapWars.CAMERA_WIDTH/2-backWhoWinSprite.getWidth()/2.0f,new IEntityModifierListener(){

				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
					achieSprite.setVisible(true);
					achieSprite.setAlpha(0);
					achieSprite.registerEntityModifier(modiferIn);
				}
				
				@Override
				public void onModifierStarted(
						IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
		
		}, EaseCubicOut.getInstance());

		moveInLoose = new MoveXModifier(0.8f,
				0-backWhoWinSprite.getWidth(), CapWars.CAMERA_WIDTH/2-backWhoWinSprite.getWidth()/2.0f,new IEntityModifierListener(){

				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
					
					// Emitter centred at (170, 110) over a 130 by 40 area. Because the system is
					// attached to the panel, these are panel coordinates and the rain moves with
					// it. It spawns 150 particles per second, up to 100 at once.
					rainEmiter = new RectangleParticleEmitter(170, 110, 130, 40);
					rainSystem = new ParticleSystem(rainEmiter,150, 150, 100, dotBlack);
					// Alpha goes from 1 to 0 over the first 0.5 s, matching the 0.5 s lifetime
					// set by rainexp.
					rainAlphaMod = new org.anddev.andengine.entity.particle.modifier.AlphaModifier(1, 0, 0, 0.5f);
					rainVelo = new VelocityInitializer(-25, 25);
					rainexp = new ExpireModifier(0.5f); 
			        rainSystem.addParticleModifier(rainAlphaMod);
			        rainSystem.addParticleInitializer(rainVelo);
			        rainSystem.addParticleModifier(rainexp);
			        backWhoWinSprite.attachChild(rainSystem);
					// Starts the next-button pulse, as the win path does after the trophy zoom.
					buttonNext.registerEntityModifier(nextLoopMove);
					
					hud.game.sounds.playEndGameNegativ();
					hud.game.sounds.stopsSounds();
					
					// Every 0.5 s the lightning gets a random opacity from 0 to 1 and a scale from
					// 0.8 to 1.4, which makes it flicker. The timer is registered on this scene
					// and repeats.
					registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback(){

						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							sparkBlackSprite.setAlpha(MathUtils.random(0f, 1f));
							sparkBlackSprite.setScale(MathUtils.random(0.8f, 1.4f));
						}
					}));
				}
				
				@Override
				public void onModifierStarted(
						IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
		
		}, EaseCubicOut.getInstance());
		
		moveOut = new MoveXModifier(0.8f,
				CapWars.CAMERA_WIDTH/2-backWhoWinSprite.getWidth()/2.0f, CapWars.CAMERA_WIDTH+100,new IEntityModifierListener(){

				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
					// Runs the action chosen by the pressed button once the panel is off screen.
					finish();
				}
				
				@Override
				public void onModifierStarted(
						IModifier<IEntity> pModifier, IEntity pItem) {
					
				}
		
		}, EaseCubicOut.getInstance());
		
		// Trophy zoom: scale drops from 20 to 1 while alpha rises from 0 to 1, both over 1 s in
		// parallel. The listener fires once both have finished.
		scaleIn = new ScaleModifier(1f, 20, 1);
		alphaIn = new AlphaModifier(1f, 0, 1);
		modiferIn = new ParallelEntityModifier(new IEntityModifierListener(){

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				// This listener reads claudIn1, claudIn2 and nextLoopMove, which are assigned
				// further down the constructor. It works because the listener only runs after
				// construction is done.
				shineSprite.setVisible(true);
				shineSprite.setAlpha(1f);
				
				buttonNext.registerEntityModifier(nextLoopMove);
				startParticle();
				
				cloudRightSprite.setVisible(true);
				cloudLeftSprite.setVisible(true);
				
				cloudRightSprite.setAlpha(0);
				cloudLeftSprite.setAlpha(0);
				cloudRightSprite.registerEntityModifier(claudIn1);
				cloudLeftSprite.registerEntityModifier(claudIn2);
				
				
				hud.game.sounds.playEndGamePositiv();
			}
			
			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
		}, alphaIn, scaleIn);
		
		
		// Cloud fade-in: alpha from 0 to 1 over 2 s.
		claudIn1 = new AlphaModifier(2, 0,1);
		claudIn1.reset();
		claudIn2 = new AlphaModifier(2, 0,1);
		claudIn2.reset();
		
		nextLoopModifier1 = new ScaleModifier(0.3f, 1,1.3f);
		nextLoopModifier2 = new ScaleModifier(0.3f, 1.3f,1);
		
		nextMooveSequence = new SequenceEntityModifier(nextLoopModifier1, nextLoopModifier2);
		nextLoopMove = new LoopEntityModifier(nextMooveSequence);
		
		// The rectangle is created at 0.6 alpha, but blackIn overwrites the alpha while it runs,
		// so the settled dim level is 0.5.
		blackSprite = new Rectangle(0, 0, CapWars.CAMERA_WIDTH, CapWars.CAMERA_HEIGHT);
		blackSprite.setColor(0, 0, 0);
		blackSprite.setAlpha(0.6f);
		blackSprite.setSize(CapWars.CAMERA_WIDTH, CapWars.CAMERA_HEIGHT);
		blackSprite.setVisible(false);
		
		// 0.3 s fade from 0 to 0.5 with cubic ease-out.
		blackIn =new AlphaModifier(0.3f, 0,0.5f,new IEntityModifierListener(){

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
			
			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
		}, EaseCubicOut.getInstance());
		// Having the modifier removed when it ends lets blackIn and blackOut reset and re-register
		// the same instance each time.
		blackIn.setRemoveWhenFinished(true);
		
		blackOut =new AlphaModifier(0.3f, 0.5f,0,new IEntityModifierListener(){

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				// Hides the overlay once it is fully transparent, so it no longer sits over the
				// scene.
				blackSprite.setVisible(false);
			}
			
			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
				
			}
		}, EaseCubicOut.getInstance());
		blackOut.setRemoveWhenFinished(true);
		
		// Attached once here, so anything showWhoWin attaches to the HUD later is drawn above it.
		hud.attachChild(blackSprite);
	}
	
	/**
	 * Builds a new spark system on each call. Particles start on a circle of radius 70 around
	 * (390, 240) in HUD coordinates. X velocity and acceleration fall in -80..80 and Y in
	 * -80..-40, so sparks fly upward. Rotation is 0..180 and life is 0.5 to 1.5 s, at 250 per
	 * second up to 250 at once. The field keeps only the latest system.
	 */
	public void startParticle(){
		emiter = new CircleParticleEmitter(390, 240, 70);
		AccelerationInitializer accIni = new AccelerationInitializer(-80, 80, -40, -80);
		AlphaInitializer alphaIni = new AlphaInitializer(1);
		VelocityInitializer velIni = new VelocityInitializer(-80, 80, -40, -80);
		RotationInitializer rotIni = new RotationInitializer(0, 180);
		ExpireModifier expMod = new ExpireModifier(0.5f, 1.5f); 
		
		system = new ParticleSystem(emiter,250, 250, 250, spark);
		system.addParticleInitializer(alphaIni);	
        system.addParticleInitializer(accIni);
        system.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        system.addParticleInitializer(velIni);
        system.addParticleInitializer(rotIni);
        system.addParticleModifier(expMod);
        system.setParticlesSpawnEnabled(true);
		hud.attachChild(system);
	}
	
	/**
	 * Shows the ad on every call, even when the guard below skips everything else.
	 */
	public void showWhoWin() {
		hud.game.showAd();
		
		// Entry point after a match; does nothing while the dialog is already up.
		if(!isShown&&!showWhoWin){
			// Closes the pause menu and hides the pause button, so only the dialog's buttons
			// remain.
			if(hud.pauseHud.isPause){
				hud.pauseHud.hidePause();
			}
			hud.pauseBtn.setVisible(false);
			hud.game.Show();
			isShown=true;
			// Sets this as a child scene with modal update and modal touch but not modal draw. The
			// game stays drawn behind the dialog but stops updating.
			hud.game.getEngine().getScene().setChildScene(this, false, true, true);
			
				// Against the CPU, TEAM2WIN shows the win text, TEAM1WIN the loss text and
				// TEAM_EQALS the draw text. Any other status attaches nothing, even though isShown
				// is already set.
				if (hud.game.gameType == GameType.GAME_HUMAN_VS_CPU) {
					if (Main.VERSION_CURRENT == Main.VERSION_ADMOB) {
						hud.game.showAdView();
					}
					if (hud.game.gameLogic.matchStatus == MatchStatus.TEAM2WIN) {
						whoWinText.setText(hud.game.getResources().getString(R.string.player_win));
						shineSprite.setVisible(false);
						achieSprite.setVisible(false);
	
						// Children are drawn in the order they are attached, so pieces attached
						// later appear on top.
						backWhoWinSprite.attachChild(greenDecoUpSprite);
						backWhoWinSprite.attachChild(greenDecoDownSprite);
						greenDecoUpSprite.attachChild(whoWinText);
						backWhoWinSprite.attachChild(buttonNext);
						backWhoWinSprite.attachChild(buttonExit);
						backWhoWinSprite.attachChild(buttonRestart);
						backWhoWinSprite.attachChild(winRedSprite);
						backWhoWinSprite.attachChild(winBlueSprite);
	
						// The buttons live on the HUD, not on this scene, so they must be
						// registered as HUD touch areas to receive touches.
						hud.registerTouchArea(buttonRestart);
						hud.registerTouchArea(buttonExit);
						hud.registerTouchArea(buttonNext);
	
						hud.isSomethingShow = true;
						showWhoWin = true;
						hud.attachChild(backWhoWinSprite);
						
						hud.attachChild(cloudLeftSprite);
						hud.attachChild(cloudRightSprite);
	
						hud.attachChild(shineSprite);
						hud.attachChild(achieSprite);
						
						// The score table is added to the panel before the slide-in, so it moves
						// with the panel.
						buildPointsTable(backWhoWinSprite);
						
						blackIn();
						// Starts the reveal chain: slide-in, then trophy zoom, then shine, sparks,
						// clouds and the positive sound.
						backWhoWinSprite.registerEntityModifier(moveIn);
						
						// Both cap sprites end up hidden here, whatever the status.
						if(hud.game.gameLogic.matchStatus==MatchStatus.TEAM1WIN){
							winRedSprite.setVisible(false);
							winBlueSprite.setVisible(false);
						}else if(hud.game.gameLogic.matchStatus==MatchStatus.TEAM2WIN){
							winRedSprite.setVisible(false);
							winBlueSprite.setVisible(false);
						}
	
						// Repeating 2.5 s timer that turns off spark spawning. By then the system
						// exists (0.8 s slide plus 1 s zoom), and sparks already alive die within
						// their 1.5 s maximum life.
						hud.registerUpdateHandler(new TimerHandler(2.5f, true,
								new ITimerCallback() {
	
									@Override
									public void onTimePassed(TimerHandler pTimerHandler) {
										stopSpawn();
									}
	
								}));
	
					}else if(hud.game.gameLogic.matchStatus==MatchStatus.TEAM1WIN){
						//przegralem
						whoWinText.setText(hud.game.getResources().getString(R.string.player_loose));
						shineSprite.setVisible(false);
						achieSprite.setVisible(false);
	
						backWhoWinSprite.attachChild(greenDecoUpSprite);
						backWhoWinSprite.attachChild(greenDecoDownSprite);
						greenDecoUpSprite.attachChild(whoWinText);
							// After a loss, the next button is offered only when isNextLevelPlayed
							// is true for the current level's name.
							if(hud.game.descriptorsList.isNextLevelPlayed(hud.game.currentDescriptor.getName())){
								hud.registerTouchArea(buttonNext);
								backWhoWinSprite.attachChild(buttonNext);
							}
						backWhoWinSprite.attachChild(buttonExit);
						backWhoWinSprite.attachChild(buttonRestart);
						
						backWhoWinSprite.attachChild(sparkBlackSprite);
						backWhoWinSprite.attachChild(cloundBlackSprite1);
						
						// Loss picture: the red losing cap on the black shadow, plus lightning and
						// black clouds, all on the panel.
						capShadowBlackSprite.attachChild(capLooseRedSprite);
						backWhoWinSprite.attachChild(capShadowBlackSprite);
				
	
						hud.registerTouchArea(buttonRestart);
						hud.registerTouchArea(buttonExit);
	
						hud.isSomethingShow = true;
						showWhoWin = true;
						hud.attachChild(backWhoWinSprite);
						
						blackIn();
						// Loss chain: slide-in, then rain, lightning flicker, next-button pulse
						// and the negative sound. This path builds no score table.
						backWhoWinSprite.registerEntityModifier(moveInLoose);
					}else if(hud.game.gameLogic.matchStatus==MatchStatus.TEAM_EQALS){
						//remis
						whoWinText.setText(hud.game.getResources().getString(R.string.players_equal));
						shineSprite.setVisible(false);
						achieSprite.setVisible(false);
	
						backWhoWinSprite.attachChild(greenDecoUpSprite);
						backWhoWinSprite.attachChild(greenDecoDownSprite);
						greenDecoUpSprite.attachChild(whoWinText);
						backWhoWinSprite.attachChild(buttonNext);
						backWhoWinSprite.attachChild(buttonExit);
						backWhoWinSprite.attachChild(buttonRestart);
						backWhoWinSprite.attachChild(winRedSprite);
						backWhoWinSprite.attachChild(winBlueSprite);
	
						hud.registerTouchArea(buttonRestart);
						hud.registerTouchArea(buttonExit);
						hud.registerTouchArea(buttonNext);
	
						hud.isSomethingShow = true;
						showWhoWin = true;
						hud.attachChild(backWhoWinSprite);
						
						hud.attachChild(cloudLeftSprite);
						hud.attachChild(cloudRightSprite);
	
						hud.attachChild(shineSprite);
						hud.attachChild(achieSprite);
						buildPointsTable(backWhoWinSprite);
						
						blackIn();
						backWhoWinSprite.registerEntityModifier(moveIn);
						
						// For a draw the caps are moved 20 px apart from their shared centre, but
						// on this path both stay hidden.
						winRedSprite.setPosition(winRedSprite.getX()-20, winRedSprite.getY());
						winBlueSprite.setPosition(winBlueSprite.getX()+20, winBlueSprite.getY());
						winRedSprite.setVisible(false);
						winBlueSprite.setVisible(false);
						
	
						hud.registerUpdateHandler(new TimerHandler(2.5f, true,
								new ITimerCallback() {
	
									@Override
									public void onTimePassed(TimerHandler pTimerHandler) {
										stopSpawn();
									}
	
								}));
					}
				} else if (hud.game.gameType == GameType.GAME_ONE_VS_ONE) {
					// Two local players get no score table and no next button; the winner's cap is
					// shown instead.
					shineSprite.setVisible(false);
					achieSprite.setVisible(false);
					
					if (Main.VERSION_CURRENT == Main.VERSION_ADMOB) {
						hud.game.showAdView();
					}
					backWhoWinSprite.attachChild(greenDecoUpSprite);
					backWhoWinSprite.attachChild(greenDecoDownSprite);
					greenDecoUpSprite.attachChild(whoWinText);
					backWhoWinSprite.attachChild(buttonExit);
					backWhoWinSprite.attachChild(buttonRestart);
					backWhoWinSprite.attachChild(winRedSprite);
					backWhoWinSprite.attachChild(winBlueSprite);
	
					hud.registerTouchArea(buttonRestart);
					hud.registerTouchArea(buttonExit);
	
					hud.isSomethingShow = true;
					showWhoWin = true;
					hud.attachChild(backWhoWinSprite);
	
					hud.attachChild(shineSprite);
					hud.attachChild(cloudLeftSprite);
					hud.attachChild(cloudRightSprite);
					hud.attachChild(achieSprite);
					
					blackIn();
					backWhoWinSprite.registerEntityModifier(moveIn);
					
					// TEAM1WIN shows the blue cap and TEAM2WIN the red one. A draw shows both,
					// moved 20 px apart, and sets the draw text.
					if(hud.game.gameLogic.matchStatus==MatchStatus.TEAM1WIN){
						winRedSprite.setVisible(false);
						winBlueSprite.setVisible(true);
					}else if(hud.game.gameLogic.matchStatus==MatchStatus.TEAM2WIN){
						winRedSprite.setVisible(true);
						winBlueSprite.setVisible(false);
					}else if(hud.game.gameLogic.matchStatus==MatchStatus.TEAM_EQALS){
						whoWinText.setText(hud.game.getResources().getString(R.string.players_equal));
						winRedSprite.setPosition(winRedSprite.getX()-20, winRedSprite.getY());
						winBlueSprite.setPosition(winBlueSprite.getX()+20, winBlueSprite.getY());
						winRedSprite.setVisible(true);
						winBlueSprite.setVisible(true);
					}
					
					// Unlike the other paths, this timer does not repeat.
					hud.registerUpdateHandler(new TimerHandler(2.5f,false,
							new ITimerCallback() {
								@Override
								public void onTimePassed(TimerHandler pTimerHandler) {
									stopSpawn();
								}
							}));

				} else if (hud.game.gameType == GameType.GAME_NETWORK) {
					// In a network game, whoAmI 0 wins on TEAM2WIN and whoAmI 1 wins on TEAM1WIN.
					// Any other whoAmI or status leaves isWinner false and takes the loss path.
					if (Main.VERSION_CURRENT == Main.VERSION_ADMOB) {
						hud.game.showAdView();
					}
					boolean isWinner=false;
					if(hud.game.gameLogic.matchStatus==MatchStatus.TEAM2WIN){
						if(hud.game.whoAmI==0){
							isWinner=true;
						}else if(hud.game.whoAmI==1){
							isWinner=false;
						}
					}else if(hud.game.gameLogic.matchStatus==MatchStatus.TEAM1WIN){
						if(hud.game.whoAmI==0){
							isWinner=false;
						}else if(hud.game.whoAmI==1){
							isWinner=true;
						}
					}else if(hud.game.gameLogic.matchStatus==MatchStatus.TEAM_EQALS){
						// A network draw builds its own layout and returns early. Only the next
						// button is offered.
						whoWinText.setText(hud.game.getResources().getString(R.string.players_equal));
						shineSprite.setVisible(false);
						achieSprite.setVisible(false);
	
						backWhoWinSprite.attachChild(greenDecoUpSprite);
						backWhoWinSprite.attachChild(greenDecoDownSprite);
						greenDecoUpSprite.attachChild(whoWinText);
						backWhoWinSprite.attachChild(buttonNext);
						backWhoWinSprite.attachChild(winRedSprite);
						backWhoWinSprite.attachChild(winBlueSprite);
	
						hud.registerTouchArea(buttonNext);
	
						hud.isSomethingShow = true;
						showWhoWin = true;
						hud.attachChild(backWhoWinSprite);
						
	
						hud.attachChild(shineSprite);
						hud.attachChild(cloudLeftSprite);
						hud.attachChild(cloudRightSprite);
						hud.attachChild(achieSprite);
						buildPointsTable(backWhoWinSprite);
						
						blackIn();
						backWhoWinSprite.registerEntityModifier(moveIn);
						
						// Caps are pushed 120 px apart here, but left hidden.
						winRedSprite.setPosition(winRedSprite.getX()-120, winRedSprite.getY());
						winBlueSprite.setPosition(winBlueSprite.getX()+120, winBlueSprite.getY());
						winRedSprite.setVisible(false);
						winBlueSprite.setVisible(false);
	
						hud.registerUpdateHandler(new TimerHandler(2.5f, true,
								new ITimerCallback() {
	
									@Override
									public void onTimePassed(TimerHandler pTimerHandler) {
										stopSpawn();
									}
	
								}));
						return;
					}
					if (isWinner) {
						whoWinText.setText(hud.game.getResources().getString(R.string.player_win));
						shineSprite.setVisible(false);
						achieSprite.setVisible(false);
	
						backWhoWinSprite.attachChild(greenDecoUpSprite);
						backWhoWinSprite.attachChild(greenDecoDownSprite);
						greenDecoUpSprite.attachChild(whoWinText);
						backWhoWinSprite.attachChild(buttonNext);
						backWhoWinSprite.attachChild(winRedSprite);
						backWhoWinSprite.attachChild(winBlueSprite);
	
						hud.registerTouchArea(buttonNext);
	
						hud.isSomethingShow = true;
						showWhoWin = true;
						hud.attachChild(backWhoWinSprite);
						
	
						hud.attachChild(shineSprite);
						hud.attachChild(cloudLeftSprite);
						hud.attachChild(cloudRightSprite);
						hud.attachChild(achieSprite);
						
						blackIn();
						backWhoWinSprite.registerEntityModifier(moveIn);
						
						// The winner's cap is red for whoAmI 0 and blue for 1, matching TEAM2WIN
						// and TEAM1WIN.
						if(hud.game.whoAmI==0){
							winRedSprite.setVisible(true);
							winBlueSprite.setVisible(false);
						}else if(hud.game.whoAmI==1){
							winRedSprite.setVisible(false);
							winBlueSprite.setVisible(true);
						}
	
						hud.registerUpdateHandler(new TimerHandler(2.5f, true,
								new ITimerCallback() {
	
									@Override
									public void onTimePassed(TimerHandler pTimerHandler) {
										stopSpawn();
									}
	
								}));
	
					} else if (!isWinner) {
	
						whoWinText.setText(hud.game.getResources().getString(R.string.player_loose));
						shineSprite.setVisible(false);
						achieSprite.setVisible(false);
	
						backWhoWinSprite.attachChild(greenDecoUpSprite);
						backWhoWinSprite.attachChild(greenDecoDownSprite);
						greenDecoUpSprite.attachChild(whoWinText);
						
						backWhoWinSprite.attachChild(sparkBlackSprite);
						backWhoWinSprite.attachChild(cloundBlackSprite1);
						
						// Both losing caps are attached; the one matching whoAmI is made visible
						// below.
						capShadowBlackSprite.attachChild(capLooseBlueSprite);
						capShadowBlackSprite.attachChild(capLooseRedSprite);
						backWhoWinSprite.attachChild(capShadowBlackSprite);
						backWhoWinSprite.attachChild(buttonNext);
						
						hud.registerTouchArea(buttonNext);
	
						hud.isSomethingShow = true;
						showWhoWin = true;
						hud.attachChild(backWhoWinSprite);
						
						if(hud.game.whoAmI==0){
							capLooseBlueSprite.setVisible(false);
							capLooseRedSprite.setVisible(true);
						}else if(hud.game.whoAmI==1){
							capLooseBlueSprite.setVisible(true);
							capLooseRedSprite.setVisible(false);
						}
						
						blackIn();
						backWhoWinSprite.registerEntityModifier(moveInLoose);
					}
				}
		}
	}
	/**
	 * Resetting rewinds the shared modifier, so each call replays the fade from 0.
	 */
	public void blackIn(){
		blackIn.reset();
		blackSprite.registerEntityModifier(blackIn);
		blackSprite.setVisible(true);
	}
	
	/**
	 * Only stops new sparks from spawning; sparks already alive finish their life.
	 */
	public void stopSpawn() {
		if(system!=null){
			system.setParticlesSpawnEnabled(false);
		}
	}
	
	public void blackOut(){
		blackOut.reset();
		blackSprite.registerEntityModifier(blackOut);
	}
	
	/**
	 * Starts the fade and the slide-out. The caller sets the action flags after this returns, and
	 * finish reads them when moveOut ends. Shine and trophy get clones because each entity needs
	 * its own modifier state. The clouds are hidden at once rather than animated.
	 */
	public void hideWhoWin() {
		blackOut();
		isShown=false;
		moveOut.reset();
		backWhoWinSprite.registerEntityModifier(moveOut);
		shineSprite.registerEntityModifier(moveOut.clone());
		achieSprite.registerEntityModifier(moveOut.clone());
		cloudRightSprite.setVisible(false);
		cloudLeftSprite.setVisible(false);
	}
	
	/**
	 * Checks the flags in the order next, exit, restart and acts on the first one set; with none
	 * set it does nothing. Exit and restart call doUnblock first, but next does not. All flags are
	 * cleared afterwards.
	 */
	public void finish(){
		if(nextPressed){
			hud.game.Next();
		}else if(exitPressed){
			hud.game.doUnblock();
			hud.game.ExitToLeveles();
		}else if(restartPressed){
			hud.game.doUnblock();
			hud.game.Restart();
		}
		nextPressed=false;
		exitPressed=false;
		restartPressed=false;
	}
	
	/**
	 * The hasParent check stops reasonText from being attached a second time on repeated calls.
	 */
	public void addReasonText(){
		if(!reasonText.hasParent()){
			backWhoWinSprite.attachChild(reasonText);
			reasonText.setVisible(true);
		}
	}
	
	/**
	 * Builds six rows on parent: the selfOut, enemyOut, fewOut, onTable and bonuses counts, then
	 * the total. The first label sits at (20, 45) scaled to 0.7, and every other text is its
	 * child, so the whole table shares that scale and offset. Rows are 32 px apart in that local
	 * space and values sit at x 300. Each value is the count times the points per item; for
	 * example, 3 enemy hits at 10 points shows "x3:" and 30.
	 */
	public void buildPointsTable(Sprite parent) {
		int lineGap = 32;
		lineCounter = 0;
		
		selfOutText = new Text(20, lineCounter*lineGap+45, hud.game.font, selfOut +" x"+hud.game.gameLogic.selfOutCapCount+":");
		selfOutText.setColor(0.3f, 0.3f, 0.3f);
		selfOutText.setScale(0.7f);
		parent.attachChild(selfOutText);
		
		// selfOutValue is a child of selfOutText, so its Y is 0 (lineCounter is 0); the 45 offset
		// applies only to the first label.
		selfOutValue = new Text(300, lineCounter*lineGap, hud.game.font, hud.game.gameLogic.selfOutCapCount*hud.game.gameLogic.PointsOutOfTableSelf + "");
		selfOutValue.setColor(0.3f, 0.3f, 0.3f);
		
		selfOutText.attachChild(selfOutValue);
		lineCounter++;
		
		
		// Later rows are placed at lineCounter*32 in selfOutText's space. Row 1 is at 32 and the
		// total row (row 5) at 160, before the 0.7 scale is applied.
		enemyOutText = new Text(0, lineCounter*lineGap, hud.game.font, enemyOut+" x"+hud.game.gameLogic.enemyOutCapCount+":");
		enemyOutText.setColor(0.3f, 0.3f, 0.3f);
		selfOutText.attachChild(enemyOutText);
		
		enemyOutValue = new Text(300, lineCounter*lineGap, hud.game.font, hud.game.gameLogic.enemyOutCapCount*hud.game.gameLogic.PointsOutOfTable+"");
		enemyOutValue.setColor(0.3f, 0.3f, 0.3f);
		selfOutText.attachChild(enemyOutValue);
		lineCounter++;
		
		fewOutText = new Text(0, lineCounter*lineGap, hud.game.font, fewOut+" x"+hud.game.gameLogic.fewOutCapCount+":");
		fewOutText.setColor(0.3f, 0.3f, 0.3f);
		selfOutText.attachChild(fewOutText);
		
		fewOutValue = new Text(300, lineCounter*lineGap, hud.game.font, hud.game.gameLogic.fewOutCapCount*hud.game.gameLogic.PointsFewOutOfTable+"");
		fewOutValue.setColor(0.3f, 0.3f, 0.3f);
		selfOutText.attachChild(fewOutValue);
		lineCounter++;
		
		onTableText = new Text(0, lineCounter*lineGap, hud.game.font, onTable+" x"+hud.game.gameLogic.onTableCapCount+":");
		onTableText.setColor(0.3f, 0.3f, 0.3f);
		selfOutText.attachChild(onTableText);
		
		onTableValue = new Text(300, lineCounter*lineGap, hud.game.font, hud.game.gameLogic.onTableCapCount*hud.game.gameLogic.PointsForCapOnTable+"");
		onTableValue.setColor(0.3f, 0.3f, 0.3f);
		selfOutText.attachChild(onTableValue);
		lineCounter++;
		
		bonusesText = new Text(0, lineCounter*lineGap, hud.game.font, bonuses+" x"+hud.game.gameLogic.bonusuesCatchCount+":");
		bonusesText.setColor(0.3f, 0.3f, 0.3f);
		selfOutText.attachChild(bonusesText);
		
		bonusesValue = new Text(300, lineCounter*lineGap, hud.game.font, hud.game.gameLogic.bonusuesCatchCount*hud.game.gameLogic.PointsBonus1+"");
		bonusesValue.setColor(0.3f, 0.3f, 0.3f);
		selfOutText.attachChild(bonusesValue);
		lineCounter++;
		
		summaryText = new Text(0, lineCounter*lineGap, hud.game.font, summaryPoints);
		summaryText.setColor(0.3f, 0.3f, 0.3f);
		selfOutText.attachChild(summaryText);
		
		// The total is taken directly from PointsTeam1 and shown right-aligned.
		summaryValue = new Text(300, lineCounter*lineGap, hud.game.font, hud.game.gameLogic.PointsTeam1+"",HorizontalAlign.RIGHT);
		summaryValue.setColor(0.3f, 0.3f, 0.3f);
		selfOutText.attachChild(summaryValue);
}
}
