/*
 * Runs the level-purchase screen as an AndEngine activity on an 800x480 landscape camera. onCreate
 * reads the incoming Intent and saved preferences to set the billing state, the return target and
 * the device identifier. It then calls super.onCreate, letting BaseGameActivity drive
 * onLoadEngine, onLoadResources and onLoadScene, which build the engine, pack the menu textures
 * and font, load the sounds and create a LevelBuyScene around this activity. The scene reads the
 * public textures, font, sounds and flags from here and calls the navigation methods, each of
 * which starts Main with extras, finishes this activity and unloads its two texture atlases.
 */
package pl.dalmevia.caps.Menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import pl.dalmevia.caps.GameLogics.GameType;
import pl.dalmevia.caps.admob.R;
import pl.dalmevia.caps.levelLoader.ListDescriptors;

public class LevelBuyActivity extends BaseGameActivity implements org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener{

		public final static int CAMERA_WIDTH =800;
	  public final static int CAMERA_HEIGHT =480;
	  
	  private Camera mCamera;
	  
	  ListDescriptors list;
	  
	  public int tableToBuy;
	  
	  
		public static byte BILL_SMS=0; //tylko sms
		public static byte BILL_BOTH=1; //sms i skycash
		public static byte BILL_SKY_CASH=2; //tylko skycash
		
		
		/**
		 * Static, so the value onCreate sets here stays for the rest of the process and is shared
		 * by every instance.
		 */
		public static byte BILLING_TYPE=BILL_BOTH; //co uzywamy do billingowania
		
		/**
		 * Codes compared with currentPayMethod; onCreate switches to the second code in the
		 * Download and GoToInbox cases.
		 */
		public byte payMethodSMS=0;
		public byte payMethodSkyCash=1;
		
		public byte currentPayMethod=payMethodSMS;
	  
		
		
		public Sound backPressSound;
		public Sound buttonPressSound;
	  	  	  
	  	  	  
	  //buy
		public boolean isBilled=false;
		public boolean goToInbox=false;
		
		
		public boolean isBack=false;
		
		/**
		 * onCreate sets this to Download, LevelsMenu or GoToInbox from the billing and Intent
		 * flags; it stays empty when the Intent has no isBack.
		 */
		public String MuenuBackName="";
		
		/**
		 * Filled in onCreate from the telephony device id, or from the ro.serialno property when
		 * the network type is unknown; stays null if that lookup fails.
		 */
		public String IMEI;
		public int phoneState;
		
		public boolean isSound=true;
		
		public SoundManager sm;
		
	  public BuildableBitmapTextureAtlas texture;
	  
	  public BitmapTextureAtlas whiteFontTexture;
	  public Font fontWhite;
	  
	  GameType menuType;
	  
	  String BackGameType="";
	  
	  
	  
	  
	  //texturki
	  public TextureRegion backRegion;
	  public TextureRegion bottomBackRegion;
	  public TextureRegion bigCapRegion;
	  public TextureRegion downloadRegion;
	  public TextureRegion bigButtonRegion;
	  public TextureRegion smsRegion;
	  public TextureRegion sky_cashRegion;
	  public TextureRegion smallButtonRegion;
	  public TextureRegion exitRegion;
	  public TextureRegion nextRegion;
	  
	  TextureRegion grayCapsRegion;
	  TextureRegion colorCapsRegion;
	  
		@Override
		public org.anddev.andengine.engine.Engine onLoadEngine() {
				 // RatioResolutionPolicy keeps the 800:480 aspect ratio on screens of other
				 // shapes.
				 mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT); 
				 EngineOptions eo=new EngineOptions(true,EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
				eo.getRenderOptions().disableExtensionVertexBufferObjects();
				// Without this option, getSoundManager in onLoadScene throws
				// IllegalStateException.
				eo.setNeedsSound(true);
				eo.setWakeLockOptions(WakeLockOptions.SCREEN_BRIGHT);
				return new Engine(eo);
		}
	
		

	  
		@Override
		public void onLoadResources() {
				   
				// Every menu region goes into this one 1024x1024 atlas; positions are assigned
				// only when build() packs them below, so build must run before the atlas is
				// loaded.
				texture=new BuildableBitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				
				
				backRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "HudAndMenu/back.png");
				bottomBackRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "HudAndMenu/backbottom.png");
				bigCapRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "HudAndMenu/capbig.png");
				downloadRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "HudAndMenu/download.png");
				bigButtonRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "HudAndMenu/nowplayingback.png");
				smsRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "HudAndMenu/sms.png");
				sky_cashRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "HudAndMenu/sky.png");
				
				smallButtonRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "HudAndMenu/pausedeco2.png");
				
				exitRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "HudAndMenu/exit.png");
				nextRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "HudAndMenu/next.png");
				
				
				grayCapsRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "capsdeco/kapselshadow.png");
				colorCapsRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, "capsdeco/kapsel2.png");
				
				
				
				
				
				
				
				// The font has its own 512x512 atlas; the font manager and the texture manager
				// must both load it before text can render.
				whiteFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
				fontWhite = FontFactory.createFromAsset(whiteFontTexture, this, "HudAndMenu/myriad.otf", 18, true, Color.WHITE);
				mEngine.getFontManager().loadFont(fontWhite); 
				
				
			
				
			
				try {
						
					  // Packs the regions with 5 pixels between them; if they do not fit, the
					  // error is logged and loading continues with the atlas unbuilt.
					  texture.build(new BlackPawnTextureBuilder<>(5));
					
				} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
						Log.e("Error Build Loading Texture",""+e.toString());
						e.printStackTrace();
				}
				
				try {
						mEngine.getTextureManager().loadTexture(texture);
						mEngine.getTextureManager().loadTextures(whiteFontTexture);
				} catch (Exception e) {
						Log.e("Error Loading Load Texture",""+e.toString());
				}

			
				
				
				
		}

	
	
		@Override
		public Scene onLoadScene() {
				
				// If either sound asset fails to load, its field stays null and the play methods
				// skip it.
				sm=this.getSoundManager();
				
				try {
						this.backPressSound=SoundFactory.createSoundFromAsset(sm, this,"sounds/backPress.ogg" );
						this.buttonPressSound=SoundFactory.createSoundFromAsset(sm, this,"sounds/menuPress.ogg" );
				} catch (IOException e) {
						e.printStackTrace();
				}
				
				
				// The sound switch comes from the OPTIONS preferences and defaults to on.
				SharedPreferences pref=getSharedPreferences("OPTIONS",0);
				isSound=pref.getBoolean("isSound", true);
				
			
				list=new ListDescriptors(this);
				
			
				// The scene keeps this activity and reads from it the textures, font and flags set
				// earlier.
				return new LevelBuyScene(mCamera, list, this);

		}
		
		
		 
		/**
		 * Returns to Main's main menu as a single-player game; finish runs before the two atlases
		 * are unloaded.
		 */
		public void exitToMain(){
				Intent i=new Intent(this,Main.class);
				i.putExtra("isBack", true);
				i.putExtra("Menu", "Main");
				i.putExtra("GameType", "Single");
				overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
				startActivity(i);
				finish();
				
				mEngine.getTextureManager().unloadTextures(texture,whiteFontTexture);
				
				
		}
		/**
		 * Does exactly what exitToMain does, with the same extras and the same destination.
		 */
		public void exitToLevel(){
				Intent i=new Intent(this,Main.class);
				i.putExtra("isBack", true);
				i.putExtra("Menu", "Main");
				i.putExtra("GameType", "Single");
				overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
				startActivity(i);
				finish();
				
				mEngine.getTextureManager().unloadTextures(texture,whiteFontTexture);

		}
		
		
	
		
	
		@Override
		public void onLoadComplete() {
			
		}
	
		/**
		 * Returning false leaves scene touches unconsumed.
		 */
		@Override
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				return false;
		}	
		
		@Override
		protected void onCreate(Bundle pSavedInstanceState) {
			
			// Versions other than these two leave BILLING_TYPE unchanged, and its starting value
			// is BILL_BOTH.
			if(Main.VERSION_CURRENT==Main.VERSION_SMS){
					BILLING_TYPE=BILL_SMS;
			}else if(Main.VERSION_CURRENT==Main.VERSION_SKYCASH_SMS){
					BILLING_TYPE=BILL_BOTH;
			}

			goToInbox=getIntent().getBooleanExtra("GoToInbox", false);
			isBack=getIntent().getBooleanExtra("isBack", false);
			BackGameType=getIntent().getStringExtra("GameType");
			// This is -1 when the Intent carries no TableToBuy extra.
			tableToBuy=getIntent().getIntExtra("TableToBuy", -1);
			
		
			
			// When returning, the billed flag comes from the Intent and is saved to the BILL
			// preferences; otherwise the saved value is used, defaulting to false.
			if(isBack){
				isBilled=getIntent().getBooleanExtra("Billing", false);
				SharedPreferences bill=getSharedPreferences("BILL",0);
				SharedPreferences.Editor editor=bill.edit();
				editor.putBoolean("isBilled", isBilled).commit();
			
			}else if(!isBack){
				SharedPreferences billing=getSharedPreferences("BILL", 0);
					isBilled=billing.getBoolean("isBilled", false);
			}
	
			// Any game type other than the three listed leaves menuType unset; the raw string is
			// passed back to Main by the back handlers.
			if(BackGameType.equals("Single")){
					menuType=GameType.GAME_HUMAN_VS_CPU;
			}else if(BackGameType.equals("OneVsOne")){
					menuType=GameType.GAME_ONE_VS_ONE;
			}else if(BackGameType.equals("Network")){
					menuType=GameType.GAME_NETWORK;
			}
			
			// Billed returns to Download with the second pay method; not billed goes to
			// LevelsMenu, or to GoToInbox with the second pay method when GoToInbox is set.
			// Without isBack no case matches and the defaults stay.
			if(isBilled&&isBack){
					MuenuBackName="Download";
					currentPayMethod=payMethodSkyCash;
			}else if(!isBilled&&isBack&&(!goToInbox)){
					this.isBack=true;
					MuenuBackName="LevelsMenu";
			}else if(!isBilled&&isBack&&(goToInbox)){
					this.isBack=true;
					MuenuBackName="GoToInbox";
					currentPayMethod=payMethodSkyCash;
			}
			
			
			
			
	
			
		
			TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			phoneState = telephonyManager.getNetworkType();
			// Network type 0 is TelephonyManager.NETWORK_TYPE_UNKNOWN; then the static
			// SystemProperties.get is called by reflection, with the class passed as its ignored
			// receiver, and any failure leaves IMEI null.
			if(phoneState==0){  
					try {
							Class<?> c = Class.forName("android.os.SystemProperties");
							Method get = c.getMethod("get", String.class);
							IMEI = (String) (get.invoke(c, "ro.serialno"));
					}catch (Exception ignored) {
					}
			}
			else IMEI = telephonyManager.getDeviceId();
			
			// Called last so every field above is set before BaseGameActivity starts the engine
			// and, later, the scene that reads them.
			super.onCreate(pSavedInstanceState);
		}
		
		/**
		 * Builds a button sized to smallButtonRegion with exitRegion as its second sprite, passes
		 * ID through to MultiSpriteMenuItem and wraps the item in a GradualScaleMenuItemDecorator.
		 */
		public GradualScaleMenuItemDecorator creteBackItem(int ID){
				MultiSpriteMenuItem backItem=new MultiSpriteMenuItem(0,0,smallButtonRegion.getWidth(),smallButtonRegion.getHeight(),smallButtonRegion,ID,exitRegion,12f,20);
				backItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				return(new GradualScaleMenuItemDecorator(backItem,1.1f, 1f, 0.2f));
		}
		/**
		 * Same as creteBackItem but with nextRegion as the second sprite and 25 instead of 12 as
		 * the float argument.
		 */
		public GradualScaleMenuItemDecorator creteNextItem(int ID){
			MultiSpriteMenuItem nextItem=new MultiSpriteMenuItem(0,0,smallButtonRegion.getWidth(),smallButtonRegion.getHeight(),smallButtonRegion,ID,nextRegion,25f,20);
			nextItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			return(new GradualScaleMenuItemDecorator(nextItem,1.1f, 1f, 0.2f));
	}
	

		/**
		 * Returns to Main's LevelsMenu with the game type this activity was opened with and
		 * unloads both atlases; super.onBackPressed still runs after finish.
		 */
		@Override
		public void onBackPressed() {
			
			playBackSound();

				Intent i=new Intent(this,Main.class);
				i.putExtra("GameType",BackGameType);
				i.putExtra("Menu","LevelsMenu");
				i.putExtra("isBack", true);
				
				startActivity(i);
				this.finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
				mEngine.getTextureManager().unloadTextures(texture,whiteFontTexture);
				super.onBackPressed();
			
		}
		
		/**
		 * Goes to the same place as onBackPressed, for on-screen buttons, but finishes before
		 * starting Main and does not call the superclass handler.
		 */
		public void back(){
		playBackSound(); 
				Intent i=new Intent(this,Main.class);
				i.putExtra("GameType",BackGameType);
				i.putExtra("Menu","LevelsMenu");
				i.putExtra("isBack", true);
				
				this.finish();
				startActivity(i);
				mEngine.getTextureManager().unloadTextures(texture,whiteFontTexture);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
		}
		
		/**
		 * Plays only when the sound option is on and the sound loaded in onLoadScene.
		 */
		public void playBackSound(){
				if(isSound&&backPressSound!=null)this.backPressSound.play();
		}
		public void playPressSound(){
			if(isSound&&buttonPressSound!=null)this.buttonPressSound.play();
	}
		/**
		 * Clears every texture, buffer object and font the engine holds, not only the two atlases
		 * the navigation methods unload.
		 */
		@Override
		public void onUnloadResources() {
		    mEngine.getTextureManager().clear();
		    BufferObjectManager.getActiveInstance().clear();
		    mEngine.getFontManager().clear();
				
				super.onUnloadResources();
				
		}
}
