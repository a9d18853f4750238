/*
 * Builds the game's main menu. It creates the texture atlases, regions, font, music and sounds the
 * menu needs and stores each of them in fields of the shared Main object. It then assembles a
 * MenuScene of buttons and adds hidden settings, about, difficulty and tutorial panels.
 * onLoadResources hands the asset work to an AsyncTaskLoader, and the callback's onComplete calls
 * onLoadScene, so the scene is built only after the atlases are built and loaded. setMainScene
 * shows this scene behind a fading white cover, and when the fade ends it starts the logo drop;
 * setMainSceneBack shows the scene with no animation.
 */
package pl.dalmevia.caps.Menu;

import android.graphics.Color;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackOut;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;

import pl.dalmevia.caps.admob.R;

/**
 * Every asset, entity and modifier built here is written into a field of main, so other code
 * reaches the menu through main, not through this scene object.
 */
public class MainMenuSceneLoader extends GameScene {

	/**
	 * Becomes true only on the last line of onLoadScene, after every menu entity and modifier has
	 * been created.
	 */
	boolean isLoaded=false;
	
	Main main;
	Camera camera;
	Engine engine;
	
	/**
	 * Full-screen white cover and its fade-out. Both are created again on every setMainScene call,
	 * and each call overwrites these fields.
	 */
	Rectangle whiteRect;
	AlphaModifier whiteOut;
	
	/**
	 * The engine goes both to GameScene through super and into this class's own field, which the
	 * load callback and setMainScene use.
	 */
	public MainMenuSceneLoader(int pLayerCount, Engine engine, Main main, Camera pCamera) {
		super(pLayerCount, engine);
		this.main=main;
		this.camera=pCamera;
		this.engine=engine;
	}

	@Override
	protected void onLoadResources() {
		 
		 // workToDo creates and fills the atlases and onComplete then builds the scene from them.
		 // onLoadScene reads nearly every region assigned here, so it must not run before workToDo
		 // has finished.
		 IAsyncCallback callback = new IAsyncCallback() {
		        public void workToDo() {   
		        	
		        		// menuTxture and decorationsTexture are buildable atlases: regions added
		        		// to them without coordinates are packed later by build(). tutorialTexture
		        		// is a plain atlas, so each of its regions is given an explicit x,y.
		        		main.menuTxture = new BuildableBitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		        		main.tutorialTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		        		main.decorationsTexture = new BuildableBitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		        		
		        		main.backMainRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/back.png");
		        		main.bigButtonRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/kapselmenu.png");
		        		main.smallButtonRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/pausedeco2.png");
		        		main.smallYellowRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/pausedeco.png");
		        		main.bigCapRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/capbig.png");
		        		
		        		main.optionsRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/options.png");
		        		main.exitRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/exit.png");
		        		main.helpRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/help.png");
		        		
		        		main.bigYellowRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/bigyellow.png");
		        		main.oneRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/oneone.png");
		        		main.onlineRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/online.png");
		        		main.aboutRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/info.png");

		        		main.singleRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/single.png");
		        		main.multiRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/multi.png");
		        		main.soundRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/volume.png");
		        		main.ssssDeco=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/menudeco.png");
		        		main.musicRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/music.png");
		       
		        		
		        		// Polish display language gets the localized logo
		        		Locale loc = Locale.getDefault();
		        		if (loc.getDisplayLanguage().toLowerCase().startsWith("pol"))
		        		{
		        		main.gameNameRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/backlogopl.png");
		           		}
		        		else
		        		{
		        			main.gameNameRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/backlogo.png");
		           		}
		        		
		        		main.logoavantisabout=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/logo_av.png");
		        		
		        		main.offRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/soundoff.png");
		        		main.vibraRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/wibracje.png");
		        
		        		main.levelBlocked=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/blocked.png");
		        		main.levelTobuy=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/buy.png");
		        		main.levelUnblocked=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, "HudAndMenu/played.png");
		        		// tutorialTexture is laid out by hand: the tutorial image at the origin,
		        		// beta at y 800, nine level icons in a row at y 900 and three more at y
		        		// 600. Nothing packs this atlas, so a larger image at these coordinates
		        		// can overlap its neighbour.
		        		main.tutorialRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.tutorialTexture, main, 
		        				"HudAndMenu/tutorial.png",0,0);
		        		
		        		main.betaRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.tutorialTexture, main, 
		        				"HudAndMenu/beta.png",0,800);
		        		
		        		main.upArrow=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, 
		        				"HudAndMenu/up.png");
		        		
		        		main.downArrow=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, 
		        				"HudAndMenu/down.png");
		        		
		        		
		        		main.wowRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, 
		        				"HudAndMenu/wow.png");
		        		
		        		main.multiplayerLevelAvilable=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, 
		        				"HudAndMenu/multi_avilable.png");
		        		
		        		main.multiplayerLevelNotAvilable=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, 
		        				"HudAndMenu/multi_not_avilable.png");
		        		
		        		main.scroll=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, 
		        				"HudAndMenu/scroll.png");
		        		
		        	   // The version constant picks one of two logo images, but either image goes
		        	   // into the same logo_skycash_white field, which logoWhite uses later.
		        	   if (main.VERSION_CURRENT==main.VERSION_SKYCASH_SMS)
		               {
		        			main.logo_skycash_white=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, 
			        				"HudAndMenu/logo_sky.png");
		               }
		        	   else
		        	   {
		        		   main.logo_skycash_white=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, 
			        				"HudAndMenu/logo_sms.png");   
		        	   }	
		        		
		        		main.levelPlayed=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, 
		        				"HudAndMenu/unblock.png");
		        		
		        		main.levelNotAvlibale=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, 
		        				"HudAndMenu/notavilable.png");
		        		
		        		main.yellowBack=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, 
		        				"HudAndMenu/winback2.png");
		        		
		        		main.downloadRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, 
		        				"HudAndMenu/download.png");
		        			        		
		        		main.nextRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, 
		        				"HudAndMenu/next.png");
		        		
		        		
		        		// Icons 0 to 8 sit side by side at x = i*90, so icon 0 starts at 0 and
		        		// icon 8 at 720. levelsIcon needs at least 12 slots, because indices 9 to
		        		// 11 are filled below.
		        		for (int i=0;i<9;i++)
		          		{
		          			main.levelsIcon[i]=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.tutorialTexture, main, 
			            			"HudAndMenu/icon_"+i+".png",0+i*90, 900);
		          		}
		          		
		          		// The last three icons share the y 600 row and run right to left: icon 9
		          		// at x 360, icon 10 at 250 and icon 11 at 160.
		          		main.levelsIcon[9]=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.tutorialTexture, main, 
		            			"HudAndMenu/icon_9.png",360, 600);
		          		
		          		main.levelsIcon[10]=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.tutorialTexture, main, 
		            			"HudAndMenu/icon_10.png",250, 600);
		          		
		          		main.levelsIcon[11]=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.tutorialTexture, main, 
		            			"HudAndMenu/icon_11.png",160, 600);
		          		
		          		
		           // The bound is inclusive, so e0.png to e70.png give 71 regions, and
		           // TextureRegionDecorations needs a length of at least 71.
		           for (int i=0;i<=70;i++)
		            {
		        	   main.TextureRegionDecorations[i]=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.decorationsTexture, main, 
      				"capsdeco/e"+i+".png");   
		            }	
		        		
		      
		           main.capRedRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.decorationsTexture, main, 
		        				"capsdeco/kapsel1.png");
		           
		           main.capBlueRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.decorationsTexture, main, 
			        				"capsdeco/kapsel2.png");
		           
		           main.capShadowRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.decorationsTexture, main, 
			        				"capsdeco/kapselshadow.png");
		           
		           main.rateItBackRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.decorationsTexture, main, 
		        				"HudAndMenu/rateback.png");
		           
		           main.ofRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.decorationsTexture, main, 
		        				"HudAndMenu/ofmenu.png");
		           
		           main.easyRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.decorationsTexture, main, 
		        				"capsdeco/kapsel_easy.png");
		           
		           
		           main.hardRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.decorationsTexture, main, 
		        				"capsdeco/kapsel_hard.png");
		           
		          // These two regions go back into menuTxture after the decoration regions but
		          // still before build(), so they are packed with the rest of that atlas.
		          main.smsRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, 
		        				"HudAndMenu/sms.png");
		          
		          main.sky_cashRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(main.menuTxture, main, 
		        				"HudAndMenu/sky.png");
		            
		           
		           // The font gets its own 512x512 atlas. loadFont registers the font here, while
		           // that atlas is loaded with the others inside the try below.
		           main.whiteFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		           main.fontWhite = FontFactory.createFromAsset(main.whiteFontTexture, main, "HudAndMenu/myriad.otf", 18, true,Color.WHITE);   	     
			           
		           engine.getFontManager().loadFont(main.fontWhite);
		   		        		
	        	
		   		// One try covers both builds and all four loads. If the menu atlas fails to pack,
		   		// the decorations build and every loadTextures call, including the font atlas's,
		   		// are skipped, and the error is only logged.
		   		try {
					// build() packs every region that was added without coordinates, with 5 pixels
					// of spacing between them. It has to come after the last createFromAsset call
					// on that atlas and before the atlas is loaded.
					main.menuTxture.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>( 5));
					main.decorationsTexture.build(new BlackPawnTextureBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>( 5));
					
					engine.getTextureManager().loadTextures(main.whiteFontTexture);
					
					engine.getTextureManager().loadTextures(main.menuTxture);
					engine.getTextureManager().loadTextures(main.tutorialTexture);
					engine.getTextureManager().loadTextures(main.decorationsTexture);
					
				} catch (Exception e) {
					Log.e("Error Build Main Menu Texture",""+e.toString());
				}
	        	
		   		
		        }
		        // Starts the scene build only when the asset work is done, so every region
		        // onLoadScene reads has already been assigned.
		        public void onComplete() 
		        { 
		        	onLoadScene();
		        }
		    };
		 
		    new AsyncTaskLoader().execute(callback);
		 
	}

	@Override
	protected void onLoadScene() {
		main.backSprite=new Sprite(0,0,main.backMainRegion);
		
		
		// The x,y given to these constructors do not decide where the buttons end up: the
		// decorators are positioned by hand after buildAnimations.
		main.optionItem=new MultiSpriteMenuItem(115,360,
				main.smallButtonRegion.getWidth(),
				main.smallButtonRegion.getHeight(),
				main.smallButtonRegion,
				main.MAIN_OPTIONS,main.optionsRegion,14,13);
				
		main.exitItem=new MultiSpriteMenuItem(25,360,
				main.smallButtonRegion.getWidth(),
				main.smallButtonRegion.getHeight(),
				main.smallButtonRegion,
				main.MAIN_EXIT,main.exitRegion,12,20);
		
		main.helpItem=new MultiSpriteMenuItem(200,360,
				main.smallButtonRegion.getWidth(),
				main.smallButtonRegion.getHeight(),
				main.smallButtonRegion,
				main.MAIN_ABOUT,main.helpRegion,25,13);
		

	
		main.menuScene=new MenuScene(camera);
		
		
		// Each item gets the id that main's click listener receives, along with a label region
		// drawn at the given offset over the shared button image.
		main.playItem=new MultiSpriteMenuItem(0, 0,
				main.bigButtonRegion.getWidth(),
				main.bigButtonRegion.getHeight(),
				main.bigButtonRegion,
				main.MAIN_PLAY_SINGLE,main.singleRegion,51,42);
		// Standard source-alpha blending for this item; the same call is repeated for every other
		// item below.
		main.playItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Only the play item is wrapped in GradualScaleMenuItemDecoratoPlay; every other item uses
		// GradualScaleMenuItemDecorator with the same kind of arguments.
		main.gPlayItem=new GradualScaleMenuItemDecoratoPlay(main.playItem, 1.1f, 1f, 0.2f);
		
		
		main.multiItem=new MultiSpriteMenuItem(0, 0,
				main.bigButtonRegion.getWidth(),
				main.bigButtonRegion.getHeight(),
				main.bigButtonRegion,
				main.MAIN_PLAY_MULTIPLAYER,main.multiRegion,37,40);
		
		
		main.multiItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		main.gMultiItem=new GradualScaleMenuItemDecorator(main.multiItem, 1.1f, 1f, 0.2f);
		
		// Only the items added before buildAnimations take part in the menu layout and animation.
		// The settings items are added later, in the options set-up below.
		main.menuScene.addMenuItem(main.gPlayItem);
		main.menuScene.addMenuItem(main.gMultiItem);
		
				
		
		main.optionItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		main.gOptionItem=new GradualScaleMenuItemDecorator(main.optionItem, 1.2f, 1f, 0.2f);
		main.menuScene.addMenuItem(main.gOptionItem);
		
		main.gExitItem=new GradualScaleMenuItemDecorator(main.exitItem, 1.2f, 1f, 0.2f);
		main.exitItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		main.menuScene.addMenuItem(main.gExitItem);
		
		
		main.gHelpItem=new GradualScaleMenuItemDecorator(main.helpItem, 1.2f, 1f, 0.2f);
		main.helpItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		main.menuScene.addMenuItem(main.gHelpItem);
		
	
		
		// Touching the logo calls showBuyFullVersion only in the lite version. The handler returns
		// true for any action, so touches on the logo go no further.
		main.gameLogo=new Sprite(0, 0,main.gameNameRegion){
			 public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		    	 
				 if (pSceneTouchEvent.getAction()==pSceneTouchEvent.ACTION_DOWN)
				 {
					 if (Main.VERSION_CURRENT==Main.VERSION_LITE)
					 main.showBuyFullVersion();
				 }
				 
		    	 return true;
		    	 }
		 };
		 
		 // The logo is a touch area only in the lite version, so in any other version the scene
		 // never passes touches to its handler.
		 if (Main.VERSION_CURRENT==Main.VERSION_LITE)
		 main.menuScene.registerTouchArea(main.gameLogo);
		 
		 
		 main.logoWhite=new Sprite(70, 75,main.logo_skycash_white){
			 public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		    	 
				 if (pSceneTouchEvent.getAction()==pSceneTouchEvent.ACTION_DOWN)
				 {
				 }
				 
		    	 return true;
		    	 }
		 };
				 	

		// Starts at y -350, the same start value as gameLogoMove, so the logo waits above the view
		// until setMainScene drops it in.
		main.gameLogo.setPosition(30,-350);
		main.menuScene.attachChild(main.gameLogo);

		if (Main.VERSION_CURRENT==Main.VERSION_LITE)
		{
		}
	
	
	
		
	 // buildAnimations lays out the added items through the menu animator. Because of that, their
	 // hand-set positions are applied afterwards, below.
	 main.menuScene.buildAnimations();
		
		
		main.menuScene.setBackground(new SpriteBackground(main.backSprite));
		main.menuScene.setBackgroundEnabled(true);
		// main handles clicks for every item on the menu and tells them apart by the id given to
		// each item, such as MAIN_EXIT or OPTIONS_SOUND.
		main.menuScene.setOnMenuItemClickListener(main);
		
	
		
		// Not registered here; setMainScene registers it when the white fade ends. Over 1 second
		// it takes the logo's y from -350 to 210 with a bounce ease.
		main.gameLogoMove=new MoveYModifier(1, -350,210,EaseBounceOut.getInstance());
		
		// The menu has to be fully assembled, with its animations built and its listener set,
		// before it is installed as this scene's child.
		setChild();
		
		main.backSprite.setPosition(0, 0);
		
		
		// When shown, the rate-it badge lies over the menu. A touch-down on it calls hideRateIt,
		// and the handler consumes every touch it receives.
		if (main.doShowRateIt)
		{
			main.rateItBack=new Sprite(0, 0,main.rateItBackRegion){
				 public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			    	 
					 if (pSceneTouchEvent.getAction()==pSceneTouchEvent.ACTION_DOWN)
					 {
						 main.hideRateIt();
					 }
					 
			    	 return true;
			    	 }
			 };
			 
			 // Scaling about the top-left corner keeps that corner fixed while the badge pulses.
			 main.rateItBack.setScaleCenter(0, 0);
			 main.menuScene.registerTouchArea(main.rateItBack);
			 
			 main.rateItText=new Text(10, 10, main.fontWhite,main.getResources().getString(R.string.rateme), HorizontalAlign.CENTER);
			 main.rateItText.setRotation(-45);
			 main.rateItText.setColor(0.7f, 0.0f, 0.0f);
			 
			 // The badge grows from 0.9 to 1.1 over 0.6 seconds and shrinks back over another 0.6,
			 // so each pulse lasts 1.2 seconds and repeats without end.
			 main.rateItBack.registerEntityModifier(
					 new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.6f, 0.9f, 1.1f),new ScaleModifier(0.6f, 1.1f, 0.9f)))
					 
					
			 );
			 
			 // The text is attached after the badge, so it is drawn on top of it. It is rotated
			 // -45 degrees and tinted dark red.
			 main.menuScene.attachChild(main.rateItBack);
			 main.menuScene.attachChild(main.rateItText);
		}
		
		
		
		// Camera space is Main.CAMERA_WIDTH x Main.CAMERA_HEIGHT, 800x480.
		main.gPlayItem.setPosition(410, 160);
		main.gMultiItem.setPosition(540, 120);
		
		main.gOptionItem.setPosition(710, 150);
		main.gExitItem.setPosition(26, 400);
		main.gHelpItem.setPosition(710, 60);
		
		
		
		// Each settings button is built the same way: a small button sprite, a feature icon, and
		// an off overlay that is shown when that feature is disabled.
		main.soundGreen=new Sprite(0,0,main.smallButtonRegion);
		main.soundIcon=new Sprite(0, 0,main.soundRegion);
		main.offSound=new Sprite(0, 0,main.offRegion);
		
		
		// The music button and its off overlay take clones of the shared regions, while the sound
		// and vibra buttons use the original region objects.
		main.musicGreen=new Sprite(0,0,main.smallButtonRegion.clone());
		main.musicIcon=new Sprite(0, 0,main.musicRegion);
		main.offMusic=new Sprite(0, 0,main.offRegion.clone());
		
		main.mm = main.getMusicManager();
		main.sm = main.getSoundManager();
		
		// The master volume of 0.3 is combined with the theme's own 0.7, which is set below.
		if (main.mm!=null) main.mm.setMasterVolume(0.3f);
		
		// If any of the three assets fails to load, isSound is set to false, so the sound off
		// overlay below becomes visible even when the user had sound on.
		try {
			main.theme = MusicFactory.createMusicFromAsset(main.mm, main, "sounds/menu.mp3");
			main.backPressSound = SoundFactory.createSoundFromAsset(main.sm, main, "sounds/backPress.ogg");
			main.buttonPressSound = SoundFactory.createSoundFromAsset(main.sm, main, "sounds/menuPress.ogg");
			main.theme.setLooping(true);
			main.theme.setVolume(0.7f);
			
			
			
		} catch (IOException e) {
			e.printStackTrace();
			main.isSound=false;
		}
		 
		
		
		
		 // The off overlay reflects the current flag: with isSound true it is hidden, and with
		 // false it covers the icon.
		 if (main.isSound)
 		 {
	 		main.offSound.setVisible(false);
 		 }
 		 else
 		 {
 			main.offSound.setVisible(true);
 		 }
		
		
		if (main.isMusic)
		 {
  			main.offMusic.setVisible(false);
		 }
		 else
		 {
			main.offMusic.setVisible(true);
  		 }
		 
		 
		 // Icon and overlay are children of the button sprite, so the offsets set below are
		 // relative to the button, and they move and scale with it.
		 main.soundGreen.attachChild(main.soundIcon);
		 main.soundGreen.attachChild(main.offSound);
		 
		 main.musicGreen.attachChild(main.musicIcon);
		 main.musicGreen.attachChild(main.offMusic);
		 
		 main.soundText=new Text(20, 60, main.fontWhite," ");
		 main.soundText.setColor(0f, 0f, 0f);
		 
		 main.musicText=new Text(20, 60, main.fontWhite," ");
		 main.musicText.setColor(0f, 0f, 0f);
		 
		 
		 // The three sound, music and vibra items share the same yellowBack image, a label text
		 // and an id that main's click listener receives.
		 main.soundItem=new LabeledSpriteMenuItem(0,0,main.yellowBack.getWidth(),main.yellowBack.getHeight(),main.yellowBack,
				 main.OPTIONS_SOUND, main.soundText, 30, -25);
		 
		
		 main.soundItem.addSprite(main.soundGreen);
		 
		 
		 main.gSoundItem=new GradualScaleMenuItemDecorator(main.soundItem, 1.1f, 1f, 0.2f);
		 main.gSoundItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		 
		 // The y of 800 holds only until soundIn runs, since a MoveYModifier sets its own start
		 // value, 680, on its first update.
		 main.gSoundItem.setPosition(340, 800);
		 
		 
		 // These offsets are relative to each parent: the text and button sit inside the item, and
		 // the icon and overlay sit inside the button.
		 main.soundText.setPosition(10, 30);
		 main.soundGreen.setPosition(-6, -32);
		 main.soundIcon.setPosition(10, 18);
		 main.offSound.setPosition(10, 10);
		
	

		 main.musicItem=new LabeledSpriteMenuItem(0,0,main.yellowBack.getWidth(),main.yellowBack.getHeight(),main.yellowBack,
				 main.OPTIONS_MUSIC, main.musicText, 30, -25);
		 
		 
		 
		 main.musicItem.addSprite(main.musicGreen);
		 main.gMusicItem=new GradualScaleMenuItemDecorator(main.musicItem, 1.1f, 1f, 0.2f);
		 main.gMusicItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		 main.gMusicItem.setPosition(450, 800);
		 
		 
		 main.musicText.setPosition(20, 30);
		 main.musicGreen.setPosition(-15, 23);
		 main.musicIcon.setPosition(15, 18);
		 main.offMusic.setPosition(10, 10);
		

		 main.vibraGreen=new Sprite(0,0,main.smallButtonRegion);
		 main.vibraIcon=new Sprite(0, 0,main.vibraRegion);
		 main.offvibra=new Sprite(0, 0,main.offRegion);
			
		 // Same rule as for sound and music: the vibra off overlay is visible exactly when isVibra
		 // is false.
		 if (main.isVibra)
		 {
			 main.offvibra.setVisible(false);
		 }
		 else
		 {
			 main.offvibra.setVisible(true);
		 }	 
		
		 main.vibraGreen.attachChild(main.vibraIcon);
		 main.vibraGreen.attachChild(main.offvibra);
		 
		 
		 main.vibraText=new Text(20, 60, main.fontWhite," ");
		 main.vibraText.setColor(0f, 0f, 0f);
		 
		 
		 main.vibraItem=new LabeledSpriteMenuItem(0,0,main.yellowBack.getWidth(),main.yellowBack.getHeight(),main.yellowBack,main.OPTIONS_VIBRA, 
								 main.vibraText, 30, -25);
		 		 
		 main.vibraItem.addSprite(main.vibraGreen);
		 main.gVibraItem=new GradualScaleMenuItemDecorator(main.vibraItem, 1.1f, 1f, 0.2f);
		 main.gVibraItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		 main.gVibraItem.setPosition(560, 800);
		 
		 
		 main.vibraText.setPosition(20, 30);
		 main.vibraGreen.setPosition(-6, -32);
		 main.vibraIcon.setPosition(17, 12);
		 main.offvibra.setPosition(10, 10);
		
		 
		 
		 
		 main.aboutGreen=new Sprite(0,0,main.smallButtonRegion);
		 main.aboutIcon=new Sprite(0, 0,main.aboutRegion);
		
		 main.aboutGreen.attachChild(main.aboutIcon);
		
		 main.aboutText=new Text(20, 60, main.fontWhite," ");
		 main.aboutText.setColor(0f, 0f, 0f);
		 
		 
		 main.aboutItem=new LabeledSpriteMenuItem(0,0,main.yellowBack.getWidth(),main.yellowBack.getHeight(),main.yellowBack,main.OPTIONS_ABOUT, 
								 main.aboutText, 30, -25);
		 		 
		 main.aboutItem.addSprite(main.aboutGreen);
		 main.gAboutItem=new GradualScaleMenuItemDecorator(main.aboutItem, 1.1f, 1f, 0.2f);
		 main.gAboutItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		 
		 main.aboutItem.setPosition(670, 800);
		 main.aboutText.setPosition(20, 30);
		 main.aboutGreen.setPosition(-6, -32);
		 main.aboutIcon.setPosition(28, 13);
		
		main.menuScene.addMenuItem(main.gAboutItem);
		main.menuScene.addMenuItem(main.gVibraItem);
		main.menuScene.addMenuItem(main.gSoundItem);
		main.menuScene.addMenuItem(main.gMusicItem);
		 
		
		// Each In modifier raises its entry to y 400 from a different start: sound from 680, music
		// from 780, vibra from 880, about from 1080. The Out modifiers reverse this. A modifier
		// removed when finished needs reset() before it is registered again, as gameLogoMove gets in
		// setMainScene.
		main.soundIn=new MoveYModifier(1f, 680, 400,EaseBackOut.getInstance());
		main.soundIn.setRemoveWhenFinished(true);
		 
		main.soundOut=new MoveYModifier(1f, 400, 680,EaseBackOut.getInstance());
		main.soundOut.setRemoveWhenFinished(true);
		
		main.musicIn=new MoveYModifier(1f, 780, 400,EaseBackOut.getInstance());
		main.musicIn.setRemoveWhenFinished(true);
		
		main.musicOut=new MoveYModifier(1f, 400, 780,EaseBackOut.getInstance());
		main.musicOut.setRemoveWhenFinished(true);
		
		main.vibraIn=new MoveYModifier(1f, 880, 400,EaseBackOut.getInstance());
		main.vibraIn.setRemoveWhenFinished(true);
		
		main.vibraOut=new MoveYModifier(1f, 400, 880,EaseBackOut.getInstance());
		main.vibraOut.setRemoveWhenFinished(true);
		
		main.aboutIn=new MoveYModifier(1f, 1080, 400,EaseBackOut.getInstance());
		main.aboutIn.setRemoveWhenFinished(true);
		
		main.aboutOut=new MoveYModifier(1f, 400, 1080,EaseBackOut.getInstance());
		 
				
		 
	
		// The about panel is a light grey rectangle at 80% alpha that holds a logo and the
		// localized about text. It starts at x 850 and is attached directly to the scene, not
		// added as a menu item.
		main.aboutBodyText=new Text(85, 160, main.fontWhite,main.getResources().getString(R.string.about_text) , HorizontalAlign.CENTER);
		main.aboutBodyText.setColor(0f, 0f, 0f);
		
		main.logoavantisab=new Sprite(50, 30,main.logoavantisabout);
		main.aboutLogo=new Sprite(50, 30,main.logoavantisabout);
		
		main.abautRect=new Rectangle(850,10,350, 360);
		main.abautRect.setColor(0.9f, 0.9f, 0.9f);
		main.abautRect.setAlpha(0.8f);
		
		
		main.abautRect.attachChild(main.logoavantisab);
		main.abautRect.attachChild(main.aboutBodyText);
		
		main.menuScene.attachChild(main.abautRect);
	
		
		// The difficulty caps react on touch-up: this one sets GAME_LEVEl to LEVEL_EASY and the
		// other sets LEVEL_MEDIUM, and each then calls doStartLevelButton.
		main.easyCapSprite=new Sprite(470,290,main.bigButtonRegion){
			
			 public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		    	 	
				 if (pSceneTouchEvent.getAction()==pSceneTouchEvent.ACTION_UP)
				 {
					main.GAME_LEVEl=main.LEVEL_EASY;
					main.doStartLevelButton();
				 }
		    	 
				 return true;
		    	 }
		 };
		
		 main.easySprite=new Sprite(42,38,main.easyRegion);
		 main.easyCapSprite.attachChild(main.easySprite);
		
		 
		 main.hardCapSprite=new Sprite(500,420,main.bigButtonRegion){
			
			 public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		    	 
				 if (pSceneTouchEvent.getAction()==pSceneTouchEvent.ACTION_UP)
				 {
					 main.GAME_LEVEl=main.LEVEL_MEDIUM;
					 main.doStartLevelButton();
				 }
		    	 
				 return true;
		    	 }
		 };
		
		 main.hardSprite=new Sprite(42,38,main.hardRegion);
		 main.hardCapSprite.attachChild(main.hardSprite);
		 
		 // Both caps start hidden, and neither is registered as a touch area in this method.
		 main.easyCapSprite.setVisible(false);
		 main.hardCapSprite.setVisible(false);
		
		 main.menuScene.attachChild(main.easyCapSprite);
		 main.menuScene.attachChild(main.hardCapSprite);
		 
		 
		 // The tutorial starts at x -820, off to the left. A touch-down on it calls hideTutorial;
		 // it is registered at once, even while it is still out of view.
		 main.tutorialSprite=new Sprite(-820,0,main.tutorialRegion){
			 public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		    	 
				 if (pSceneTouchEvent.getAction()==pSceneTouchEvent.ACTION_DOWN)
				 {
					main.hideTutorial();
				 }
				 
		    	 return true;
		    	 }
		 };
		
		 main.menuScene.registerTouchArea(main.tutorialSprite);
		 main.menuScene.attachChild(main.tutorialSprite);
		 
		 
		 
		 // tutorialIn slides the tutorial from -820 to 0 in 0.5 seconds, and tutorialOut carries
		 // it on from 0 to 820. tutorialIn restarts from -820 because it sets its start value
		 // again on its first update.
		 main.tutorialIn=new MoveXModifier(0.5f, -820, 0,EaseBackOut.getInstance());
		 main.tutorialIn.setRemoveWhenFinished(true);
			 
		 main.tutorialOut=new MoveXModifier(0.5f, 0,820,EaseBackOut.getInstance());
		 main.tutorialOut.setRemoveWhenFinished(true);
		 

		 
		
		// This pair moves an entity's x between -350 and 20 in 0.8 seconds; neither modifier is
		// registered on anything in this method.
		main.aboutInn=new MoveXModifier(0.8f, -350,20,EaseBackOut.getInstance());
		main.aboutInn.setRemoveWhenFinished(true);
				 
		main.aboutOutt=new MoveXModifier(0.8f, 20,-350,EaseBackOut.getInstance());
		main.aboutOutt.setRemoveWhenFinished(true);
		 
		
	isLoaded=true;
	}
	
	
	/**
	 * Can run only after onLoadScene, since it uses menuScene, gameLogo and gameLogoMove.
	 */
	public void setMainScene()
	{
		
		
		// Attached last, the full-screen white rectangle is drawn over every child already
		// attached to the menu.
		whiteRect=new Rectangle(0,0,Main.CAMERA_WIDTH,Main.CAMERA_HEIGHT);
		
		whiteRect.setColor(1, 1, 1);
		
		
		main.menuScene.attachChild(whiteRect);
		
		// Takes the cover's alpha from 1 to 0 over 1 second. When the fade ends, the cover is
		// removed and the logo drop starts, so the logo falls only after the white has faded.
		whiteOut=new AlphaModifier(1f, 1f, 0f,new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				
				main.menuScene.detachChild(whiteRect);

				
				
				// A logo left at 210 by an earlier run jumps back to -350 when the reset modifier
				// starts, so the drop replays from the top each time.
				main.gameLogoMove.reset();
				main.gameLogo.registerEntityModifier(main.gameLogoMove);
			}
		},EaseCubicOut.getInstance());
		
		whiteOut.setRemoveWhenFinished(true);
		
		
		 // The scene is made current before the fade is registered, so the fade starts with this
		 // scene on screen.
		 engine.setScene(this);
		 whiteRect.registerEntityModifier(whiteOut);
		
	}
	
	/**
	 * Shows the menu again with no white fade and no logo drop; the logo stays where its last
	 * animation left it.
	 */
	public void setMainSceneBack()
	{
		 engine.setScene(this);
	}
	
	

	@Override
	protected void onLoadComplete() {
	
	}

	@Override
	protected void unloadScene() {
		
	}
		
    /**
     * The child scene is not modally drawn, so this scene still draws under it, but it is modal
     * for updates and touches, so menuScene takes all input while it is set.
     */
    private void setChild(){
    	setChildScene(main.menuScene,false,true,true);
   }
    
}
