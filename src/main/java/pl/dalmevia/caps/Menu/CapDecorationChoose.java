/*
 * Lets the player put a decoration on each of three caps: the caps stand in a column on the left,
 * and a scrollable grid of every decoration, each drawn on a cap sprite, fills the right. Touching
 * a cap makes it the target and starts a pulsing scale loop on it. A tap or a hold on a grid item
 * flies a copy of that decoration onto the target cap, writes the choice into
 * main.capDecorationsIDX and SharedPreferences, and moves the target on to the next cap. The grid
 * scrolls when the finger drags anywhere or drags the thumb on the track at the right edge, and
 * items fade as they near the top or bottom edge. All touches enter through onSceneTouchEvent,
 * which feeds the scroll, hold and click detectors that call back into this class.
 */
package pl.dalmevia.caps.Menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;
import org.anddev.andengine.input.touch.detector.HoldDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCircularOut;

import pl.dalmevia.caps.GameLogics.GameType;

public class CapDecorationChoose extends MenuScene implements Scene.IOnSceneTouchListener,
		ScrollDetector.IScrollDetectorListener, MenuScene.IOnMenuItemClickListener, HoldDetector.IHoldDetectorListener, ClickDetector.IClickDetectorListener 
{
	/**
	 * Menu item IDs; onMenuItemClicked compares getID() against these to tell the back button from
	 * the next button.
	 */
	int LEVELS_BACK = 0;
	int LEVELS_NEXT = 1;

	/**
	 * Origin of the grid: TranslationX shifts every column right, and TranslationY is the top
	 * row's Y as well as the line above which items start to fade.
	 */
	int TranslationX = 80;
	int TranslationY = 80;
	
	int numLevels = 70;
	int numColumns = 6;
	public int gapX = 40; // odl. X
	public int gapY = 45; // odl. miedzy levelami w px
	/**
	 * Highest row index, used inclusively in loadIcons, so the grid has 14 rows of numColumns
	 * slots, 84 in all; slots past the number of decoration regions stay empty.
	 */
	int numRowns = 13;

	/**
	 * Bottom edge (row Y plus 50) of the lowest grid item, worked out in loadIcons; it sets how
	 * far the grid may scroll up.
	 */
	public float maxY = 0;

	ScrollDetector scrollDetector;
	HoldDetector holdDetector;
	ClickDetector clickDetector;
	Main main;
	/**
	 * Height of the bottom band in pixels: an item whose Y passes CAMERA_HEIGHT - downVisible -
	 * its height starts to fade out.
	 */
	int downVisible = 135;

	GradualScaleMenuItemDecorator returnItem;
	GradualScaleMenuItemDecorator nextItem;

	int posX;
	int posY;

	GameType menuType = GameType.GAME_HUMAN_VS_CPU;

	/**
	 * Every grid item, each a cap sprite whose last child is its decoration icon; the scroll,
	 * hover, click and hold code all walk this list, and the fade code relies on the icon being
	 * the last child.
	 */
	ArrayList <DecorationSprite> decorationsSpriteList = new ArrayList <DecorationSprite> ();

	/**
	 * Total scroll offset applied to the grid, kept at or below zero: zero is the initial layout
	 * and negative values mean the grid has moved up.
	 */
	float sumaryDistanceY = 0;

	
	Camera camera;
	/**
	 * Last finger position while the scrollbar thumb is dragged, set on a touch down over the
	 * thumb and updated on each move.
	 */
	private float mLastX;
	private float mLastY;
	MoveYModifier moveMethodOut;
	MoveYModifier moveMethodIn;
	Sprite nextSprite;
	Sprite backSprite;
	Rectangle whiteRect;
	Rectangle whiteRectback;
	Sprite greenRect;

	/**
	 * True while a drag that started on the scrollbar thumb is under way, which switches onScroll
	 * to thumb mode; cleared on touch up or cancel.
	 */
	public boolean isScrollTouched = false;
	
	/**
	 * The three cap sprites on the left, indexed like main.capDecorationsIDX; their screen
	 * positions are in cpapsPos.
	 */
	Sprite [] capsss = new Sprite[3] ;
	Sprite [] capssDeco = new Sprite[3] ;
	
	Vector2 [] cpapsPos = new Vector2[3];
	/**
	 * Index 0 to 2 of the cap that the next chosen decoration goes to.
	 */
	public int idCapSelected = 0;
	boolean isBlue = false;
	
	/**
	 * One shared pulse, scaling 1 to 0.8 and back over one second, repeated without end (loop
	 * count -1); setIdSelected moves it between caps, so only one cap pulses at a time.
	 */
	LoopEntityModifier selLoop = new LoopEntityModifier(
			new SequenceEntityModifier(new 
					ScaleModifier(0.5f, 1f, 0.8f),new ScaleModifier(0.5f, 0.8f, 1f)), -1);

	
	public CapDecorationChoose(final Camera pCamera, Main main, GameType menuType, boolean isBlue) 
	{
		super(pCamera);

		this.isBlue = isBlue;
		TranslationY = 80;
		
		
		main.chooseScene = this;

		// Full-screen black layer at 60% opacity; attached to the background sprite below, it dims
		// the background picture.
		whiteRectback = new Rectangle(0, 0, Main.CAMERA_WIDTH, Main.CAMERA_HEIGHT);


		whiteRectback.setColor(0,0,0);
		whiteRectback.setAlpha(0.6f);

		camera = pCamera;
		this.main = main;
		this.menuType = menuType;

		scrollDetector = new ScrollDetector(this);
		scrollDetector.setEnabled(true);

		// Press timing: a tap released within 150 ms counts as a click, while a press kept for 151
		// ms or more and moving no more than 15 px counts as a hold; onClick and onHoldFinished
		// both pass the item to doAction.
		holdDetector = new HoldDetector(this);
		holdDetector.setTriggerHoldMinimumMilliseconds(151);
		holdDetector.setEnabled(true);
		
		clickDetector = new ClickDetector(this);
		clickDetector.setTriggerClickMaximumMilliseconds(150);
		clickDetector.setEnabled(true);

		

		registerUpdateHandler(holdDetector);
		holdDetector.setTriggerHoldMaximumDistance(15.0f);


		setOnSceneTouchListener(this);

		// Scrollbar track at the right edge, 15 px wide and 422 px tall, in 20% white; the thumb
		// greenRect is its child, so the thumb's Y is measured from the top of the track.
		whiteRect = new Rectangle(770, 20, 15, 422);

		whiteRect.setColor(1, 1, 1);
		whiteRect.setAlpha(0.2f);


		greenRect = new Sprite(-7, 3, main.scroll);
		whiteRect.attachChild(greenRect);


		attachChild(whiteRect);

		returnItem = main.creteBackItem(LEVELS_BACK);
		nextItem = main.creteNextItem(LEVELS_NEXT);

		backSprite = new Sprite(0, 0, main.backMainRegion);
		backSprite.attachChild(whiteRectback);


		// Cap slots stacked 95 px apart; doAction aims flying decorations at these points plus the
		// 14 px inset.
		cpapsPos[0] = new Vector2(35, 80);
		cpapsPos[1] = new Vector2(35, 175);
		cpapsPos[2] = new Vector2(35, 270);
		
		// Both branches build the same three touchable caps and differ only in texture; each cap's
		// handler reacts only to ACTION_DOWN, plays the press sound and makes its own index the
		// target, and it returns true for every action.
		if (!isBlue){
		capsss[0] = new Sprite(cpapsPos[0].x,cpapsPos[0].y,main.capRedRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					CapDecorationChoose.this.main.playPressSound();
					idCapSelected = 0; 
					setIdSelected(idCapSelected);
				}
				return true;
			}
			
		};
		capsss[1] = new Sprite(cpapsPos[1].x,cpapsPos[1].y,main.capRedRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					CapDecorationChoose.this.main.playPressSound();
					idCapSelected = 1; 
					setIdSelected(idCapSelected);
				}
				return true;
			}
			
		};
		capsss[2] = new Sprite(cpapsPos[2].x,cpapsPos[2].y,main.capRedRegion){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					CapDecorationChoose.this.main.playPressSound();
							idCapSelected = 2; 
					setIdSelected(idCapSelected);
				}
				return true;
			}
			
		};
		}else{
			capsss[0] = new Sprite(cpapsPos[0].x,cpapsPos[0].y,main.capBlueRegion){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						CapDecorationChoose.this.main.playPressSound();
						idCapSelected = 0; 
						setIdSelected(idCapSelected);
					}
					return true;
				}
				
			};
			capsss[1] = new Sprite(cpapsPos[1].x,cpapsPos[1].y,main.capBlueRegion){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						CapDecorationChoose.this.main.playPressSound();
						idCapSelected = 1; 
						setIdSelected(idCapSelected);
					}
					return true;
				}
				
			};
			capsss[2] = new Sprite(cpapsPos[2].x,cpapsPos[2].y,main.capBlueRegion){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						CapDecorationChoose.this.main.playPressSound();
						idCapSelected = 2; 
						setIdSelected(idCapSelected);
					}
					return true;
				}
				
			};
		}
		
		
		registerTouchArea(capsss[0]);
		registerTouchArea(capsss[1]);
		registerTouchArea(capsss[2]);
		
		// An index of -1 means the cap has no decoration yet; otherwise the saved one is shown at
		// the 14 px inset that doAction also uses.
		if (main.capDecorationsIDX[0]!=-1)
		capsss[0].attachChild(new Sprite(14, 14, main.TextureRegionDecorations[main.capDecorationsIDX[0]]));
		if (main.capDecorationsIDX[1]!=-1)
		capsss[1].attachChild(new Sprite(14, 14, main.TextureRegionDecorations[main.capDecorationsIDX[1]]));
		if (main.capDecorationsIDX[2]!=-1)
		capsss[2].attachChild(new Sprite(14, 14, main.TextureRegionDecorations[main.capDecorationsIDX[2]]));
		
		
		attachChild(capsss[0]);
		attachChild(capsss[1]);
		attachChild(capsss[2]);
		
		
		setIdSelected(idCapSelected);

		
		loadIcons();

		addMenuItem(returnItem);
		addMenuItem(nextItem);

		setOnMenuItemClickListener(this);

		setBackground(new SpriteBackground(backSprite));
		setBackgroundEnabled(true);

		buildAnimations();

		returnItem.setPosition(26, 400);
		nextItem.setPosition(680,400);
		

		
	}
	
	/**
	 * Moves the selection highlight: stops every cap's modifiers and sets its scale back to 1, so
	 * a cap stopped mid-pulse is not left shrunk, then rewinds the shared loop and runs it on cap
	 * id; id must be 0, 1 or 2.
	 */
	public void setIdSelected(int id){
		idCapSelected = id;
		capsss[0].clearEntityModifiers();
		capsss[1].clearEntityModifiers();
		capsss[2].clearEntityModifiers();
		capsss[0].setScale(1f);
		capsss[1].setScale(1f);
		capsss[2].setScale(1f);
		selLoop.reset();
		capsss[id].registerEntityModifier(selLoop);
		
	}

	/**
	 * Builds the grid column by column after setting the scroll offset back to zero. The slot
	 * index is numColumns*j + i - 1, with i the 1-based column and j the row, so i=2, j=3 gives
	 * 6*3+1 = 19. Each item is a dimmed cap with the decoration icon as a child at (14,14), placed
	 * at X = (iconWidth + gapX)*i + TranslationX and Y = (iconHeight + gapY)*j + TranslationY.
	 */
	public void loadIcons() 
	{
		posX = 0;
		posY = 0;
		maxY = 0;
		 
		sumaryDistanceY = 0;
		
		greenRect.setPosition(-7, Math.abs(sumaryDistanceY / 2));

		for (int i = 1; i <= numColumns; i++) 
		{
			for (int j = 0; j <= numRowns; j++)
			{

				// Skips slots beyond the last decoration region, which can leave the last row
				// partly empty.
				if ((numColumns * j + i - 1) < main.TextureRegionDecorations.length)
				{
			
					TextureRegion tmpRegion = main.TextureRegionDecorations[(numColumns * j + i - 1)];

					
					posX = (tmpRegion.getWidth()+gapX)*i + TranslationX;
					posY = (tmpRegion.getHeight()+gapY)* j 	+ TranslationY
								+ (int)sumaryDistanceY;


					DecorationSprite cap;
					
					
					
					if (isBlue)
					cap = new DecorationSprite(
							posX, posY,
							main.capBlueRegion);
					else	
					cap = new DecorationSprite(
							posX, posY,
							main.capRedRegion);
					
					// Grid caps are drawn gray with alpha blending, so the alpha values set below
					// fade them behind their icons.
					cap.setColor(0.5f, 0.5f, 0.5f);
					cap.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					// The cap and its icon share the slot index as ID; doAction uses it to pick
					// the decoration region and to store the choice.
					cap.ID = numColumns * j + i - 1;
					
					
					
					DecorationSprite tmpIcon = new DecorationSprite(
							14, 14,
							tmpRegion);
					tmpIcon.ID = numColumns * j + i - 1;
					
					tmpIcon.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					cap.attachChild(tmpIcon);
					
					// Same fade rule as in onScroll, except that an icon above the top line starts
					// here from 0.3 instead of 1. Example: an item at Y 30 is 50 px over the line,
					// giving cap alpha 0.3 - 50/400 = 0.175.
					if (cap.getY()<TranslationY)
					{
						cap.setAlpha(0.3f- Math.abs((cap.getY() - TranslationY))/400); // ukryte za gora
						cap.getLastChild().setAlpha(0.3f- Math.abs((cap.getY() - TranslationY))/100); // ukryte za gora
					}else 
					if (cap.getY()>Main.CAMERA_HEIGHT - downVisible - cap.getHeight())
					{
						float c = (cap.getY() - (Main.CAMERA_HEIGHT - downVisible  - cap.getHeight()));
						cap.setAlpha(0.3f- Math.abs((c/400)));
						cap.getLastChild().setAlpha(1f- Math.abs((c/100)));
						
					}else {
						cap.setAlpha(0.3f);
						cap.getLastChild().setAlpha(1);
					}
					 
					
					
					
					greenRect.setPosition(-7, (Math.abs(sumaryDistanceY
							/ 3.1f)));

					decorationsSpriteList.add(cap);
					
					attachChild(cap);

					// Keeps maxY at the largest row Y plus 50 seen so far.
					if (posY + 50 >= maxY)
					{
						maxY = posY + 50;
					}
				}
				 
			}
		}

	}

 

	/**
	 * Moves every grid item by the same vertical step, then refreshes the fades and the thumb. In
	 * thumb mode the finger's move is multiplied by -3.1, so dragging the thumb down 10 px scrolls
	 * the grid up 31 px, and the thumb, placed at |offset|/3.1, moves the same 10 px with the
	 * finger. Otherwise the detector's step is used as it is, so the grid follows the finger.
	 */
	@Override
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent,
			float pDistanceX, float pDistanceY) {

		final float touchX = pTouchEvent.getX();
		final float touchY = pTouchEvent.getY();

		if (isScrollTouched) 
		{
			switch (pTouchEvent.getAction()) 
			{
			case TouchEvent.ACTION_UP:
				isScrollTouched = false;
				break;
			case TouchEvent.ACTION_CANCEL:
				isScrollTouched = false;
				break;
			case TouchEvent.ACTION_MOVE:
				// The delta is taken from the last recorded position rather than from the
				// detector's distance, and the last position is then updated for the next move.
				float distanceY = touchY - this.mLastY;
				mLastX = touchX;
				mLastY = touchY;
				
				distanceY = -distanceY*3.1f;

				// A step is applied only if the new offset stays in (-(maxY + shadow height + gapY
				// - CAMERA_HEIGHT), 0]; a step that would cross either end is dropped whole rather
				// than clamped. Example: if maxY + shadow height + gapY came to 1000 and the
				// camera were 480 high, the offset could lie in (-520, 0].
				if ((sumaryDistanceY + distanceY) <= 0
						&& (sumaryDistanceY + distanceY) > -(maxY
									+ main.capShadowRegion.getHeight() + gapY - Main.CAMERA_HEIGHT ))
				{
					
					sumaryDistanceY = sumaryDistanceY + distanceY;

					for (Iterator<DecorationSprite> i = decorationsSpriteList.iterator(); i
							.hasNext();) {
						final DecorationSprite tmpSprite = i.next();

						tmpSprite.setPosition(tmpSprite.getX(), tmpSprite.getY() + distanceY);
						
						
						// Fade by distance d past an edge: above TranslationY the cap gets 0.3 -
						// d/400 and its icon 1 - d/100, so an icon 100 px above the line is fully
						// transparent. Past the bottom line the same formulas use the distance
						// below it. Inside the band the cap stays at 0.3 and the icon is opaque.
						if (tmpSprite.getY()<TranslationY)
						{
							tmpSprite.setAlpha(0.3f- Math.abs((tmpSprite.getY() - TranslationY))/400); // ukryte za gora
							tmpSprite.getLastChild().setAlpha(1f- Math.abs((tmpSprite.getY() - TranslationY))/100); // ukryte za gora
						}else 
						if (tmpSprite.getY()>Main.CAMERA_HEIGHT - downVisible - tmpSprite.getHeight())
						{
							float c = (tmpSprite.getY() - (Main.CAMERA_HEIGHT - downVisible  - tmpSprite.getHeight()));
							tmpSprite.setAlpha(0.3f- Math.abs((c/400)));
							tmpSprite.getLastChild().setAlpha(1f- Math.abs((c/100)));
							
						}else {
							tmpSprite.setAlpha(0.3f);
							tmpSprite.getLastChild().setAlpha(1);
						}
						 
						
					}

					greenRect.setPosition(-7,
							 (Math.abs(sumaryDistanceY / 3.1f)));
				}

				break;
			}

		} else 
		{
			// Plain drag: the same range check and per-item update as thumb mode, using the
			// detector's distance without scaling.
			if ((sumaryDistanceY + pDistanceY )<= 0
					&& ((sumaryDistanceY + pDistanceY) > -(maxY + main.capShadowRegion.getHeight() + gapY - Main.CAMERA_HEIGHT ))) {
				sumaryDistanceY = sumaryDistanceY + pDistanceY;

				for (Iterator<DecorationSprite> i = decorationsSpriteList.iterator(); i
						.hasNext();) {
					final DecorationSprite tmpIcon = i.next();

					tmpIcon.setPosition(tmpIcon.getX(), tmpIcon.getY()
							+ pDistanceY);
					
					if (tmpIcon.getY()<TranslationY)
					{
						tmpIcon.setAlpha(0.3f- Math.abs((tmpIcon.getY() - TranslationY))/400); // ukryte za gora
						tmpIcon.getLastChild().setAlpha(1f- Math.abs((tmpIcon.getY() - TranslationY))/100); // ukryte za gora
					}else 
					if (tmpIcon.getY()>Main.CAMERA_HEIGHT - downVisible - tmpIcon.getHeight())
					{
						float c = (tmpIcon.getY() - (Main.CAMERA_HEIGHT - downVisible  - tmpIcon.getHeight()));
						tmpIcon.setAlpha(0.3f- Math.abs((c/400)));
						tmpIcon.getLastChild().setAlpha(1f- Math.abs((c/100)));
						
					}else {
						tmpIcon.setAlpha(0.3f);
						tmpIcon.getLastChild().setAlpha(1);
					}
					 
					
				}

				greenRect.setPosition(-7, (Math.abs(sumaryDistanceY / 3.1f)));
			}
		}

	}

 

	/**
	 * Entry point for every touch on the scene. A down on the thumb sets thumb mode before the
	 * event is passed on, so onScroll already sees the flag on the first move. The event then goes
	 * to the scroll, hold and click detectors, and any grid item under the finger grows to 1.1
	 * while the rest return to 1. Returns true for every event.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent) {

		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{
			if (greenRect.contains(pSceneTouchEvent.getX(),
					pSceneTouchEvent.getY()))
			{ 
				this.mLastX = pSceneTouchEvent.getX();
				this.mLastY = pSceneTouchEvent.getY();

				isScrollTouched = true;
			} 
			
		}
		scrollDetector.onTouchEvent(pSceneTouchEvent);
		
		holdDetector.onTouchEvent(pSceneTouchEvent);
		clickDetector.onTouchEvent(pSceneTouchEvent);
		
		for (Iterator<DecorationSprite> i = decorationsSpriteList.iterator(); i
				.hasNext();) {
			final DecorationSprite tmpIcon = i.next();

			if (tmpIcon.contains(pSceneTouchEvent.getX(),
					pSceneTouchEvent.getY())) {
				tmpIcon.setScale(1.1f);
			}

			if (!tmpIcon.contains(pSceneTouchEvent.getX(),
					pSceneTouchEvent.getY())) {
				tmpIcon.setScale(1f);
			}

		}
		// On lift every item goes back to normal size, since the hover pass above may have left
		// the item under the finger enlarged.
		if (TouchEvent.ACTION_UP == pSceneTouchEvent.getAction()) {
			for (Iterator<DecorationSprite> i = decorationsSpriteList.iterator(); i
					.hasNext();) {
				final DecorationSprite tmpIcon = i.next();

				tmpIcon.setScale(1f);

			}
			// A thumb press lifted before the scroll threshold never reaches onScroll.
			isScrollTouched = false;
		}
		return true;
	}
	
	/**
	 * Back leaves without changing the choices. Next first replaces any -1 slot with decoration 0,
	 * so every cap has one, and then resets the target to cap 0. Both buttons leave through
	 * back(), refresh main.levelIconsScene when it exists and clear main.chooseScene.
	 */
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {
		if (pMenuItem.getID() == LEVELS_BACK) 
		{
			main.playBackSound();
			if (main.levelIconsScene!= null)
				main.levelIconsScene.reloadIcons();
			back();
			main.chooseScene = null;
			
		}else if (pMenuItem.getID() == LEVELS_NEXT) 
		{
			if (main.capDecorationsIDX[0]==-1)
				main.capDecorationsIDX[0]=0;
			if (main.capDecorationsIDX[1]==-1)
				main.capDecorationsIDX[1]=0;
			if (main.capDecorationsIDX[2]==-1)
				main.capDecorationsIDX[2]=0;
				
			back();
			if (main.levelIconsScene!= null)
				main.levelIconsScene.reloadIcons();
			main.chooseScene = null;
			idCapSelected = 0;
			setIdSelected(idCapSelected);
			
		}
		
		return true;
	}

	/**
	 * Fired for a tap released within 150 ms; every grid item under the point is passed to
	 * doAction.
	 */
	@Override
	public void onClick(ClickDetector pClickDetector, TouchEvent pTouchEvent) 
	{
		for (Iterator<DecorationSprite> i = decorationsSpriteList.iterator(); i
				.hasNext();) 
		{
			final DecorationSprite tmpIcon = i.next();

			if (tmpIcon.contains(pTouchEvent.getX(),
					pTouchEvent.getY()))
			{
				doAction(tmpIcon,pTouchEvent.getX(),
						pTouchEvent.getY());
			}
		 }
	}
	
	/**
	 * True while a decoration is flying to a cap; doAction ignores new picks until the flight
	 * ends.
	 */
	boolean isFlaying = false;
	
	/**
	 * Handles a pick of grid item spr. The target cap index is copied into sel at the start, so
	 * the flight and the final attach go to the cap that was selected when the pick began, even if
	 * the selection changes during the flight. The end point is that cap's position plus 14, the
	 * inset where a decoration sits on a cap.
	 */
	public void doAction(final DecorationSprite spr,float x, float y)
	{
		if (!isFlaying){
			float s_x = 0;
			float s_y = 0;
			int sel = idCapSelected;
			float e_x = cpapsPos[sel].x + 14;
			float e_y = cpapsPos[sel].y + 14;
			
				main.playPressSound();
			for (Iterator<DecorationSprite> i = decorationsSpriteList.iterator(); i
					.hasNext();) 
			{
				final DecorationSprite tmpIcon = i.next();
				// Matches by ID. When found, the flight starts from that item's current on-screen
				// position, any empty (-1) slot is filled with decoration 0, and the target slot
				// gets this decoration index.
				if (tmpIcon.ID == spr.ID )
				{
					s_x = spr.getX();
					s_y = spr.getY();

					if (main.capDecorationsIDX[0]==-1)
						main.capDecorationsIDX[0]=0;
					if (main.capDecorationsIDX[1]==-1)
						main.capDecorationsIDX[1]=0;
					if (main.capDecorationsIDX[2]==-1)
						main.capDecorationsIDX[2]=0;

					main.capDecorationsIDX[sel] = spr.ID;
				}
				
			}

			// Saves all three choices in the private CAP_DECORATION preferences under CAP1, CAP2
			// and CAP3, committing after each put.
			SharedPreferences settings  = main.getSharedPreferences("CAP_DECORATION", Context.MODE_PRIVATE);
	    	   SharedPreferences.Editor editor = settings.edit();
	   		editor.putInt("CAP1",main.capDecorationsIDX[0]).commit();
	   		editor.putInt("CAP2",main.capDecorationsIDX[1]).commit();
	   		editor.putInt("CAP3",main.capDecorationsIDX[2]).commit();
			
			
			isFlaying = true;
			// The copy starts over the picked icon (item position plus the 14 px inset) and is
			// attached to the scene, not to a cap, while it flies.
			final Sprite flyingDeco = new Sprite(14 +s_x ,14+ s_y,main.TextureRegionDecorations[spr.ID]);

			// fly the decoration onto the selected cap, then select the next cap
			flyingDeco.registerEntityModifier(new MoveModifier(0.3f,  flyingDeco.getX(), e_x, flyingDeco.getY(), e_y, new IEntityModifier.IEntityModifierListener() 
			{
				@Override
				public void onModifierStarted(
						IModifier<IEntity> pModifier,
						IEntity pItem) {

				}
				// On arrival every child of the target cap, its old decoration, is removed, and
				// the flying sprite is moved under the cap at local (14,14). Then the lock is
				// released and the target advances 0 to 1 to 2 and back to 0, so three picks in a
				// row dress all three caps.
				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier,
						IEntity pItem) {

					capsss[sel].detachChildren();
					flyingDeco.detachSelf();
					flyingDeco.setPosition(14, 14);
					capsss[sel].attachChild(flyingDeco);
					isFlaying = false;
					idCapSelected++;
					if (idCapSelected >= 3) idCapSelected = 0;
					setIdSelected(idCapSelected);
				}	
			}, EaseCircularOut.getInstance()));
			
			attachChild(flyingDeco);
			
		}
		
		
		
	}

	/**
	 * Leaves the scene through MenuScene.back and plays the back sound; onMenuItemClicked calls
	 * this for both buttons.
	 */
	@Override
	public void back() 
	{
		super.back();
		main.playBackSound();
	}
	
	
	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void onHold(HoldDetector pHoldDetector, long pHoldTimeMilliseconds,
			float pHoldX, float pHoldY) 
	{
		 
	}


	/**
	 * Fired when a press held for at least 151 ms within 15 px ends; like onClick, it passes every
	 * grid item under the hold point to doAction.
	 */
	@Override
	public void onHoldFinished(HoldDetector pHoldDetector,
			long pHoldTimeMilliseconds, float pHoldX, float pHoldY) 
	{

		for (Iterator<DecorationSprite> i = decorationsSpriteList.iterator(); i
				.hasNext();) 
		{
			final DecorationSprite tmpIcon = i.next();

			if (tmpIcon.contains( pHoldX,pHoldY))
			{
				doAction(tmpIcon,  pHoldX,  pHoldY);
			}
		}
		
	}
	
}
