/*
 * Builds and drives the in-game score overlay: a red and a blue panel, each with a point counter
 * and three small cap icons, plus a green panel that shows the turn number, all attached to the
 * owning CapHUD. The constructor loads the texture regions, builds the sprite tree and prepares
 * reusable slide-and-fade modifiers. After that, update() is called to mirror hud.game.gameLogic
 * (TourNumber, CurrentTourTeam, Team1Status and Team2Status), sliding the active team's panel down
 * whenever the current team differs from the one stored in prevTeam. updatePoints pulses one
 * team's counter and swaps in the new score at the peak of the pulse, while hideScore and
 * showScore toggle the three panels through the isHided flag.
 */
package pl.dalmevia.caps.HUDs;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.ColorModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;

import pl.dalmevia.caps.Cap;
import pl.dalmevia.caps.GameLogics.GameType;

/**
 * Score screen for two game modes
 *
 */
public class ScoreHUD
{
	Sprite toursBackGreen;
	//------------------------------------------
	byte prevTeam= -99;
	//------------------------------------------
	float capRedY=0.0f;
	/**
	 * Together with capRedY above, records the resting Y that update() last gave each panel: -45
	 * for the active team and -70 for the other, read back with getY() right after every
	 * setPosition.
	 */
	float capBlueY=0.0f;
	/**
	 * Set once at the end of the constructor to the green panel's starting Y of -45; update() does
	 * not move the green panel.
	 */
	float capGreenY=0.0f;
	//------------------------------------------
	public boolean isHided = false;
	//------------------------------------------
	final CapHUD hud;
	//------------------------------------------
	TextureRegion capBackRedRegion;
	TextureRegion capBackBlueRegion;
	TiledTextureRegion smallCapsRegion;
	/**
	 * Used only by textsBackRed; textsBackBlue and textsBackTours each load their own region from
	 * the same asset.
	 */
	TextureRegion CapsTextsBack;
	//------------------------------------------
	Sprite capBackRed;
	Sprite capBackBlue;
	Sprite toursGreen;
	//------------------------------------------
	TiledSprite[] smallCapsRed;
	/**
	 * Three icons per team, where index i shows the state of Team1Status[i] or Team2Status[i] in
	 * update().
	 */
	TiledSprite[] smallCapsBlue;
	//------------------------------------------
	Sprite textsBackRed;
	Sprite textsBackBlue;
	Sprite textsBackTours;
	//------------------------------------------
	ChangeableText tourNamber;
	ChangeableText Team1Points;
	/**
	 * Team1Points belongs to the red panel and Team2Points to the blue one; both are created with
	 * room for 4 characters, which matches the four digit-count positions used in updatePoints.
	 */
	ChangeableText Team2Points;
	//------------------------------------------
	MoveYModifier moveRedIn;
	/**
	 * The In variants slide Y from -70 to -45 over 0.5 s and the Out variants go back from -45 to
	 * -70, so the active panel hangs 25 units lower than the idle one.
	 */
	MoveYModifier moveRedOut;
	MoveYModifier moveBlueIn;
	MoveYModifier moveBlueOut;
	//------------------------------------------
	AlphaModifier fadeRedIn;
	/**
	 * The fades run between alpha 0.5 and 1.0 over 0.5 s, so the idle team's panel stays half
	 * transparent rather than disappearing.
	 */
	AlphaModifier fadeRedOut;
	AlphaModifier fadeBlueIn;
	AlphaModifier fadeBlueOut;
	//------------------------------------------
	ParallelEntityModifier redIn;
	/**
	 * Each pairs a slide with a fade of the same 0.5 s length, so both parts end together;
	 * update() registers the In pair directly and the Out pair as a clone.
	 */
	ParallelEntityModifier redOut;
	ParallelEntityModifier blueIn;
	ParallelEntityModifier blueOut;

	/**
	 * Constructor
	 */
	public ScoreHUD(CapHUD hud)
	{
		//--------------------------------------------------------------------------------
		this.hud = hud;
		//--------------------------------------------------------------------------------
		this.capBackRedRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.hud.hudTexture, this.hud.game, "HudAndMenu/hudredback.png");
		this.capBackBlueRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.hud.hudTexture, this.hud.game, "HudAndMenu/hudblueback.png");
		//--------------------------------------------------------------------------------
		this.smallCapsRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.hud.hudTexture, this.hud.game, "HudAndMenu/caps_small.png", 5, 1);
		//--------------------------------------------------------------------------------
		this.CapsTextsBack = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.hud.hudTexture, this.hud.game, "HudAndMenu/hudbackgigits.png");
		//--------------------------------------------------------------------------------
		this.capBackRed = new Sprite(220f,-45f, this.capBackRedRegion);
		// Standard source-alpha blending, set on every faded element so that the AlphaModifier
		// values actually show as translucency.
		this.capBackRed.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.capBackBlue = new Sprite(420f,-45f, this.capBackBlueRegion);
		this.capBackBlue.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// The turn panel reuses the HUD's shared button region, tinted green through the colour
		// multiplier (R 0.3, G 1.0, B 0.3).
		this.toursGreen = new Sprite(340f,-45f, this.hud.button);
		this.toursGreen.setColor(0.3f, 1.0f, 0.3f);
		this.toursGreen.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		//--------------------------------------------------------------------------------
		this.smallCapsRed = new TiledSprite[3];
		this.smallCapsBlue = new TiledSprite[3];
		this.smallCapsRed[0] = new TiledSprite(30f,50f ,this.smallCapsRegion);
		this.smallCapsRed[0].setCurrentTileIndex(2, 0);
		this.smallCapsRed[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// In this AndEngine API the current tile index lives in the TiledTextureRegion, so each
		// icon gets its own region from caps_small.png (5 columns, 1 row); if regions were shared,
		// setting one icon's tile would change the others too.
		this.smallCapsRed[1] = new TiledSprite(60f,50f , BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.hud.hudTexture, this.hud.game, "HudAndMenu/caps_small.png", 5, 1));
		this.smallCapsRed[1].setCurrentTileIndex(3, 0);
		this.smallCapsRed[1].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.smallCapsRed[2] = new TiledSprite(90f,50f , BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.hud.hudTexture, this.hud.game, "HudAndMenu/caps_small.png", 5, 1));
		this.smallCapsRed[2].setCurrentTileIndex(4, 0);
		this.smallCapsRed[2].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		//--------------------------------------------------------------------------------
		this.smallCapsBlue[0] = new TiledSprite(30f,50f , BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.hud.hudTexture, this.hud.game, "HudAndMenu/caps_small.png", 5, 1));
		this.smallCapsBlue[0].setCurrentTileIndex(1, 0);
		this.smallCapsBlue[0].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.smallCapsBlue[1] = new TiledSprite(60f,50f , BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.hud.hudTexture, this.hud.game, "HudAndMenu/caps_small.png", 5, 1));
		this.smallCapsBlue[1].setCurrentTileIndex(0, 0);
		this.smallCapsBlue[1].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.smallCapsBlue[2] = new TiledSprite(90f,50f , BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.hud.hudTexture, this.hud.game, "HudAndMenu/caps_small.png", 5, 1));
		this.smallCapsBlue[2].setCurrentTileIndex(2, 0);
		this.smallCapsBlue[2].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		//--------------------------------------------------------------------------------
		this.textsBackRed = new Sprite(27f,72f,this.CapsTextsBack);
		this.textsBackRed.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.textsBackBlue = new Sprite(27f,72f,BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.hud.hudTexture, this.hud.game, "HudAndMenu/hudbackgigits.png"));
		this.textsBackBlue.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.textsBackTours = new Sprite(5f,45f,BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.hud.hudTexture, this.hud.game, "HudAndMenu/hudbackgigits.png"));
		// The turn number's backing and text are scaled down (0.8 and 0.7) to fit inside the
		// smaller green button panel.
		this.textsBackTours.setScale(0.8f);
		//--------------------------------------------------------------------------------
		this.tourNamber = new ChangeableText(45f,52f,this.hud.game.font,""+this.hud.game.gameLogic.TourNumber,HorizontalAlign.CENTER,3);
		this.tourNamber.setScale(0.7f);
		//--------------------------------------------------------------------------------
		this.Team1Points = new ChangeableText(64f,80f,this.hud.game.font,""+this.hud.game.gameLogic.PointsTeam1,HorizontalAlign.CENTER,4);
		// The counters rest at scale 0.9, which is also the start and end value of the pulse in
		// updatePoints, so the pulse returns each counter to its normal size.
		this.Team1Points.setScale(0.9f);
		this.Team1Points.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		//--------------------------------------------------------------------------------
		this.Team2Points = new ChangeableText(64f,80f,this.hud.game.font,""+this.hud.game.gameLogic.PointsTeam2,HorizontalAlign.CENTER,4);
		this.Team2Points.setScale(0.9f);
		this.Team2Points.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		//--------------------------------------------------------------------------------
		this.toursGreen.attachChild(this.textsBackTours);
		this.toursGreen.attachChild(this.tourNamber);
		//--------------------------------------------------------------------------------
		this.capBackRed.attachChild(this.textsBackRed);
		this.capBackRed.attachChild(this.Team1Points);
		this.capBackRed.attachChild(this.smallCapsRed[0]);
		this.capBackRed.attachChild(this.smallCapsRed[1]);
		this.capBackRed.attachChild(this.smallCapsRed[2]);
		//--------------------------------------------------------------------------------
		this.capBackBlue.attachChild(this.textsBackBlue);
		this.capBackBlue.attachChild(this.Team2Points);
		this.capBackBlue.attachChild(this.smallCapsBlue[0]);
		this.capBackBlue.attachChild(this.smallCapsBlue[1]);
		this.capBackBlue.attachChild(this.smallCapsBlue[2]);
		//--------------------------------------------------------------------------------
		this.hud.attachChild(this.capBackRed);
		this.hud.attachChild(this.capBackBlue);
		this.hud.attachChild(this.toursGreen);
		//--------------------------------------------------------------------------------
		this.moveRedIn = new MoveYModifier(0.5f, -70.0f, -45.0f);
		// Finished modifiers are dropped from the entity they run on, which lets update() register
		// the same redIn/blueIn instances again after calling reset().
		this.moveRedIn.setRemoveWhenFinished(true);
		this.moveRedOut = new MoveYModifier(0.5f, -45.0f, -70.0f);
		this.moveRedOut.setRemoveWhenFinished(true);
		//--------------------------------------------------------------------------------
		this.moveBlueIn = new MoveYModifier(0.5f, -70.0f, -45.0f);
		this.moveBlueIn.setRemoveWhenFinished(true);
		this.moveBlueOut = new MoveYModifier(0.5f, -45.0f, -70.0f);
		this.moveBlueOut.setRemoveWhenFinished(true);
		//--------------------------------------------------------------------------------
		this.fadeRedIn = new AlphaModifier(0.5f, 0.5f, 1.0f);
		this.fadeRedIn.setRemoveWhenFinished(true);
		this.fadeRedOut = new AlphaModifier(0.5f, 1.0f, 0.5f);
		this.fadeRedOut.setRemoveWhenFinished(true);
		//--------------------------------------------------------------------------------
		this.fadeBlueIn = new AlphaModifier(0.5f, 0.5f, 1.0f);
		this.fadeBlueIn.setRemoveWhenFinished(true);
		this.fadeBlueOut = new AlphaModifier(0.5f, 1.0f, 0.5f);
		this.fadeBlueOut.setRemoveWhenFinished(true);
		//--------------------------------------------------------------------------------
		this.redIn = new ParallelEntityModifier(this.moveRedIn, this.fadeRedIn);
		this.redIn.setRemoveWhenFinished(true);
		this.redOut = new ParallelEntityModifier(this.moveRedOut, this.fadeRedOut);
		this.redOut.setRemoveWhenFinished(true);
		//--------------------------------------------------------------------------------
		this.blueIn = new ParallelEntityModifier(this.moveBlueIn, this.fadeBlueIn);
		this.blueIn.setRemoveWhenFinished(true);
		this.blueOut = new ParallelEntityModifier(this.moveBlueOut, this.fadeBlueOut);
		this.blueOut.setRemoveWhenFinished(true);
		//--------------------------------------------------------------------------------
		this.capGreenY = this.toursGreen.getY();
	}

	/**
	 * Move camera to next selected cap
	 */
	public void moveToNearest()
	{
		//--------------------------------------------------------------------------------
		this.hud.game.gameLogic.moveCameraToNextCap();
	}

	/**
	 * Whether some other HUD element or the pause menu is shown
	 */
	public boolean isSomeShow()
	{
		// True when either the HUD reports that something else is shown or the pause HUD is
		// paused.
		return this.hud.isSomethingShow || this.hud.pauseHud.isPause;
	}

	/**
	 * Update points of the given team
	 * Change position of LED numbers - depends of number lenght (1,2,3,4)
	 * Make animation for LED numers
	 */
	public void updatePoints(int Team)
	{
		//------------------------------------------------------------------------
		if(Team == this.hud.game.gameLogic.TourTeam1)
		{
			// Pulse, first half: over 0.25 s the counter grows from 0.9 to 1.3 while colorIn keeps
			// red at 1 and drops green and blue from 1 to 0, tinting it red.
			final ScaleModifier scaleIn = new ScaleModifier(0.25f, 0.9f, 1.3f);
			scaleIn.setRemoveWhenFinished(true);
			final ColorModifier colorIn = new ColorModifier(0.25f, 1, 1, 1f, 0, 1, 0);
			colorIn.setRemoveWhenFinished(true);
			final ScaleModifier scaleOut = new ScaleModifier(0.25f, 1.3f, 0.9f);
			scaleOut.setRemoveWhenFinished(true);
			// Reverse of colorIn: green and blue climb back from 0 to 1 so the counter returns to
			// an untinted white as scaleOut shrinks it to 0.9.
			final ColorModifier colorOut = new ColorModifier(0.25f, 1, 1, 0, 1f, 0, 1);
			colorOut.setRemoveWhenFinished(true);
			// Built now but registered only by the listener below, so the shrink starts exactly
			// when the grow finishes.
			final ParallelEntityModifier parOut = new ParallelEntityModifier(colorOut,scaleOut);
			parOut.setRemoveWhenFinished(true);
			// The listener form of ParallelEntityModifier calls onModifierFinished when the grow
			// half ends; that callback repositions the text, swaps in the new score and starts
			// parOut.
			final ParallelEntityModifier parrIn= new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener()
			{
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem)
				{
				}
				//================================================================
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem)
				{
					//-------------------------------------------------------------------
					final String temp = "" +  ScoreHUD.this.hud.game.gameLogic.PointsTeam1;
					//-------------------------------------------------------------------
					//change LED position
					if(temp.length() == 1)
					{
						 // The score is read when the grow half ends, not when updatePoints is
						 // called. For example, 7 has length 1 and sits at x 64, 42 at x 61, 350
						 // at x 53 and 1250 at x 45, so each extra digit shifts the text left over
						 // its backing. Lengths above 4 match no branch and keep the previous x.
						 ScoreHUD.this.Team1Points.setPosition(64f,80f);
					}
					else if(temp.length() == 2)
					{
						 ScoreHUD.this.Team1Points.setPosition(61f,80f);
					}
					else if(temp.length() == 3)
					{
						 ScoreHUD.this.Team1Points.setPosition(53f,80f);
					}
					else if(temp.length() == 4)
					{
						 ScoreHUD.this.Team1Points.setPosition(45f,80f);
					}
					// Setting the text at the peak of the pulse hides the jump from the old number
					// to the new one.
					ScoreHUD.this.Team1Points.setText("" +  ScoreHUD.this.hud.game.gameLogic.PointsTeam1);
					 ScoreHUD.this.Team1Points.registerEntityModifier(parOut);
				}
			}, colorIn, scaleIn);
			parrIn.setRemoveWhenFinished(true);
			// A Team value equal to neither TourTeam1 nor TourTeam2 matches neither branch, so
			// nothing animates. Two calls within 0.25 s each register their own chain on the same
			// counter.
			this.Team1Points.registerEntityModifier(parrIn);
		}
		//---------------------------------------------------------------------
		else if(Team == this.hud.game.gameLogic.TourTeam2)
		{
			// Mirror of the team 1 branch, driving Team2Points from PointsTeam2 with identical
			// timings, colours and positions.
			final ScaleModifier scaleIn = new ScaleModifier(0.25f , 0.9f, 1.3f);
			scaleIn.setRemoveWhenFinished(true);
			final ColorModifier colorIn = new ColorModifier(0.25f ,1, 1, 1f, 0, 1, 0);
			colorIn.setRemoveWhenFinished(true);
			final ScaleModifier scaleOut = new ScaleModifier(0.25f , 1.3f, 0.9f );
			scaleOut.setRemoveWhenFinished(true);
			final ColorModifier colorOut = new ColorModifier(0.25f, 1, 1, 0, 1f, 0, 1);
			colorOut.setRemoveWhenFinished(true);
			final ParallelEntityModifier parOut = new ParallelEntityModifier(colorOut,scaleOut);
			parOut.setRemoveWhenFinished(true);
			final ParallelEntityModifier parrIn= new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener()
			{
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem)
				{
				}
				//================================================================
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem)
				{
					//-------------------------------------------------------------------
					final String temp = "" +  ScoreHUD.this.hud.game.gameLogic.PointsTeam2;
					//-------------------------------------------------------------------
					//change LED position
					if(temp.length() == 1)
					{
						 // Same digit-count table as for team 1: 1→64, 2→61, 3→53, 4→45.
						 ScoreHUD.this.Team2Points.setPosition(64f,80f);
					}
					else if(temp.length() == 2)
					{
						 ScoreHUD.this.Team2Points.setPosition(61f,80f);
					}
					else if(temp.length() == 3)
					{
						 ScoreHUD.this.Team2Points.setPosition(53f,80f);
					}
					else if(temp.length() == 4)
					{
						 ScoreHUD.this.Team2Points.setPosition(45f,80f);
					}
					//-------------------------------------------------------------------
					ScoreHUD.this.Team2Points.setText("" +  ScoreHUD.this.hud.game.gameLogic.PointsTeam2);
					// Hands the shrink-and-untint half to the counter, ending the pulse at scale
					// 0.9 and white.
					ScoreHUD.this.Team2Points.registerEntityModifier(parOut);
				}
			}, colorIn, scaleIn);
			parrIn.setRemoveWhenFinished(true);
			// Starts the chain; the new score appears about 0.25 s later and the pulse finishes at
			// about 0.5 s.
			this.Team2Points.registerEntityModifier(parrIn);
		}
	}
	
	/**
	 * Hide hud - set invisible
	 */
	public void hideScore()
	{
		// Visibility is touched only on a real change from shown to hidden; the children follow
		// their panels.
		if(!this.isHided)
		{
		 this.capBackRed.setVisible(false);
		 this.capBackBlue.setVisible(false);
		 this.toursGreen.setVisible(false);
		}
		// Set unconditionally, so repeated calls leave the flag true and do nothing else.
		this.isHided = true;
	}
	
	/**
	 * Show it - set visible
	 */
	public void showScore()
	{
		// Mirror of hideScore: shows the three panels only if they were hidden, then clears the
		// flag.
		if(this.isHided)
		{
		 this.capBackRed.setVisible(true);
		 this.capBackBlue.setVisible(true);
		 this.toursGreen.setVisible(true);
		}
		this.isHided = false;
	}

	/**
	 * Update the tour number and its position depending on its digit count
	 * Change position of textures depends on current player's tour
	 * Change graphics for ally and hostily caps - small caps graphics
	 */
	public void update()
	{
		//-------------------------------------------------------------------------------
		final String temp = "" + this.hud.game.gameLogic.TourNumber;
		// One digit sits at x 45 and two at x 39. A three-digit turn (the text holds up to 3)
		// matches neither branch and keeps the two-digit position.
		if(temp.length() == 1)
		{this.tourNamber.setPosition(45f,52f);}
		else if(temp.length() == 2)
		{this.tourNamber.setPosition(39f,52f);}
		//------------------------
		this.tourNamber.setText("" + this.hud.game.gameLogic.TourNumber);
		//-------------------------------------------------------------------------------------------
		if(this.hud.game.gameType == GameType.GAME_HUMAN_VS_CPU)
		{
			//-----------------------------------------------------------
			this.capBackBlue.setPosition(420f,-70f);
			// Against the CPU the red panel is always the lowered one and the blue one the raised
			// one, with no animation; prevTeam is not updated in this mode, so the branches below
			// never run here.
			this.capBackRed.setPosition(220f,-45.0f);
			//-----------------------------------------------------------
			this.capRedY = this.capBackRed.getY();
			// The Y values stored here are just the ones set by the two lines above: red -45, blue
			// -70.
			this.capBlueY = this.capBackBlue.getY();
		}
		//-----------------------------------------------------------------------------------------------------------------------
		else if(this.hud.game.gameLogic.CurrentTourTeam == this.hud.game.gameLogic.TourTeam1 && this.hud.game.gameLogic.CurrentTourTeam != this.prevTeam)
		{
			//------------------------------------------------------------------------------------------------------
			if(this.hud.game.gameLogic.CurrentTourTeam == this.hud.game.gameLogic.TourTeam1)
			{
				//-----------------------------------------------------------
				this.capBackBlue.setPosition(420f,-70f);
				// Team 1's turn starts: red snaps to -45 and blue to -70, then the modifiers below
				// animate both from their opposite ends. For example, blue is taken from -45 back
				// to -70 at half alpha, and red from -70 down to -45 at full alpha.
				this.capBackRed.setPosition(220f,-45.0f);
				//-----------------------------------------------------------------
				this.capRedY = this.capBackRed.getY();
				this.capBlueY = this.capBackBlue.getY();
			}
			//---------------------------------------------------------------------------------------------------------
			else if(this.hud.game.gameLogic.CurrentTourTeam  == this.hud.game.gameLogic.TourTeam2)
			{
				//---------------------------------------------------------------
				this.capBackBlue.setPosition(420f,-45f);
				this.capBackRed.setPosition(220f,-70.0f);
				//-----------------------------------------------------------------
				this.capRedY = this.capBackRed.getY();
				this.capBlueY = this.capBackBlue.getY();
			}
			//--------------------------------------------------------------------------------------------------------
			this.moveBlueOut.reset();
			// The templates are rewound before use. Only a clone of blueOut is registered, so the
			// template itself stays free for the next change of team.
			this.fadeBlueOut.reset();
			this.blueOut.reset();
			this.capBackBlue.registerEntityModifier(this.blueOut.clone());
			//---------------------------------------------------------------------------------------------------------
			this.textsBackRed.registerEntityModifier(this.fadeRedIn.clone());
			// The digit backings and counters get their own fade clones so they dim and brighten
			// together with their panels.
			this.textsBackBlue.registerEntityModifier(this.fadeBlueOut.clone());
			//---------------------------------------------------------------------------------------------------------
			this.Team2Points.registerEntityModifier(this.fadeBlueOut.clone());
			// Team 1's counter fades up to alpha 1 while team 2's fades down to 0.5.
			this.Team1Points.registerEntityModifier(this.fadeRedIn.clone());
			//------------------------------------------------------------------------------------------------------------
			this.moveRedIn.reset();
			// redIn is registered itself rather than as a clone, so it must be rewound with its
			// parts; a modifier left in the finished state from the last change would have no
			// effect when registered again.
			this.fadeRedIn.reset();
			this.redIn.reset();
			// Recording the current team means this branch runs once per change of turn, not on
			// every update() call.
			this.capBackRed.registerEntityModifier(this.redIn);
			//-------------------------------------------------
			this.prevTeam = this.hud.game.gameLogic.CurrentTourTeam;
		}
		//----------------------------------------------------------------------------------------------------------------------
		else if (this.hud.game.gameLogic.CurrentTourTeam  == this.hud.game.gameLogic.TourTeam2 && this.hud.game.gameLogic.CurrentTourTeam != this.prevTeam)
		{
			//---------------------------------------------------------------------------------------------------------
			if(this.hud.game.gameLogic.CurrentTourTeam  == this.hud.game.gameLogic.TourTeam1)
			{
				//------------------------------------------------------------------------
				this.capBackBlue.setPosition(420f,-45f);
				this.capBackRed.setPosition(220f,-70.0f);
				//-----------------------------------------------------------------
				this.capRedY = this.capBackRed.getY();
				this.capBlueY = this.capBackBlue.getY();
			}
			//---------------------------------------------------------------------------------------------------------
			else if(this.hud.game.gameLogic.CurrentTourTeam  == this.hud.game.gameLogic.TourTeam2)
			{
				//----------------------------------------------
				this.capBackBlue.setPosition(420f,-70f);
				// Team 2's turn starts: blue snaps to the lowered -45 and red to -70 before the
				// slide and fade modifiers below animate them.
				this.capBackRed.setPosition(220f,-45.0f);
				//-----------------------------------------------------------------
				this.capRedY = this.capBackRed.getY();
				this.capBlueY = this.capBackBlue.getY();
			}
			//----------------------------------------------------------------------------------------------------------
			this.moveRedOut.reset();
			this.fadeRedOut.reset();
			this.redOut.reset();
			// As in the team 1 branch, only a clone of the Out template runs, here taking red back
			// up to -70 at half alpha.
			this.capBackRed.registerEntityModifier(this.redOut.clone());
			//-------------------------------------------------------------------------------------------------------------
			this.textsBackRed.registerEntityModifier(this.fadeRedOut.clone());
			this.textsBackBlue.registerEntityModifier(this.fadeBlueIn.clone());
			//-------------------------------------------------------------------------------------------------------------
			this.Team2Points.registerEntityModifier(this.fadeBlueIn.clone());
			// Team 1's counter dims to 0.5 while team 2's brightens to 1.
			this.Team1Points.registerEntityModifier(this.fadeRedOut.clone());
			//------------------------------------------------------------------------------------------------------------
			this.moveBlueIn.reset();
			this.fadeBlueIn.reset();
			this.blueIn.reset();
			// blueIn is registered directly after its reset, in the same way redIn is in the team
			// 1 branch.
			this.capBackBlue.registerEntityModifier(this.blueIn);
			//-------------------------------------------------
			this.prevTeam = this.hud.game.gameLogic.CurrentTourTeam;
		}
		//-----------------------------------------------------------------------------------
		//red 1
		if( this.hud.game.gameLogic.Team1Status[0] == Cap.isNotMovedInTour)
		{
			// Red icon tiles: not moved this turn → 3, moved → 4, out of the table → 2. A status
			// value outside these three leaves the icon's tile unchanged.
			this.smallCapsRed[0].setCurrentTileIndex(3, 0);
		}
		else if( this.hud.game.gameLogic.Team1Status[0] == Cap.isMovedInTour)
		{
			this.smallCapsRed[0].setCurrentTileIndex(4, 0);
		}
		else if ( this.hud.game.gameLogic.Team1Status[0] == Cap.isOutOfTable)
		{
			this.smallCapsRed[0].setCurrentTileIndex(2, 0);
		}
		//red 2
		if( this.hud.game.gameLogic.Team1Status[1] == Cap.isNotMovedInTour)
		{
			this.smallCapsRed[1].setCurrentTileIndex(3, 0);
		}
		else if( this.hud.game.gameLogic.Team1Status[1] == Cap.isMovedInTour)
		{
			this.smallCapsRed[1].setCurrentTileIndex(4, 0);
		}
		else if ( this.hud.game.gameLogic.Team1Status[1] == Cap.isOutOfTable)
		{
			this.smallCapsRed[1].setCurrentTileIndex(2, 0);
		}
		//red 3
		if( this.hud.game.gameLogic.Team1Status[2] == Cap.isNotMovedInTour)
		{
			this.smallCapsRed[2].setCurrentTileIndex(3, 0);
		}
		else if( this.hud.game.gameLogic.Team1Status[2] == Cap.isMovedInTour)
		{
			this.smallCapsRed[2].setCurrentTileIndex(4, 0);
		}
		else if ( this.hud.game.gameLogic.Team1Status[2] == Cap.isOutOfTable)
		{
			this.smallCapsRed[2].setCurrentTileIndex(2, 0);
		}
		//blue 1
		if( this.hud.game.gameLogic.Team2Status[0] == Cap.isNotMovedInTour)
		{
			// Blue icon tiles: not moved → 0, moved → 1, out of the table → 2. Tile 2 is the same
			// for both teams.
			this.smallCapsBlue[0].setCurrentTileIndex(0, 0);
		}
		else if( this.hud.game.gameLogic.Team2Status[0] == Cap.isMovedInTour)
		{
			this.smallCapsBlue[0].setCurrentTileIndex(1, 0);
		}
		else if ( this.hud.game.gameLogic.Team2Status[0] == Cap.isOutOfTable)
		{
			this.smallCapsBlue[0].setCurrentTileIndex(2, 0);
		}
		//blue 2
		if( this.hud.game.gameLogic.Team2Status[1] == Cap.isNotMovedInTour)
		{
			this.smallCapsBlue[1].setCurrentTileIndex(0, 0);
		}
		else if( this.hud.game.gameLogic.Team2Status[1] == Cap.isMovedInTour)
		{
			this.smallCapsBlue[1].setCurrentTileIndex(1, 0);
		}
		else if ( this.hud.game.gameLogic.Team2Status[1] == Cap.isOutOfTable)
		{
			this.smallCapsBlue[1].setCurrentTileIndex(2, 0);
		}
		//blue 3
		if( this.hud.game.gameLogic.Team2Status[2] == Cap.isNotMovedInTour)
		{
			this.smallCapsBlue[2].setCurrentTileIndex(0, 0);
		}
		else if( this.hud.game.gameLogic.Team2Status[2] == Cap.isMovedInTour)
		{
			this.smallCapsBlue[2].setCurrentTileIndex(1, 0);
		}
		else if ( this.hud.game.gameLogic.Team2Status[2] == Cap.isOutOfTable)
		{
			// Each of the six icons is refreshed on every update() call, whatever the game type
			// and whether or not the team changed.
			this.smallCapsBlue[2].setCurrentTileIndex(2, 0);
		}
	}
}
