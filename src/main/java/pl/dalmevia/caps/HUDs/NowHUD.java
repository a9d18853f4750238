/*
 * Shows a modal turn banner that announces whose turn it is and waits for the player to dismiss
 * it. The constructor builds the banner, its caps and labels, and a dimming rectangle. It attaches
 * them to the owning CapHUD and prepares four reusable modifiers. showWhoPlay dims the screen,
 * picks the cap and labels for the current team, installs this scene as a child scene and slides
 * the banner in. A tap or back press calls hideWhoPlaying, which undims and slides the banner out,
 * and when that slide finishes stopWho removes the child scene and clears the HUD's busy flag.
 */
package pl.dalmevia.caps.HUDs;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicInOut;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;

import android.view.MotionEvent;

import pl.dalmevia.caps.CapWars;
import pl.dalmevia.caps.GameLogics.GameType;
import pl.dalmevia.caps.Menu.Main;
import pl.dalmevia.caps.admob.R;

public class NowHUD extends MenuScene{

	CapHUD hud;
	
	Text clikToPlay;
	Text playingText;
	
	Text YourTour;
	Text OponnentTour;
	Text WaitTour;
		
	Sprite whoBack;
	Sprite capRed;
	Sprite capBlue;
	Sprite capDeco;
	
	Rectangle blackSprite;
	AlphaModifier blackIn;
	AlphaModifier blackOut;
	MoveXModifier whoIn;
	MoveXModifier whoOut;

	/**
	 * Set true while the banner is in or sliding in, and set false as soon as hiding starts, so
	 * the touch handler and backPressed accept only one dismissal per showing.
	 */
	public boolean isNowShow = false;
	
	public NowHUD(CapHUD hud)
	{
		this.hud = hud;
		
		setBackgroundEnabled(false);
		
		clikToPlay = new Text(25, 80, hud.game.font, hud.game.getResources().getString(R.string.click_to_play));
		clikToPlay.setScale(0.55f);
		playingText = new Text(40, 28, hud.game.font, hud.game.getResources().getString(R.string.now_playing));
		
		YourTour = new Text(40, 35, hud.game.font, hud.game.getResources().getString(R.string.your_tour));
		OponnentTour = new Text(10, 33, hud.game.font, hud.game.getResources().getString(R.string.oponnent_tour));
		OponnentTour.setScale(0.8f);
		WaitTour = new Text(110, 80, hud.game.font, hud.game.getResources().getString(R.string.wait_tour));
		WaitTour.setScale(0.55f);
				
		// Starts off-screen to the left and vertically centred; whoIn moves it each time it is
		// shown.
		whoBack = new Sprite(-400, CapWars.CAMERA_HEIGHT/2 - hud.nowBackRegion.getHeight()/2, hud.nowBackRegion){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Every action returns true, so the banner consumes all touches on it, but only
				// ACTION_UP does anything.
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN);
				else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE);
				// Like backPressed, a tap while the banner is already sliding out is ignored.
				else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP && NowHUD.this.isNowShow)
				{
					NowHUD.this.hud.game.sounds.playPressSound();
	    			
			    	if(NowHUD.this.hud.game.gameType == GameType.GAME_NETWORK)
			    	{
			    		// only the player whose turn it is may dismiss the banner
			    		if(NowHUD.this.hud.game.gameLogic.CurrentTourTeam == NowHUD.this.hud.game.whoAmI)
			    		{		
			    			hideWhoPlaying();
			    			
							// Sent after hiding so the other network player is told the banner was
							// dismissed; in other game types nothing is sent.
							NowHUD.this.hud.game.gameLogic.sendClickedWho();
			    		}
			    	}
			    	else hideWhoPlaying();
				}
				return true;
			}
		};
		// The labels attached depend on the game type; in one-versus-one only the generic "now
		// playing" and "click to play" texts are children, and showWhoPlay never toggles them.
		if(hud.game.gameType == GameType.GAME_HUMAN_VS_CPU || hud.game.gameType == GameType.GAME_NETWORK)
		{
			whoBack.attachChild(YourTour);
			whoBack.attachChild(OponnentTour);
			whoBack.attachChild(WaitTour);
			whoBack.attachChild(clikToPlay);
		}
		else if(hud.game.gameType == GameType.GAME_ONE_VS_ONE)
		{
			whoBack.attachChild(clikToPlay);
			whoBack.attachChild(playingText);
		}
		// The touch area is registered on the HUD rather than on this MenuScene, so taps on the
		// banner reach the HUD's touch handling.
		this.hud.registerTouchArea(whoBack);
		
		capRed = new Sprite(200, 15, hud.capRed);
		capRed.setRotation(-25);
		capBlue = new Sprite(200, 15, hud.capBlue);
		capBlue.setRotation(-25);
		
		capDeco = new Sprite(175, -15, hud.capDecoRegion);
		capDeco.setScale(1.3f);
		
		// A full-camera black rectangle at half alpha dims the game behind the banner; it stays
		// invisible until blackIn runs.
		blackSprite = new Rectangle(0, 0, CapWars.CAMERA_WIDTH, CapWars.CAMERA_HEIGHT);
		blackSprite.setColor(0, 0, 0);
		blackSprite.setAlpha(0.5f);
		blackSprite.setVisible(false);
		
		blackIn = new AlphaModifier(0.5f, 0, 0.5f, new IEntityModifier.IEntityModifierListener() {
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {}
		}, EaseCubicOut.getInstance());
		blackIn.setRemoveWhenFinished(true);
		blackOut = new AlphaModifier(0.5f, 0.5f, 0, new IEntityModifier.IEntityModifierListener() {
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			// Hiding it after the fade keeps the invisible rectangle from being drawn.
			@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				NowHUD.this.blackSprite.setVisible(false);
			}
		}, EaseCubicOut.getInstance());
		blackOut.setRemoveWhenFinished(true);
		
		whoBack.attachChild(capDeco);
		whoBack.attachChild(capBlue);
		whoBack.attachChild(capRed);
		
		// Attached before whoBack so the dimming layer is drawn beneath the banner.
		this.hud.attachChild(blackSprite);
		this.hud.attachChild(whoBack);
		
		// The slide runs from fully off the left edge to the centred x; for a 400-wide banner on
		// an 800-wide camera that is -400 to 200.
		whoIn = new MoveXModifier(0.5f, -whoBack.getWidth(), CapWars.CAMERA_WIDTH/2 - whoBack.getWidth()/2, new IEntityModifier.IEntityModifierListener() {
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			}
		}, EaseCubicOut.getInstance());
		whoIn.setRemoveWhenFinished(true);
		
		// The slide runs from the centre to past the right edge (800 + 400 = 1200 in the same
		// example). Its finish listener is what ends the showing via stopWho.
		whoOut = new MoveXModifier(0.5f, CapWars.CAMERA_WIDTH/2 - whoBack.getWidth()/2, CapWars.CAMERA_WIDTH+whoBack.getWidth(), new IEntityModifier.IEntityModifierListener() {
   			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
   			@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
   				NowHUD.this.stopWho();
    		}
   		}, EaseCubicInOut.getInstance());
   		// Removed when finished so that the reset plus register calls in hideWhoPlaying can reuse
   		// the same instance.
   		whoOut.setRemoveWhenFinished(true);
   		
   		// This only sets the initial cap visibility; showWhoPlay chooses it again on every
   		// showing.
   		if(hud.game.gameLogic.CurrentTourTeam == hud.game.gameLogic.TourTeam1)
   		{
   			capRed.setVisible(false);
   			capBlue.setVisible(true);
   		}
   		else if(hud.game.gameLogic.CurrentTourTeam == hud.game.gameLogic.TourTeam2)
		{
			capRed.setVisible(true);
			capBlue.setVisible(false);
		}
	}
	
	public void showWhoPlay()
	{
		hud.pauseBtn.setVisible(false);
		
		// The turn clock is reset and held stopped while the banner is up.
		hud.resetClock();
		hud.stopClock();
		
		isNowShow  = true;
		// Stays true until the out-slide finishes, and backPressed checks it together with
		// isNowShow.
		hud.isSomethingShow = true;
		
		blackIn();
		
   		if(hud.game.gameLogic.CurrentTourTeam == hud.game.gameLogic.TourTeam1)
   		{
   			capRed.setVisible(true);
   			capBlue.setVisible(false);
   		}
   		else if(hud.game.gameLogic.CurrentTourTeam == hud.game.gameLogic.TourTeam2)
		{
			capRed.setVisible(false);
			capBlue.setVisible(true);
		}
   		
		if(hud.game.gameType == GameType.GAME_HUMAN_VS_CPU)
		{
			if(hud.game.gameLogic.CurrentTourTeam == hud.game.gameLogic.TourTeam1)
			{
				YourTour.setVisible(true);
				clikToPlay.setVisible(true);
				OponnentTour.setVisible(false);
				WaitTour.setVisible(false);
				
				// In the admob build the ad is hidden on the human's turn and shown while the CPU
				// plays.
				if(Main.VERSION_CURRENT == Main.VERSION_ADMOB)
				{
					hud.game.hideAdView();
				}
			}
			else if(hud.game.gameLogic.CurrentTourTeam == hud.game.gameLogic.TourTeam2)
			{
				YourTour.setVisible(false);
				clikToPlay.setVisible(false);
				OponnentTour.setVisible(true);
				WaitTour.setVisible(true);
				
				if(Main.VERSION_CURRENT == Main.VERSION_ADMOB)
				{
					hud.game.showAdView();
				}
			}
		}
		else if(hud.game.gameType == GameType.GAME_NETWORK)
		{
			if(hud.game.gameLogic.CurrentTourTeam == hud.game.whoAmI)  //Gra Sieciowa
			{
				YourTour.setVisible(true);
				clikToPlay.setVisible(true);
				OponnentTour.setVisible(false);
				WaitTour.setVisible(false);
			}
			else if(hud.game.gameLogic.CurrentTourTeam != hud.game.whoAmI)
			{
				YourTour.setVisible(false);
				clikToPlay.setVisible(false);
				OponnentTour.setVisible(true);
				WaitTour.setVisible(true);
			}
		}

		// With AndEngine's setChildScene flags, the game scene keeps drawing underneath but gets
		// no updates or touches while this scene is active.
		hud.game.myScene.setChildScene(this, false, true, true);
		
		// The modifier is reset before registering because it was removed after its last run.
		whoIn.reset();
		whoBack.registerEntityModifier(whoIn);
	}
	
	public void hideWhoPlaying()
	{
		blackOut();
   		hud.pauseBtn.setVisible(true);
		// Cleared immediately, while isSomethingShow remains true until stopWho, so further taps
		// during the slide-out are ignored.
		isNowShow  = false;
		
		whoOut.reset();
		whoBack.registerEntityModifier(whoOut);
	}
	
	public void stopWho()
	{
		// This clears the child scene of the engine's current scene, which is assumed to be the
		// one showWhoPlay set it on.
		hud.game.getEngine().getScene().clearChildScene();
		hud.isSomethingShow = false;
	}
	
	public void blackIn()
	{
		blackIn.reset();
		blackSprite.registerEntityModifier(blackIn);
		// The rectangle is made visible along with the fade, which starts at alpha 0, so no
		// full-strength flash appears.
		blackSprite.setVisible(true);
	}
	
	public void blackOut()
	{
		blackOut.reset();
		blackSprite.registerEntityModifier(blackOut);
	}
	
	public void registerTouchAreas()
	{
		
	}
	
	public void unregisterTouchAreas()
	{
		
	}

	/**
	 * This mirrors the touch handler: in network games only the player whose turn it is can
	 * dismiss the banner.
	 */
	public void backPressed() {
		if(isNowShow==true && hud.isSomethingShow==true)
		{
			hud.game.sounds.playPressSound();
			
	    	if(hud.game.gameType == GameType.GAME_NETWORK)
	    	{
	    		if(hud.game.gameLogic.CurrentTourTeam == hud.game.whoAmI)
	    		{		
	    			hideWhoPlaying();
	    			
					hud.game.gameLogic.sendClickedWho();
	    		}
	    	}
	    	else hideWhoPlaying();
		}
	}
}
