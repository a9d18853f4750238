/*
 * Lets the player choose a decoration for each of six caps in one-vs-one mode: three red caps on
 * the left, three blue on the right, and a scrollable grid of decoration icons between them. The
 * constructor restores each cap's decoration index from the "DECO_ONE" preferences, builds the
 * caps, the scroll track and the grid through loadIcons, and marks cap 0 as selected. Every touch
 * passes through onSceneTouchEvent into scroll, hold and click detectors. Scrolling shifts all
 * grid cells and re-fades them near the edges. A click or finished hold on a cell calls doAction,
 * which saves the pick, flies a copy of the icon onto the selected cap, then moves the selection
 * to the next cap.
 */
package pl.dalmevia.caps.Menu;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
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

public class CapDecorationChooseOneVsOne extends MenuScene implements Scene.IOnSceneTouchListener,
		ScrollDetector.IScrollDetectorListener, MenuScene.IOnMenuItemClickListener ,HoldDetector.IHoldDetectorListener ,ClickDetector.IClickDetectorListener  {

	/**
	 * Last touch position while the scroll thumb is dragged; onSceneTouchEvent seeds it on
	 * ACTION_DOWN over the thumb, and onScroll measures each Y step against it.
	 */
	private float mLastX;
	private float mLastY;
	MoveYModifier moveMethodIn ;
	  MoveYModifier moveMethodOut ;
	  Sprite nextSprite ;
	  int posX;
	  int posY;

	/**
	 * IDs given to creteBackItem and creteNextItem and compared in onMenuItemClicked.
	 */
	int LEVELS_BACK = 0;
	int LEVELS_NEXT = 1;

	/**
	 * Offset of the grid origin; TranslationY is also the line above which grid cells fade out.
	 */
	int TranslationX = 60;
	int TranslationY = 80;
	int numLevels = 70;
	/**
	 * A cell's decoration index is numColumns * row + column - 1, where columns count from 1.
	 */
	int numColumns = 6;
	public int gapX = 33;
	public int gapY = 45;

	/**
	 * Rows run from 0 to 16 inclusive, so up to 17 * 6 = 102 slots are checked against the number
	 * of decorations.
	 */
	int numRowns = 16;
	/**
	 * Bottom of the lowest grid cell plus 50, set by loadIcons and used by onScroll to limit how
	 * far the list can move up.
	 */
	public float maxY = 0;
	/**
	 * A cell starts fading once its top passes CAMERA_HEIGHT - downVisible - its height.
	 */
	int downVisible = 135;
	GameType menuType = GameType.GAME_ONE_VS_ONE;
	ArrayList<DecorationSprite> decorationsSpriteList = new ArrayList<DecorationSprite>();

	/**
	 * Total scroll offset of the grid. onScroll keeps it at 0 or below, and the thumb sits at
	 * |sumaryDistanceY| / 3.55 inside the track.
	 */
	float sumaryDistanceY = 0;
	/**
	 * True from a press on the thumb until release; it switches onScroll into thumb-drag mode.
	 */
	public boolean isScrollTouched = false;
	/**
	 * Indices 0-2 are the red caps on the left and 3-5 the blue caps on the right; cpapsPos and
	 * playersDeco use the same index.
	 */
	Sprite[] capsss = new Sprite[6];
	Sprite[] capssDeco = new Sprite[6];
	Vector2[] cpapsPos = new Vector2[6];

	/**
	 * Index of the cap that receives the next picked decoration; it advances after each pick and
	 * wraps from 5 to 0.
	 */
	public int idCapSelected = 0;
	int[] playersDeco = { 0, 0, 0 ,0 ,0 ,0 };
	/**
	 * One shared pulse that scales from 1 to 0.8 and back each second and repeats without end
	 * (-1). setIdSelected moves it so that only one cap pulses.
	 */
	LoopEntityModifier selLoop = new LoopEntityModifier(
			new SequenceEntityModifier(
					new org.anddev.andengine.entity.modifier.ScaleModifier(0.5f, 1f, 0.8f),
					new org.anddev.andengine.entity.modifier.ScaleModifier(0.5f, .8f, 1f)), -1);


	/**
	 * True while a picked decoration is flying to its cap; doAction ignores new picks until the
	 * move ends.
	 */
	boolean isFlaying = false;
	Rectangle whiteRectback;
	Camera camera;
	Main main;
	ScrollDetector scrollDetector;
	HoldDetector holdDetector;
	ClickDetector clickDetector ;

	Rectangle whiteRect;
	Sprite greenRect;
	GradualScaleMenuItemDecorator returnItem;
	GradualScaleMenuItemDecorator nextItem;
	Sprite backSprite;

	// ===========================================================
	// Constructors
	// ===========================================================

	public CapDecorationChooseOneVsOne(Camera camera, Main main, GameType menuType) {
		super(camera);
		// A missing key reads as 0, so on first run every cap shows TextureRegionDecorations[0].
		SharedPreferences settings = main.getSharedPreferences("DECO_ONE", Context.MODE_PRIVATE);
		playersDeco[0] = settings.getInt("CAP1", 0);
		playersDeco[1] = settings.getInt("CAP2", 0);
		playersDeco[2] = settings.getInt("CAP3", 0);
		playersDeco[3] = settings.getInt("CAP4", 0);
		playersDeco[4] = settings.getInt("CAP5", 0);
		playersDeco[5] = settings.getInt("CAP6", 0);
		
		
		// Black overlay at 60% alpha, attached to the background sprite to darken it.
		whiteRectback = new Rectangle(0, 0, Main.CAMERA_WIDTH, Main.CAMERA_HEIGHT);
		whiteRectback.setColor(0, 0, 0);
		whiteRectback.setAlpha(0.6f);
		TranslationY = 80;
		
		main.chooseOneVsOneScene = this;
		this.camera = camera;
		this.main = main;
		this.menuType = menuType;
		// Taps shorter than 150 ms count as clicks. Presses of 151 ms or more that stay within 15
		// px count as holds. Both routes end in doAction.
		scrollDetector = new ScrollDetector(this);
		scrollDetector.setEnabled(true);
		holdDetector = new HoldDetector(this);
		holdDetector.setTriggerHoldMinimumMilliseconds(151);
		holdDetector.setEnabled(true);
		clickDetector = new ClickDetector(this);
		clickDetector.setTriggerClickMaximumMilliseconds(150);
		clickDetector.setEnabled(true);
		
		// The hold detector is also registered as an update handler, so it is ticked each frame
		// and not only when touch events arrive.
		registerUpdateHandler(holdDetector);
		
		 holdDetector.setTriggerHoldMaximumDistance(15);
		this.setOnSceneTouchListener(this);
		// Faint scroll track at the right edge; greenRect is its child, so the thumb's position is
		// relative to the track.
		whiteRect = new Rectangle(Main.CAMERA_WIDTH - 30, 20, 15, 430);
		whiteRect.setColor(1, 1, 1);
		whiteRect.setAlpha(0.2f);

		greenRect = new Sprite(-7, 3, main.scroll);
		whiteRect.attachChild(greenRect);

		attachChild(whiteRect);

		returnItem = main.creteBackItem(LEVELS_BACK);
		nextItem = main.creteNextItem(LEVELS_NEXT);

		backSprite = new Sprite(0, 0, main.backMainRegion);
		backSprite.attachChild(whiteRectback);

		// The left column is at x = 35 and the right at CAMERA_WIDTH - 140; rows sit at y = 80,
		// 175 and 270, 95 px apart.
		cpapsPos[0] = new Vector2(35, 80);
		cpapsPos[1] = new Vector2(35, 175);
		cpapsPos[2] = new Vector2(35, 270);

		cpapsPos[3] = new Vector2(Main.CAMERA_WIDTH - 140, 80);
		cpapsPos[4] = new Vector2(Main.CAMERA_WIDTH - 140, 175);
		cpapsPos[5] = new Vector2(Main.CAMERA_WIDTH - 140, 270);
		
		// Each cap consumes every touch, but only ACTION_DOWN plays the sound and makes that cap
		// the selected one.
		capsss[0] = new Sprite(cpapsPos[0].x, cpapsPos[0].y,
				main.capRedRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent e, float x, float y) {
				if (e.getAction() == TouchEvent.ACTION_DOWN) {
					CapDecorationChooseOneVsOne.this.main.playPressSound();
					idCapSelected = 0;
					setIdSelected(idCapSelected);
				}
				return true;
			}
		};
		capsss[1] = new Sprite(cpapsPos[1].x, cpapsPos[1].y,
				main.capRedRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent e, float x, float y) {
				if (e.getAction() == TouchEvent.ACTION_DOWN) {
					CapDecorationChooseOneVsOne.this.main.playPressSound();
					idCapSelected = 1;
					setIdSelected(idCapSelected);
				}
				return true;
			}
		};
		capsss[2] = new Sprite(cpapsPos[2].x, cpapsPos[2].y,
				main.capRedRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent e, float x, float y) {
				if (e.getAction() == TouchEvent.ACTION_DOWN) {
					CapDecorationChooseOneVsOne.this.main.playPressSound();
					idCapSelected = 2;
					setIdSelected(idCapSelected);
				}
				return true;
			}
		};
		
		capsss[3] = new Sprite(cpapsPos[3].x, cpapsPos[3].y,
				main.capBlueRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent e, float x, float y) {
				if (e.getAction() == TouchEvent.ACTION_DOWN) {
					CapDecorationChooseOneVsOne.this.main.playPressSound();
					idCapSelected = 3;
					setIdSelected(idCapSelected);
				}
				return true;
			}
		};
		capsss[4] = new Sprite(cpapsPos[4].x, cpapsPos[4].y,
				main.capBlueRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent e, float x, float y) {
				if (e.getAction() == TouchEvent.ACTION_DOWN) {
					CapDecorationChooseOneVsOne.this.main.playPressSound();
					idCapSelected = 4;
					setIdSelected(idCapSelected);
				}
				return true;
			}
		};
		capsss[5] = new Sprite(cpapsPos[5].x, cpapsPos[5].y,
				main.capBlueRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent e, float x, float y) {
				if (e.getAction() == TouchEvent.ACTION_DOWN) {
					CapDecorationChooseOneVsOne.this.main.playPressSound();
					idCapSelected = 5;
					setIdSelected(idCapSelected);
				}
				return true;
			}
		};

		// Registering the caps as touch areas makes the scene deliver onAreaTouched to them.
		registerTouchArea(capsss[0]);
		registerTouchArea(capsss[1]);
		registerTouchArea(capsss[2]);

		registerTouchArea(capsss[3]);
		registerTouchArea(capsss[4]);
		registerTouchArea(capsss[5]);
		
		attachChild(capsss[0]);
		attachChild(capsss[1]);
		attachChild(capsss[2]);
		attachChild(capsss[3]);
		attachChild(capsss[4]);
		attachChild(capsss[5]);
		
		// Each cap holds exactly one decoration child at (14, 14); doAction's finish callback
		// swaps it by detaching all children and attaching the new sprite.
		capsss[0].attachChild(new Sprite(14, 14,
				main.TextureRegionDecorations[playersDeco[0]]));
		capsss[1].attachChild(new Sprite(14, 14,
				main.TextureRegionDecorations[playersDeco[1]]));
		capsss[2].attachChild(new Sprite(14, 14,
				main.TextureRegionDecorations[playersDeco[2]]));

		capsss[3].attachChild(new Sprite(14, 14,
				main.TextureRegionDecorations[playersDeco[3]]));
		capsss[4].attachChild(new Sprite(14, 14,
				main.TextureRegionDecorations[playersDeco[4]]));
		capsss[5].attachChild(new Sprite(14, 14,
				main.TextureRegionDecorations[playersDeco[5]]));

		// The constructor starts the selection at cap 0.
		setIdSelected(idCapSelected);
		loadIcons();

		 addMenuItem(returnItem);
		 addMenuItem(nextItem);

		this.setOnMenuItemClickListener(this);
		this.setBackground(new SpriteBackground(backSprite));
		this.setBackgroundEnabled(true);

		buildAnimations();

	
		returnItem.setPosition(26, 400);
		nextItem.setPosition(Main.CAMERA_WIDTH - 140, 400);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public void setIdSelected(int id) {
		// Clears modifiers and resets the scale on all six caps, so a cap stopped mid-pulse
		// returns to full size. selLoop is reset before it is re-registered so it starts at scale
		// 1. id must be in 0..5.
		idCapSelected = id;
		capsss[0].clearEntityModifiers();
		capsss[1].clearEntityModifiers();
		capsss[2].clearEntityModifiers();
		capsss[3].clearEntityModifiers();
		capsss[4].clearEntityModifiers();
		capsss[5].clearEntityModifiers();

		capsss[0].setScale(1);
		capsss[1].setScale(1);
		capsss[2].setScale(1);
		capsss[3].setScale(1);
		capsss[4].setScale(1);
		capsss[5].setScale(1);

		selLoop.reset();
		capsss[id].registerEntityModifier(selLoop);
	}

	/**
	 * Builds the grid column by column. With icon width w: i = 1, j = 0 gives index 0 at x = (w +
	 * 33) + 60, y = 80; i = 2, j = 1 gives index 6 + 2 - 1 = 7.
	 */
	public void loadIcons() {
		posX = 0;
		posY = 0;
		maxY = 0;
		sumaryDistanceY = 0;

		greenRect.setPosition(-7, Math.abs(sumaryDistanceY / 2));
		for (int i = 1; i <= numColumns; i++) {

			for (int j = 0; j <= numRowns; j++) {
				// Slots past the last decoration are skipped, so the last row can be partial.
				if (numColumns * j + i - 1 < main.TextureRegionDecorations.length) {
					TextureRegion tmpRegion = main.TextureRegionDecorations[numColumns
							* j
							+ i - 1];

					// Columns count from 1, so the first column sits one cell width to the right
					// of TranslationX.
					posX = (tmpRegion.getWidth() + gapX) * i + TranslationX;
					posY = (tmpRegion.getHeight() + gapY) * j + TranslationY
							+ (int) sumaryDistanceY;

					// Each cell is a grey cap background with the icon as its child at (14, 14),
					// and both carry the decoration index in ID. Only backgrounds go into the
					// list, so moving one moves its icon, and getLastChild reaches the icon.
					DecorationSprite cap = new DecorationSprite(posX, posY,
							main.capBlueRegion);
					cap.setColor(0.5f, 0.5f, 0.5f);
					cap.setBlendFunction(GL10.GL_SRC_ALPHA,
							GL10.GL_ONE_MINUS_SRC_ALPHA);
					cap.ID = numColumns * j + i - 1;
					
					DecorationSprite tmpIcon = new DecorationSprite(14, 14,
							tmpRegion);
					tmpIcon.ID = numColumns * j + i - 1;

					tmpIcon.setBlendFunction(GL10.GL_SRC_ALPHA,
							GL10.GL_ONE_MINUS_SRC_ALPHA);
					cap.attachChild(tmpIcon);

					// fade caps out towards the top and bottom edges of the list
					if (cap.getY() < TranslationY) {
						cap.setAlpha(0.3f - Math.abs(cap.getY() - TranslationY)
								/ 400f);
						cap.getLastChild().setAlpha(
								0.3f - Math.abs(cap.getY() - TranslationY)
										/ 100f);
					} else if (cap.getY() > (Main.CAMERA_HEIGHT - downVisible - cap.getHeight())) {

						// How far the cell's top is past the bottom fade line. At 40 px the cell's
						// alpha is 0.3 - 0.1 = 0.2 and the icon's is 1 - 0.4 = 0.6; the icon
						// vanishes at 100 px.
						float c = cap.getY()
								- (Main.CAMERA_HEIGHT - downVisible - cap.getHeight());
						cap.setAlpha(0.3f - Math.abs(c / 400f));
						cap.getLastChild().setAlpha(1 - Math.abs(c / 100f));
					} else {
						cap.setAlpha(0.3f);
						cap.getLastChild().setAlpha(1);
					}

					
					 // sumaryDistanceY was reset to 0 above, so this puts the thumb at the top of
					 // the track.
					 greenRect.setPosition(-7,
					 Math.abs(sumaryDistanceY/3.55f));
					this.decorationsSpriteList.add(cap);
					this.attachChild(cap);
					
					
					// Keeps the largest posY + 50 seen, which ends up as the bottom of the lowest
					// row.
					if (posY + 50 >= maxY) {
						maxY = posY + 50;
					}
				}
			}
		}
	}

	/**
	 * Two modes. While the thumb is held, the list moves against the finger's motion on the thumb.
	 * Otherwise the list follows the finger's drag on the screen.
	 */
	@Override
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent,
			float pDistanceX, float pDistanceY) {
		final float touchX = pTouchEvent.getX();
		final float touchY = pTouchEvent.getY();
		if (this.isScrollTouched) {
			switch (pTouchEvent.getAction()) {
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				this.isScrollTouched = false;
				break;
			case TouchEvent.ACTION_MOVE:
				// Measured from this handler's own last point, not the detector's distance, so the
				// thumb moves by the finger's exact motion.
				float distanceY = touchY - this.mLastY;
				mLastX = touchX;
				mLastY = touchY;
				// dragging the scroll bar moves the list the other way, 3.55 times faster
				distanceY *= -3.55f;
				// The new offset must stay at or below 0 and above -(maxY + shadow height + gapY -
				// CAMERA_HEIGHT). A step that would cross either limit is dropped whole, not
				// clamped, so the list can stop a little short of its end. For example, maxY 600,
				// shadow 60 and height 480 give a limit of -225.
				if (sumaryDistanceY + distanceY <= 0
						&& sumaryDistanceY
								+ distanceY > -(maxY
								+ main.capShadowRegion.getHeight() + gapY - Main.CAMERA_HEIGHT)) {
					sumaryDistanceY += distanceY;
					 for (Iterator<DecorationSprite> it =
							 this.decorationsSpriteList.iterator(); it
							 .hasNext();) {
					DecorationSprite tmpSprite = it.next();
					tmpSprite.setPosition(
							tmpSprite.getX(),
							tmpSprite.getY() + distanceY);

					// Fading is recomputed for every cell after each move, with the same edge
					// rules as loadIcons.
					if (tmpSprite.getY() < TranslationY) {
						tmpSprite
								.setAlpha(0.3f - Math.abs(tmpSprite.getY()
										- TranslationY) / 400f);
						tmpSprite.getLastChild().setAlpha(
								1 - Math.abs(tmpSprite.getY() - TranslationY)
										/ 100f);
					} else if (tmpSprite.getY() > (Main.CAMERA_HEIGHT - downVisible - tmpSprite
							.getHeight())) {
						float c = tmpSprite.getY()
								- (Main.CAMERA_HEIGHT - downVisible - tmpSprite
										.getHeight());
						tmpSprite.setAlpha(0.3f - Math.abs(c / 400f));
						tmpSprite.getLastChild().setAlpha(
								1 - Math.abs(c / 100f));
					} else {
						tmpSprite.setAlpha(0.3f);
						tmpSprite.getLastChild().setAlpha(1);
					}
					 }
					
					 // Dividing by 3.55 undoes the drag scale, so the thumb tracks the finger.
					 greenRect.setPosition(-7,
					 Math.abs(sumaryDistanceY/3.55f));
				}
				break;
			}
		} else {
			// A drag on the grid applies the detector's distance 1:1, so the list moves with the
			// finger.
			if (sumaryDistanceY + pDistanceY <= 0
					&& sumaryDistanceY + pDistanceY > -(maxY
							+ main.capShadowRegion.getHeight() + gapY - Main.CAMERA_HEIGHT)) {
				sumaryDistanceY += pDistanceY;
				 for (Iterator<DecorationSprite> it =
						 decorationsSpriteList.iterator();
				 it.hasNext();) {
				DecorationSprite tmpIcon = it.next();
				tmpIcon.setPosition(
						tmpIcon.getX(),
						tmpIcon.getY() + pDistanceY);

				if (tmpIcon.getY() < TranslationY) {
					tmpIcon.setAlpha(0.3f - Math.abs(tmpIcon.getY()
							- TranslationY) / 400f);
					tmpIcon.getLastChild().setAlpha(
							1 - Math.abs(tmpIcon.getY() - TranslationY)
									/ 100f);
				} else if (tmpIcon.getY() > (Main.CAMERA_HEIGHT - downVisible - tmpIcon
						.getHeight())) {
					float c = tmpIcon.getY()
							- (Main.CAMERA_HEIGHT - downVisible - tmpIcon.getHeight());
					tmpIcon.setAlpha(0.3f - Math.abs(c / 400f));
					tmpIcon.getLastChild().setAlpha(1 - Math.abs(c / 100f));
				} else {
					tmpIcon.setAlpha(0.3f);
					tmpIcon.getLastChild().setAlpha(1);
				}
				 }
				
				 // The thumb moves 1 px for every 3.55 px of list scroll.
				 greenRect.setPosition(-7,
				 Math.abs(sumaryDistanceY/3.55f));
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// The thumb check runs before the detectors, so the first ACTION_MOVE already reaches
		// onScroll with isScrollTouched set.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (greenRect.contains(pSceneTouchEvent.getX(),
					pSceneTouchEvent.getY())) {
				mLastX = pSceneTouchEvent.getX();
				mLastY = pSceneTouchEvent.getY();
				isScrollTouched = true;
			}
		}
		scrollDetector.onTouchEvent(pSceneTouchEvent);
		holdDetector.onTouchEvent(pSceneTouchEvent);
		clickDetector.onTouchEvent(pSceneTouchEvent);
		// The cell under the finger grows to 1.1 and all others return to 1, which highlights one
		// cell as the finger moves.
		for (Iterator<DecorationSprite> it = decorationsSpriteList.iterator(); it
				.hasNext();) {
			DecorationSprite tmpIcon = it.next();
			if (tmpIcon.contains(pSceneTouchEvent.getX(),
					pSceneTouchEvent.getY())) {
				tmpIcon.setScale(1.1f);

			}
			
			if (!tmpIcon.contains(pSceneTouchEvent.getX(),
					pSceneTouchEvent.getY())) {
				tmpIcon.setScale(1.0f);

			}
		}
		// On release every cell returns to normal size.
		if(TouchEvent.ACTION_UP == pSceneTouchEvent.getAction()){
			for (Iterator<DecorationSprite> it = decorationsSpriteList.iterator(); it
					.hasNext();) {
				DecorationSprite tmpIcon = it.next();	
					tmpIcon.setScale(1f);
			}
			// A thumb press lifted before the scroll threshold never reaches onScroll.
			isScrollTouched = false;
		}
		return true;
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {
		// Back reloads the level icons scene when it exists, leaves this scene and clears the
		// reference that Main got in the constructor.
		if (pMenuItem.getID() == LEVELS_BACK) {
			main.playBackSound();
			if (main.levelIconsScene != null) {
			main.levelIconsScene.reloadIcons();
			}
			this.back();
			main.chooseOneVsOneScene = null;
		} else if (pMenuItem.getID() == LEVELS_NEXT) {
			// Main and the new LevelsMenu get the same array object, not a copy, so later picks
			// here change what they hold too.
			main.playersDeco = playersDeco;
			LevelsMenu levels = new LevelsMenu(mCamera, main,
					GameType.GAME_ONE_VS_ONE,true);
			levels.playersDeco =playersDeco;
			this.setChildSceneModal(levels);
			
		}
		return true;
	}

	@Override
	public void onClick(ClickDetector pClickDetector,
			final TouchEvent pTouchEvent) {
		
			// Every cell is checked, but the first match sets isFlaying, so any further matches in
			// the same tap are ignored.
			for (Iterator<DecorationSprite> it = decorationsSpriteList.iterator(); it
					.hasNext();) {
				final DecorationSprite tmpIcon = it.next();
				if (tmpIcon.contains(
						pTouchEvent.getX(),
						pTouchEvent.getY())) {
					doAction(tmpIcon,pTouchEvent.getX(), pTouchEvent.getY());
				}
			}
			
		
	}
	
	 /**
	  * Records spr.ID as the decoration of the selected cap, saves all six indices, then flies a
	  * copy of the icon from its cell onto the cap in 0.3 s with circular ease-out.
	  */
	 public void doAction(DecorationSprite spr,float x,float y){
		 if(!isFlaying){
		 float s_x =0 ,s_y = 0;
		 	// The cap index is fixed here, so the finish callback updates the cap selected at pick
		 	// time even if another cap is tapped during the flight.
		 	int sel = idCapSelected;
		 	// The +14 matches the child offset, so the sprite lands where the cap's icon sits.
		 	float e_x = cpapsPos[sel].x + 14;
		 	float e_y = cpapsPos[sel].y + 14;
		 	
			main.playPressSound();
			 for (Iterator<DecorationSprite> it =
					 this.decorationsSpriteList.iterator(); it
					 .hasNext();) {
					 final DecorationSprite tmpIcon = it.next();
				 if(tmpIcon.ID == spr.ID){
						s_x = spr.getX();
						s_y = spr.getY();
					 
					 	playersDeco[sel] = spr.ID;
						
						

						// All six keys are rewritten under the same names the constructor reads.
						SharedPreferences settings = main.getSharedPreferences("DECO_ONE", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putInt("CAP1", playersDeco[0]).commit();
						editor.putInt("CAP2", playersDeco[1]).commit();
						editor.putInt("CAP3", playersDeco[2]).commit();
						editor.putInt("CAP4", playersDeco[3]).commit();
						editor.putInt("CAP5", playersDeco[4]).commit();
						editor.putInt("CAP6", playersDeco[5]).commit();
						
				 }
				 }
				 isFlaying = true;
				 // the chosen decoration flies onto the selected cap
				 final Sprite flyingDeco = new Sprite(14+s_x, 14+s_y,
							main.TextureRegionDecorations[spr.ID]);
				 
				 flyingDeco.registerEntityModifier(new MoveModifier(0.3f,flyingDeco.getX(),
				 		e_x, flyingDeco.getY(), e_y, new IEntityModifier.IEntityModifierListener(){
				 			@Override
				 			public void onModifierFinished(IModifier<IEntity> pItemModifierManager,IEntity pItem){
								 	// The flying sprite replaces the cap's old icon and is moved
								 	// back to the cap-local (14, 14).
								 	capsss[sel].detachChildren();
								 	flyingDeco.detachSelf();
								 	flyingDeco.setPosition(14, 14);
									capsss[sel].attachChild(flyingDeco);
									isFlaying = false;
									
									// The selection then moves to the next cap; picking for cap 5
									// wraps it to cap 0.
									idCapSelected ++;

									if(idCapSelected>=6){
										idCapSelected = 0;
									}
										setIdSelected(idCapSelected);
				 			}
				 			
				 			@Override
				 			public void onModifierStarted(IModifier<IEntity> pItemModifierManager,IEntity pItem){
				 				
				 			}},EaseCircularOut.getInstance()));
				 
				 this.attachChild(flyingDeco);
				 
				
			 
		 }
	 }

	 @Override
	    public void back() {
	        // Plays the back sound after leaving the scene.
	        super.back();
	        main.playBackSound();
	    }

	/**
	 * Once a hold ends, the cell under the hold point is picked just as a click would pick it.
	 */
	@Override
	public void onHoldFinished(HoldDetector pHoldDetector,
			long pHoldTimeMilliseconds, float pHoldX, float pHoldY) {
		for (Iterator<DecorationSprite> it = decorationsSpriteList.iterator(); it
				.hasNext();) {
			final DecorationSprite tmpIcon = it.next();
			if (tmpIcon.contains(
					pHoldX,
					pHoldY)) {
				doAction(tmpIcon,pHoldX, pHoldY);
			}
		}
	}

	/**
	 * Nothing happens during a hold; only onHoldFinished acts.
	 */
	@Override
	public void onHold(HoldDetector pHoldDetector, long pHoldTimeMilliseconds,
			float pHoldX, float pHoldY) {

	}
}
