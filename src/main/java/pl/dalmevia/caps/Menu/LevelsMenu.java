/*
 * A level-selection menu scene shared by the vs-CPU, two-player duel and network modes. It builds
 * a grid of level icons from the level descriptors, with one row per table and one column per
 * level, and puts a table sprite at the left of each row. The grid scrolls vertically, either by
 * dragging the content or by dragging a thumb on a side track, and icons fade as they near the top
 * and bottom edges. Taps and holds on icons launch the game activity with intent extras, open a
 * purchase screen, or in network mode send a join request and show a waiting dialog until the
 * server's start command arrives through onCommandRecieve. The scroll offset, the icon list, the
 * waiting flag and the tutorial flag are read across the touch handlers.
 */
package pl.dalmevia.caps.Menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;
import org.anddev.andengine.input.touch.detector.HoldDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import pl.dalmevia.caps.CapWars;
import pl.dalmevia.caps.GameLogics.GameType;
import pl.dalmevia.caps.ServerClient.Comands;
import pl.dalmevia.caps.ServerClient.CommandReciever;
import pl.dalmevia.caps.admob.R;
import pl.dalmevia.caps.levelLoader.LevelDescriptor;
import pl.dalmevia.caps.levelLoader.ListDescriptors;

/**
 * One object serves as the scene-touch, scroll, hold, click and menu-item listener and as the
 * command receiver, and the constructor points each detector at itself. Its state therefore moves
 * through a single instance.
 */
public class LevelsMenu extends MenuScene implements Scene.IOnSceneTouchListener,
		ScrollDetector.IScrollDetectorListener, MenuScene.IOnMenuItemClickListener, HoldDetector.IHoldDetectorListener,
		CommandReciever, ClickDetector.IClickDetectorListener {

	
	
	
	/**
	 * Menu item ID given to creteBackItem and matched in onMenuItemClicked to recognise the back
	 * button.
	 */
	int LEVELS_BACK=0;
	/* ikonki na tablicy */
	int TranslationX = 180;
	/**
	 * Grid origin offset; TranslationY is also the top line above which icons and table sprites
	 * start to fade.
	 */
	int TranslationY = 80;
	/**
	 * Starting value only; loadIcons overwrites it with the number of descriptors it reads.
	 */
	int numLevels = 54;
	int numColumns = 5;
	public int gapX = 15;
	public int gapY = 15;
	/**
	 * Starts as 54 / 5 = 10 by integer division; loadIcons resets it and finally sets it to 12.
	 */
	int numRowns = numLevels / numColumns;
	int posX;
	int posY;
	/**
	 * Largest posY + 130 seen while laying out icons; onScroll uses it to set how far down the
	 * grid may scroll.
	 */
	public float maxY = 0;

	GameType menuType = GameType.GAME_HUMAN_VS_CPU;

	/**
	 * Every icon attached by loadIcons; reloadIcons swaps in a new list before rebuilding so old
	 * icons are not kept.
	 */
	ArrayList<LevelIcon> listIcons = new ArrayList<LevelIcon>();
	/**
	 * One sprite per table (12 rows); loadIcons places each one to the left of that table's
	 * level-0 icon.
	 */
	Sprite[] tableSprite = new Sprite[12];
	MoveYModifier moveMethodIn;
	MoveYModifier moveMethodOut;

	/**
	 * Total vertical scroll applied to the grid; loadIcons resets it to 0 and onScroll keeps it at
	 * or below 0.
	 */
	float sumaryDistanceY = 0;
	ListDescriptors list;
	/**
	 * Set by showWaiting after a join request and cleared by hideWaiting or a cap tap; while set,
	 * new joins are ignored and leaving sends leave_table.
	 */
	boolean isWaitingForConnection=false;

	/**
	 * Level to start once the tutorial overlay is dismissed by hideTutorail.
	 */
	String levelToLaunch;
	/**
	 * The literal string "null" marks "no table joined"; responseStartGame launches a game only
	 * when it holds a real level name.
	 */
	String multiplayerLevelName="null";

	/**
	 * While true, the next touch, scroll, click, hold or menu click hides the tutorial, which
	 * starts levelToLaunch.
	 */
	boolean isTutorialShown=false;

	public byte payMethodSMS=0;
	public byte payMethodSkyCash=1;
	public byte currentPayMethod=-1;//-1 nie wybrano
	/* scrll */
	private float mLastX;
	/**
	 * Last touch position on the scroll thumb; onScroll measures the thumb drag from it instead of
	 * using the detector's distance.
	 */
	private float mLastY;
	/**
	 * True from an ACTION_DOWN inside the thumb (greenRect) until ACTION_UP or ACTION_CANCEL; it
	 * switches onScroll between thumb mode and content-drag mode.
	 */
	public boolean isScrollTouched=false;
	/* obiecty przykladowej propoycji */
	Sprite[] capss = new Sprite[3];
	/**
	 * Decoration overlays drawn on the three caps in capss, picked from main.capDecorationsIDX.
	 */
	Sprite[] capssDeco = new Sprite[3];
	/**
	 * The six duel caps: indices 0–2 use the red region and 3–5 the blue one; decoration overlays
	 * are in capssDecoOne.
	 */
	Sprite[] capssOne = new Sprite[6];
	Sprite[] capssDecoOne = new Sprite[6];
	/**
	 * Decoration indices of the six duel caps, loaded from the "DECO_ONE" preferences and sent as
	 * CAP1..CAP6 when a duel starts.
	 */
	public int[] playersDeco={0,0,0,0,0,0};
	/* zmienne dla skorupka przykładowy */
	boolean[] avilibity = new boolean[72];
	/**
	 * Set when a stored decoration index is -1; the constructor then opens the chooser for cap 0
	 * as its last step.
	 */
	public boolean doCapCooseStrat=false;

	/* status stołów */
	boolean[] tableStatus= new boolean[12];
	/******************************************************************************************************************************************************************************************
	 KONSTRUKTOR
	 *******************************************************************************************************************************************************************************************/

	public LevelsMenu(Camera camera,Main main,GameType menuType,boolean isHost) {
		super(camera);
		// A black rectangle the size of the camera at 60% alpha, attached to the background sprite
		// to darken it behind the grid.
		this.TranslationY=80;
		this.whiteRectback=new Rectangle(0, 0,Main.CAMERA_WIDTH,Main.CAMERA_HEIGHT);
		this.whiteRectback.setColor(0, 0, 0);
		this.whiteRectback.setAlpha(0.6f);	
		this.camera = camera;
		this.main = main;
		this.menuType = menuType;
		// Clicks must end within 150 ms and holds need at least 151 ms, so a press at a given spot
		// reaches either onClick or onHoldFinished, not both. Both handlers hold the same launch
		// logic, so a change to one must be copied to the other.
		this.scrollDetector = new ScrollDetector(this);
		this.scrollDetector.setEnabled(true);
		this.holdDetector = new HoldDetector(this);
		this.holdDetector.setTriggerHoldMinimumMilliseconds(151);
		this.holdDetector.setEnabled(true);
		this.clickDetector=new ClickDetector(this);
		this.clickDetector.setTriggerClickMaximumMilliseconds(150);
		this.clickDetector.setEnabled(true);
		// The hold detector is registered as an update handler so it can time a press between
		// touch events; moving more than 15 px cancels the hold.
		this.registerUpdateHandler(holdDetector);
		this.holdDetector.setTriggerHoldMaximumDistance(15f);

		this.setOnSceneTouchListener(this);
		// Lets other code reach this scene; onMenuItemClicked sets it back to null when the menu
		// is left.
		this.main.levelIconsScene = this;
		// Scroll track at the right edge (x 770, 430 px high); greenRect is its child, so the
		// thumb's y is local to the track.
		whiteRect=new Rectangle(770, 20, 15,430);
		this.whiteRect.setColor(1, 1,1);
		this.whiteRect.setAlpha(0.2f);
		greenRect=new Sprite(-7,3, main.scroll);
		// The same text is drawn twice: a black copy at scale 1.2 and a child copy offset by one
		// pixel in the default colour.
		continueWhite=new Text(530, 440, main.fontWhite, main.getResources().getString(R.string.tap_c));
		continueBlack=new Text(-1, -1, main.fontWhite, main.getResources().getString(R.string.tap_c));
		this.continueWhite.setColor(0, 0, 0);
		this.continueWhite.setScale(1.2f);
		this.continueWhite.attachChild(continueBlack);
		this.whiteRect.attachChild(greenRect);
		this.attachChild(whiteRect);
	
		// Starts hidden and off-screen at x = -820; showTutorail shows it, moves it to 0,0 and
		// attaches it.
		tutorialSprite=new Sprite(-820, 0, main.tutorialRegion);
		tutorialSprite.setVisible(false);
		tutorialSprite.attachChild(continueWhite);
		
		returnItem = main.creteBackItem(LEVELS_BACK);
		this.backSprite = new Sprite(0, 0, main.backMainRegion);


		// All twelve table sprites get the same alpha blending so setAlpha can fade them while
		// scrolling; indices 9–11 are built after the loop with the same settings.
		for (int i =0; i < 9; i++) {
			tableSprite[i] = new Sprite(0, 0, main.levelsIcon[i]);
			tableSprite[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		
		tableSprite[9] = new Sprite(0, 0, main.levelsIcon[9]);
		tableSprite[9].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		tableSprite[10] = new Sprite(0, 0, main.levelsIcon[10]);
		tableSprite[10].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		tableSprite[11] = new Sprite(0, 0, main.levelsIcon[11]);
		tableSprite[11].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);


		// Must run after the table sprites and greenRect exist, because loadIcons positions, fades
		// and attaches them.
		loadIcons();


		if(this.menuType==GameType.GAME_HUMAN_VS_CPU)
		{

			bigGreenCap=new Sprite(10, -15,main.ssssDeco);
			
			// The decorator region depends on difficulty: LEVEL_EASY uses easyRegion and
			// LEVEL_MEDIUM uses hardRegion.
			if(main.GAME_LEVEl==Main.LEVEL_EASY)
			{
				bigGreenCapDecorator=new Sprite(26, 28,main.easyRegion);
			}else if(main.GAME_LEVEl==Main.LEVEL_MEDIUM)
			{
				bigGreenCapDecorator=new Sprite(26, 28,main.hardRegion);
			}
			bigGreenCap.attachChild(bigGreenCapDecorator);
			
			this.attachChild(bigGreenCap);
			
			
		
		
		}else if(this.menuType==GameType.GAME_ONE_VS_ONE)
		{
			
		}else if(this.menuType==GameType.GAME_NETWORK)
		{
			// jeœli net work dodanie nasluchiwauwa
			if(isHost==true)
			{
				// Host and non-host take identical steps: build the waiting dialog, register this
				// scene as receiver of the network client, and register the client as an engine
				// update handler so its commands reach onCommandRecieve.
				this.waitingTittle=main.getResources().getString(R.string.waiting_titlle);
				this.waitingDescriptiom=main.getResources().getString(R.string.waiting_description);
				this.waitingDialog=new AskDialog(1, this, waitingTittle, waitingDescriptiom);
				this.attachChild(waitingDialog);
				
				main.capApp.getNioClient().registerReciever(this);
				main.getEngine().registerUpdateHandler(main.capApp.getNioClient());
			}else if(isHost==false)
			{
				this.waitingTittle=main.getResources().getString(R.string.waiting_titlle);
				this.waitingDescriptiom=main.getResources().getString(R.string.waiting_description);
				this.waitingDialog=new AskDialog(1, this, waitingTittle, waitingDescriptiom);
				this.attachChild(waitingDialog);
				
				main.capApp.getNioClient().registerReciever(this);
				main.getEngine().registerUpdateHandler(this.main.capApp.getNioClient());

			}
		}




		// Outside duel mode, three red caps sit at x = 300, 368 and 436. Tapping one leaves a
		// pending table if needed and opens the decoration chooser for that cap.
		if(this.menuType!=GameType.GAME_ONE_VS_ONE)
		{

			for (int i =  0; i < 3; i++) {
				// A final copy of the loop index, so each anonymous sprite keeps its own cap index
				// for startCapChoose.
				final int j = i;
				capss[i] = new Sprite(i * 68 + 300, 390, main.capRedRegion){
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
							main.playPressSound();
							if(isWaitingForConnection==true)
							{
								// The leave request is sent before the dialog is moved off-screen
								// to x = -400; the flag is then cleared whether or not a table was
								// pending.
								main.capApp.sendCommand(Comands.leave_table, "leaving");
								waitingDialog.setPosition(-400, waitingDialog.getY());
								
							}
							isWaitingForConnection=false;
							
							startCapChoose(j);
							
							

						}
						return true;

					}
				};

				// An index of -1 means no decoration has been picked yet. It is replaced with 0 so
				// the TextureRegionDecorations lookup below stays in range, and the chooser is
				// flagged to open.
				if(main.capDecorationsIDX[i]==-1)
				{
					main.capDecorationsIDX[i]=0;
					doCapCooseStrat=true;
				}
				
				capssDeco[i]=new Sprite(14,14, main.TextureRegionDecorations[main.capDecorationsIDX[i]]); // ustawienieć dekoracji
				this.capss[i].attachChild(capssDeco[i]);
				
				this.registerTouchArea(capss[i]);
				this.attachChild(capss[i]);
			}
		}else// duel map
		{
			// Duel decorations come from the "DECO_ONE" preferences under keys CAP1..CAP6,
			// defaulting to 0, and are copied both to main and to this scene's playersDeco.
			SharedPreferences settings = main.getSharedPreferences("DECO_ONE", Context.MODE_PRIVATE);
			main.playersDeco[0]=settings.getInt("CAP1", 0);
			main.playersDeco[1]=settings.getInt("CAP2", 0);
			main.playersDeco[2]=settings.getInt("CAP3", 0);
			main.playersDeco[3]=settings.getInt("CAP4", 0);
			main.playersDeco[4]=settings.getInt("CAP5", 0);
			main.playersDeco[5]=settings.getInt("CAP6", 0);
			
			playersDeco[0]=main.playersDeco[0];
			playersDeco[1]=main.playersDeco[1];
			playersDeco[2]=main.playersDeco[2];
			playersDeco[3]=main.playersDeco[3];
			playersDeco[4]=main.playersDeco[4];
			playersDeco[5]=main.playersDeco[5];
			
			
		
		
			for (int i =  0; i < 3; i++) {
				// Red duel caps sit at x = i * 68 + 180, that is 180, 248 and 316; tapping any
				// duel cap calls back().
				capssOne[i] = new Sprite(i * 68 + 180, 390, main.capRedRegion){
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

							back();

						}
						return true;

					}
				};
				
				
				
				
				capssDecoOne[i]=new Sprite(14,14, main.TextureRegionDecorations[main.playersDeco[i]]); // ustawienieć dekoracji
				this.capssOne[i].attachChild(capssDecoOne[i]);

				this.registerTouchArea(capssOne[i]);
				this.attachChild(capssOne[i]);
			}
			
			for (int i =  3; i < 6; i++) {
				// Blue duel caps use i = 3..5, so x = 474, 542 and 610, leaving a gap after the
				// red group.
				capssOne[i] = new Sprite(i * 68 + 270, 390, main.capBlueRegion){
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

							back();

						}
						return true;

					}
				};
				
				
				
				
				capssDecoOne[i]=new Sprite(14,14, main.TextureRegionDecorations[main.playersDeco[i]]); // ustawienieć dekoracji
				this.capssOne[i].attachChild(capssDecoOne[i]);

				this.registerTouchArea(capssOne[i]);
				this.attachChild(capssOne[i]);
			}



		}



		/******************************************************************************************************************************************************************************************
		 MENU
		 *******************************************************************************************************************************************************************************************/



		this.addMenuItem(returnItem);
		// This scene handles its own menu clicks, so the back item is routed to onMenuItemClicked.
		this.setOnMenuItemClickListener(this);
		this.backSprite.attachChild(whiteRectback);
		this.setBackground(new SpriteBackground(backSprite));
		this.setBackgroundEnabled(true);
		buildAnimations();
		returnItem.setPosition(26,400);
		
		// The chooser is opened last, as a modal child, on top of the fully built menu; the flag
		// is cleared so it is not raised again.
		if(doCapCooseStrat==true)
		{
			startCapChoose(0);
			doCapCooseStrat=false;
		}

	}// koniec Konstruktora
	/******************************************************************************************************************************************************************************************
			 METODY
	 *******************************************************************************************************************************************************************************************/

	/*
	 * metoda wczytuj¹ca stronê ikon
	 */
	
	
	public void loadIcons() {

		// czyscimy wszystko
		numRowns = 0;
		// Layout state is reset so a rebuild starts from the top. With a 60×60 region, level 2 of
		// table 3 lands at x = (60 + 15) * 2 + 180 = 330 and y = (60 + 15) * 3 + 80 + 0 = 305.
		posX = 0;
		posY = 0;
		maxY = 0;
		sumaryDistanceY = 0;
		
		
		
		
		
		// Descriptors are read for the current difficulty; with sumaryDistanceY just reset, the
		// thumb goes to |0 / 2| - 10 = -10.
		list = new ListDescriptors(main, main.GAME_LEVEl);
		greenRect.setPosition(-7, Math.abs((sumaryDistanceY/2))-10);

		// tworzymy ikonki
		TextureRegion tmpRegion = null;

		this.numLevels = list.getListDescriptors().size();
		// numRowns is increased when the last row is partial, then overwritten with 12, the number
		// of tables.
		if (numLevels % numColumns != 0) {
			numRowns++;
		}
		
		this.numRowns=12;
		
		
		// Per-table flags stored under keys t1..t12 in "TABLES_STATUS" (default false); only the
		// level-0 icon of each table receives its flag, and saveTableStatus writes the same keys.
		SharedPreferences settings = main.getSharedPreferences("TABLES_STATUS", Context.MODE_PRIVATE);
		tableStatus[0]=settings.getBoolean("t1", false);
		tableStatus[1]=settings.getBoolean("t2", false);
		tableStatus[2]=settings.getBoolean("t3", false);
		tableStatus[3]=settings.getBoolean("t4", false);
		tableStatus[4]=settings.getBoolean("t5", false);
		tableStatus[5]=settings.getBoolean("t6", false);
		tableStatus[6]=settings.getBoolean("t7", false);
		tableStatus[7]=settings.getBoolean("t8", false);
		tableStatus[8]=settings.getBoolean("t9", false);

		tableStatus[9]=settings.getBoolean("t10", false);
		tableStatus[10]=settings.getBoolean("t11", false);
		tableStatus[11]=settings.getBoolean("t12", false);
		
		// Each descriptor's status picks the icon region and may be rewritten before the icon is
		// built.
		for (LevelDescriptor tmpDexcriptor : list.getListDescriptors()) {


			/*
			 * CZĘSC WAŻNA - TYM NA JAKIM STATUSIE ZNAJDUJE SIĘ IKONA
			 * ----------------------------------------------------------------------------------
			 */
			if(Main.VERSION_CURRENT==Main.VERSION_FULL_LEVELS_PLAYED)
			{
				tmpDexcriptor.setStatus((LevelStatus.LEVEL_PLAYED));
			}

			// Both BLOCKED and TO_BAY become UNBLOACKED for level 0 and BLOCKED for other levels,
			// so the first level of each table can be played. PLAYED, UNBLOACKED and NOT_AVILABLE
			// keep their status and only choose a region.
			if (tmpDexcriptor.getStatus() == LevelStatus.LEVEL_BLOCKED) {
				if (tmpDexcriptor.getLevel() == 0) {
					tmpDexcriptor.setStatus(LevelStatus.LEVEL_UNBLOACKED);
					tmpRegion = main.levelUnblocked;
					Log.v("Level", "LevelStatus.LEVEL_UNBLOACKED1");
				} else {
					tmpDexcriptor.setStatus(LevelStatus.LEVEL_BLOCKED);
					tmpRegion = main.levelBlocked;
					Log.v("Level", "LevelStatus.LEVEL_BLOCKED1");
				}
			} else if (tmpDexcriptor.getStatus() == LevelStatus.LEVEL_PLAYED) {
				tmpRegion = main.levelPlayed;
			} else if (tmpDexcriptor.getStatus() == LevelStatus.LEVEL_TO_BAY) {
				
				
				
				
				if (tmpDexcriptor.getLevel() == 0) {
				
					
					tmpDexcriptor.setStatus(LevelStatus.LEVEL_UNBLOACKED);
					tmpRegion = main.levelUnblocked;
					Log.v("Level", "LevelStatus.LEVEL_UNBLOACKED");
				} 
				else 
				{
					
					tmpDexcriptor.setStatus(LevelStatus.LEVEL_BLOCKED);
					tmpRegion = main.levelBlocked;
					Log.v("Level", "LevelStatus.LEVEL_BLOCKED");
				}
				
				
			} else if (tmpDexcriptor.getStatus() == LevelStatus.LEVEL_UNBLOACKED) {
				tmpRegion = main.levelUnblocked;
			} else if (tmpDexcriptor.getStatus() == LevelStatus.LEVEL_NOT_AVILABLE) {
				tmpRegion = main.levelNotAvlibale;
			}

			// The column comes from the level and the row from the table; the current scroll
			// offset is added to y so the icon starts where the shifted grid is.
			posX = (tmpRegion.getWidth() + gapX) * tmpDexcriptor.getLevel()
					+ TranslationX;
			posY = (tmpRegion.getHeight() + gapY) * tmpDexcriptor.getTable()
					+ TranslationY + (int) (sumaryDistanceY);
			
			LevelIcon tmpIcon;
			// Outside network mode an icon is built directly, and only level 0 carries the table's
			// stored flag. In network mode the descriptor is forced to PLAYED after its region was
			// chosen, so the region still reflects the earlier status, and the icon starts
			// unavailable.
			if (this.menuType!=GameType.GAME_NETWORK)
			{
				if(tmpDexcriptor.getLevel()==0)
				{
					tmpIcon = new LevelIcon(posX, posY, tmpDexcriptor.getTable()
							* 6 + tmpDexcriptor.getLevel(), tmpRegion,
							tmpDexcriptor.getPoints(), main,
							tmpDexcriptor.getStatus(), tmpDexcriptor.getName(),
							true,tmpDexcriptor.getTable(),tableStatus[tmpDexcriptor.getTable()]);
				}else
				{
					tmpIcon = new LevelIcon(posX, posY, tmpDexcriptor.getTable()
							* 6 + tmpDexcriptor.getLevel(), tmpRegion,
							tmpDexcriptor.getPoints(), main,
							tmpDexcriptor.getStatus(), tmpDexcriptor.getName(),
							true,tmpDexcriptor.getTable(),false);	
				}
				
			}else
			{
				//multiplayer
				
				tmpDexcriptor.setStatus(LevelStatus.LEVEL_PLAYED);
				
				
				tmpIcon = new LevelIcon(posX, posY, tmpDexcriptor.getTable()
						* 6 + tmpDexcriptor.getLevel(), tmpRegion,
						tmpDexcriptor.getPoints(), main,
						tmpDexcriptor.getStatus(), tmpDexcriptor.getName(),
						false,tmpDexcriptor.getTable(),false);		
				tmpIcon.addMultiplayerTextures(main.multiplayerLevelAvilable,main.multiplayerLevelNotAvilable);
				tmpIcon.setAvilable(false);
				
				
			}
			
			// Availability from the last server list_tables message is reapplied, so a rebuild
			// keeps which tables are open.
			if(avilibity[(tmpDexcriptor.getTable() * 6 + tmpDexcriptor.getLevel())]==true)
			{
				tmpIcon.setAvilable(true);
			}
			
			
			
			
			// The table sprite is placed 110 px left of and 13 px above the row's level-0 icon and
			// is attached once per table.
			if (tmpDexcriptor.getLevel() == 0) {
				tableSprite[tmpDexcriptor.getTable()].setPosition(posX - 110,
						posY - 13);
				this.attachChild(tableSprite[tmpDexcriptor.getTable()]);
			}

			// ID = table * 6 + level; for example, table 2 level 3 gives 15. The same index is
			// used for avilibity, the icon ID compared in updateLevelsStatus, and the join_table
			// payload.
			tmpDexcriptor.ID = tmpDexcriptor.getTable() * 6
					+ tmpDexcriptor.getLevel();

			// Records the icon's starting y.
			tmpIcon.baseY(posY);
			
			
			// Above TranslationY, alpha = 1 - distance / 100; for example, y = 30 gives 1 - 50 /
			// 100 = 0.5. Past the bottom line CAMERA_HEIGHT - downVisible - height, alpha drops by
			// the same rule.
			if (tmpIcon.getY() < TranslationY) {
				tmpIcon.setAlpha(1 - ((Math.abs(tmpIcon.getY() - TranslationY)) / 100));
			
			}
			else if (tmpIcon.getY() >Main.CAMERA_HEIGHT-downVisible-tmpIcon.getHeight()) 
			{
				tmpIcon.setAlpha(1 - Math.abs((tmpIcon.getY() - (Main.CAMERA_HEIGHT-downVisible-tmpIcon.getHeight())) / 100));
			} else 
			{
				tmpIcon.setAlpha(1);
			}

			
			
			// jesli wszystko gra
			this.greenRect.setPosition(-7, Math.abs((sumaryDistanceY/2.8f))-10);
			
			// Refades table sprites 0–8 at their current y on each descriptor, so sprites placed
			// earlier in the loop already have the right alpha.
			for (int i = 0; i < 9; i++) {
				tableSprite[i].setPosition(tableSprite[i].getX(),
						(tableSprite[i].getY()));
				if (tableSprite[i].getY() < TranslationY) {
					tableSprite[i].setAlpha(1 - ((Math.abs(tableSprite[i].getY() - TranslationY)) / 100));
				} else if (tableSprite[i].getY() > Main.CAMERA_HEIGHT-downVisible-tableSprite[i].getHeight()) {
					float c = tableSprite[i].getY() - (Main.CAMERA_HEIGHT-downVisible-tableSprite[i].getHeight());
					tableSprite[i].setAlpha(1 - Math.abs(c / 100));
				} else {
					tableSprite[i].setAlpha(1);
				}
			}
			listIcons.add(tmpIcon);
			this.attachChild(tmpIcon);
			// maxY tracks the lowest icon, using 130 px below its top as the bottom edge.
			if ((posY + 130) >= maxY) {
				maxY = (posY + 130);
			}
		}

	}

	/*
	 * metoda wczytuj¹ca stronê ikon
	 */
	public void reloadIcons() {
		
		
		// A new descriptor list is read on the calling thread. The entity tree is then torn down
		// and rebuilt inside runOnUpdateThread, so it changes on the engine's update thread rather
		// than the caller's.
		list = new ListDescriptors(main, main.GAME_LEVEl);
		
		main.runOnUpdateThread(new Runnable() {
			public void run() {
				
				
		for (LevelIcon tmp : listIcons) {
			LevelsMenu.this.detachChild(tmp);
		}
		
		// Cap sprites are unregistered and detached here because they are recreated below with
		// fresh decorations.
		for (int i = 0; i < 3; i++) {
			
			LevelsMenu.this.unregisterTouchArea(capss[i]);
			if(capss[i]!=null)capss[i].detachSelf();
		}
		
		for (int i = 0; i < 12; i++) {
			tableSprite[i].detachSelf();
		}
		
		
		// The waiting dialog and the big cap are detached now and reattached after loadIcons, so
		// they are drawn after, and so above, the new icons.
		if(LevelsMenu.this.menuType==GameType.GAME_NETWORK)
		{
			waitingDialog.clearEntityModifiers();
			LevelsMenu.this.detachChild(waitingDialog);
			 
		}

		
		
		
		if(LevelsMenu.this.menuType==GameType.GAME_HUMAN_VS_CPU)
			if(bigGreenCap!=null)
				if(bigGreenCapDecorator!=null)
					LevelsMenu.this.detachChild(bigGreenCap);
		
		
		// A new list is needed because loadIcons appends to listIcons.
		LevelsMenu.this.listIcons = new ArrayList<LevelIcon>();
		

		
		// Rebuilds icons and table sprites with the scroll offset reset to 0.
		loadIcons();
		
		if(LevelsMenu.this.menuType!=GameType.GAME_ONE_VS_ONE)
		{
			for (int i = 0; i < 3; i++) {
				final int j = i;
				// Caps are recreated as in the constructor, with the current decoration indices,
				// so choices made in the chooser appear.
				capss[i] = new Sprite(i * 68 + 300, 390, main.capRedRegion){
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						
						
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
							
							main.playPressSound();
							if(isWaitingForConnection==true)
							{
								waitingDialog.setPosition(-400, waitingDialog.getY());
								main.capApp.sendCommand(Comands.leave_table, "leaving");
								
							}
							isWaitingForConnection=false;
							
							
							// Each rebuilt cap opens the chooser on its own index, as in the
							// constructor.
							startCapChoose(j);
			

						}
						return true;

					}
				};

				capssDeco[i]=new Sprite(14,14,  main.TextureRegionDecorations[main.capDecorationsIDX[i]]); // ustawienieć dekoracji
				capss[i].attachChild(capssDeco[i]);
				
				
				
				LevelsMenu.this.attachChild(capss[i]);
				LevelsMenu.this.registerTouchArea(capss[i]);
			}
		}
		// The reattached dialog is parked off-screen at x = -400, which leaves the waiting state
		// hidden after a reload.
		if(LevelsMenu.this.menuType==GameType.GAME_NETWORK)
		{
			LevelsMenu.this.attachChild(waitingDialog);
			waitingDialog.setPosition(-400, waitingDialog.getY());
			
		}
		
		if(LevelsMenu.this.menuType==GameType.GAME_HUMAN_VS_CPU)
			if(bigGreenCap!=null)
				if(bigGreenCapDecorator!=null)
					LevelsMenu.this.attachChild(bigGreenCap);
		
		
			}
		});
		
		
		
		
		
		

	}
	/*
	 * scroll
	 */
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent,
			float pDistanceX, float pDistanceY) {
		
		
		
		
		// A scroll gesture while the tutorial is shown only dismisses it, which starts the stored
		// level.
		if(isTutorialShown==true)
		{
			hideTutorail();
		}else
		{
			
		
		
		final float touchX = pTouchEvent.getX();
		final float touchY = pTouchEvent.getY();

		// Thumb mode replaces the detector's distance with its own delta; content mode uses the
		// detector's pDistanceY as it is.
		if(isScrollTouched==true)
		{
			switch (pTouchEvent.getAction()) {
			case TouchEvent.ACTION_MOVE:

				final float distanceX = touchX - mLastX;
				final float distanceY = touchY - mLastY;

				mLastX = touchX;
				mLastY = touchY;
				pDistanceX = distanceX;		
				// The thumb moves opposite to the content and 2.8 times slower. Dragging the thumb
				// down 10 px gives pDistanceY = -28, so sumaryDistanceY falls by 28 and the
				// thumb's y, |sum / 2.8| - 10, rises by 10 and stays under the finger.
				pDistanceY = -distanceY*2.8f;

				// The new offset must stay in (-(maxY + levelTobuy height + 15 - CAMERA_HEIGHT),
				// 0]; a step that would cross either end is dropped whole, not clamped. With maxY
				// 900, height 60 and camera 480, the lower bound is -495.
				if (sumaryDistanceY + pDistanceY <= 0
						&& sumaryDistanceY + pDistanceY > -(maxY + main.levelTobuy.getHeight()	+ gapY - Main.CAMERA_HEIGHT)) {

					// Icons and table sprites are shifted by the same delta and refaded, so the
					// grid moves as one block and the thumb is re-derived from the new total.
					sumaryDistanceY = sumaryDistanceY + pDistanceY;
					for (LevelIcon tmpIcon : listIcons) {

						tmpIcon.setPosition(tmpIcon.getX(), (tmpIcon.getY() + pDistanceY));
						if (tmpIcon.getY() < TranslationY) {
							tmpIcon.setAlpha(1 - ((Math.abs(tmpIcon.getY() - TranslationY)) / 100));

						}
						else if (tmpIcon.getY() > Main.CAMERA_HEIGHT-downVisible-tmpIcon.getHeight()) 
						{
							tmpIcon.setAlpha(1 - Math.abs((tmpIcon.getY() - (Main.CAMERA_HEIGHT-downVisible-tmpIcon.getHeight())) / 100));
						}
						else 
						{
							tmpIcon.setAlpha(1);
						}

					}
					
					this.greenRect.setPosition(-7, Math.abs((sumaryDistanceY/2.8f))-10);

					for (int i = 0; i < 12; i++) {
						tableSprite[i].setPosition(tableSprite[i].getX(), (tableSprite[i].getY() + pDistanceY));
						if (tableSprite[i].getY() < TranslationY) {

							tableSprite[i].setAlpha(1 - ((Math.abs(tableSprite[i].getY() - TranslationY)) / 100));
						} else if (tableSprite[i].getY() > Main.CAMERA_HEIGHT-downVisible-tableSprite[i].getHeight()) {
							float c = tableSprite[i].getY() - (Main.CAMERA_HEIGHT-downVisible-tableSprite[i].getHeight());
							tableSprite[i].setAlpha(1 - Math.abs(c / 100));
						} else {
							tableSprite[i].setAlpha(1);
						}


					}

				}



				break;
			// Lifting or cancelling the touch ends thumb mode; later scrolls drag the content
			// again.
			case TouchEvent.ACTION_UP:

				isScrollTouched=false;

				break;
			case TouchEvent.ACTION_CANCEL:

				isScrollTouched=false;
				break;
			default:
				break;
			}

			
		}else{

			
			// Content drag: at the top (offset 0), dragging downward would make the offset
			// positive and is rejected.
			if (sumaryDistanceY + pDistanceY <= 0
					&& sumaryDistanceY + pDistanceY > -(maxY + main.levelTobuy.getHeight()	+ gapY - Main.CAMERA_HEIGHT)) {

				sumaryDistanceY = sumaryDistanceY + pDistanceY;
				for (LevelIcon tmpIcon : listIcons) {

					tmpIcon.setPosition(tmpIcon.getX(), (tmpIcon.getY() + pDistanceY));
					if (tmpIcon.getY() < TranslationY) {
						tmpIcon.setAlpha(1 - ((Math.abs(tmpIcon.getY() - TranslationY)) / 100));

					}
					else if(tmpIcon.getY() > Main.CAMERA_HEIGHT-downVisible-tmpIcon.getHeight()) 
					{
						tmpIcon.setAlpha(1 - Math.abs((tmpIcon.getY() - (Main.CAMERA_HEIGHT-downVisible-tmpIcon.getHeight())) / 100));
					} 
					else 
					{
						tmpIcon.setAlpha(1);
					}

				}
				
				this.greenRect.setPosition(-7, Math.abs((sumaryDistanceY/2.8f))-10);

				for (int i = 0; i < 12; i++) {
					tableSprite[i].setPosition(tableSprite[i].getX(), (tableSprite[i].getY() + pDistanceY));
					if (tableSprite[i].getY() < TranslationY) {

						tableSprite[i].setAlpha(1 - ((Math.abs(tableSprite[i].getY() - TranslationY)) / 100));
					} else if (tableSprite[i].getY() > Main.CAMERA_HEIGHT-downVisible-tableSprite[i].getHeight()) {
						float c = tableSprite[i].getY() - (Main.CAMERA_HEIGHT-downVisible-tableSprite[i].getHeight());
						tableSprite[i].setAlpha(1 - Math.abs(c / 100));
					} else {
						tableSprite[i].setAlpha(1);
					}

				}

			}
		}
		
		}

	}

	/**
	 * In network mode, leaving while waiting only leaves the table. Otherwise the client is
	 * unregistered and the connection closed on the update thread.
	 */
	public void back() {
		// The sound plays on every back; the network branch then decides between leaving a table
		// and closing the connection.
		super.back();
		
		
		main.playBackSound();
		if(menuType==GameType.GAME_NETWORK)
		{
			// While waiting, back only leaves the table and resets multiplayerLevelName to "null",
			// so a late start_level reply does not launch a game.
			if(isWaitingForConnection==true)
			{
				
				main.capApp.sendCommand(Comands.leave_table, "leaving");
				multiplayerLevelName="null";
				
				
				hideWaiting();
			}else
			{
				// Closing happens on the update thread, and the client is unregistered from the
				// engine before the connection is closed.
				if(main.capApp.getNioClient()!=null)
				{
					main.runOnUpdateThread(new Runnable() {
						
						@Override
						public void run() {
							main.getEngine().unregisterUpdateHandler(LevelsMenu.this.main.capApp.getNioClient());
							main.capApp.closeConection();
							
							
						}
					});
					
				}
				
			}
		}

	}
	
	

	/*
	 * dotkniêcie ekranu - tuz po scrollu
	 */
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		// Any touch while the tutorial is up dismisses it and returns false before the detectors
		// see the event.
		if(isTutorialShown==true)
		{
			hideTutorail();
			return false;
		}
		
		// A press that starts inside the thumb records its position and switches onScroll into
		// thumb mode.
		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
		{
			if(this.greenRect.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
			{
				mLastX = pSceneTouchEvent.getX();
				mLastY = pSceneTouchEvent.getY();
				this.isScrollTouched=true;


			}

		}

		
		
		// Every touch is fed to all three detectors; the scroll, hold and click callbacks can each
		// fire from inside these calls.
		this.scrollDetector.onTouchEvent(pSceneTouchEvent);
		this.holdDetector.onTouchEvent(pSceneTouchEvent);
		this.clickDetector.onTouchEvent(pSceneTouchEvent);
		

		// The icon under the finger is scaled to 1.2 and the others to 1. The click and hold
		// handlers read this scale, playing the back sound on blocked icons only when the icon is
		// not enlarged.
		for (LevelIcon tmpIcon : listIcons) {
			if (tmpIcon.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				tmpIcon.setScale(1.2f);
			}
			if (!tmpIcon.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				tmpIcon.setScale(1f);
			}
		}
		
		// On release, all icons return to normal scale after the detectors have handled the event.
		if(TouchEvent.ACTION_UP==pSceneTouchEvent.getAction())
		{
			for (LevelIcon tmpIcon : listIcons) {
				tmpIcon.setScale(1f);
			}
			// A thumb press lifted before the scroll threshold never reaches onScroll.
			this.isScrollTouched=false;
		}

		return true;

	}

	/**
	 * The back item leaves a pending table if one is being joined. Otherwise it runs back(),
	 * clears main.levelIconsScene and, if a network client exists, unregisters and closes it on
	 * the update thread.
	 */
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) 
	{	
		
		if(isTutorialShown==true)
		{
			hideTutorail();
			return false;
		}
		
		
		if(pMenuItem.getID()==LEVELS_BACK)
		{
			if(isWaitingForConnection==true)
			{
				main.playBackSound();
				main.capApp.sendCommand(Comands.leave_table, "leaving");
				hideWaiting();
			}
			else
			{
				back();
				main.levelIconsScene=null;

				if(main.capApp.getNioClient()!=null)
				{
					main.runOnUpdateThread(new Runnable() {
						
						@Override
						public void run() {
							main.getEngine().unregisterUpdateHandler(LevelsMenu.this.main.capApp.getNioClient());
							main.capApp.closeConection();
							
						}
					});
					
				}

				
			}
		}
		
		return true;
	}

	
	
	public void onClick(ClickDetector pClickDetector, TouchEvent pTouchEvent) {
	
		if(isTutorialShown==true)
		{
			hideTutorail();
			return ;
		}
		
		for(LevelIcon tmpIcon: listIcons) {

			// An icon reacts only when the touch point is inside it, and its status picks the
			// action: play for UNBLOACKED or PLAYED, a back sound for BLOCKED or NOT_AVILABLE, a
			// purchase flow for TO_BAY.
			if (tmpIcon.contains(pTouchEvent.getX(),pTouchEvent.getY())
			&&(tmpIcon.getStatus() == LevelStatus.LEVEL_UNBLOACKED || tmpIcon.getStatus() ==LevelStatus.LEVEL_PLAYED)) {
			
				main.playPressSound();
				if (menuType == GameType.GAME_HUMAN_VS_CPU) {

				// The level "table_1_1" first shows the tutorial and stores its name; hideTutorail
				// starts it on the next touch, without calling saveTableStatus.
				if(tmpIcon.getName().equals("table_1_1"))
				{
					 showTutorail();
					 levelToLaunch=tmpIcon.getName();
					
				}else
				{
					 // A single-player launch passes the game type, the level name and the
					 // difficulty, clears the table's stored flag, starts the game and finishes
					 // this activity.
					 Intent intent = new Intent(main,CapWars.class);
					 intent.putExtra("GameType", "Single");
					 intent.putExtra("LevelName", tmpIcon.getName());
					 intent.putExtra("CapserAI_Level", main.GAME_LEVEl);
					 saveTableStatus(tmpIcon.table);
					 main.startActivity(intent);
					 main.finish();
					 main.overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
					
				}
		
				
				} else if (menuType == GameType.GAME_ONE_VS_ONE) {
				
					 // Duel decoration indices are sent as strings, not ints.
					 Intent intent = new Intent(main,CapWars.class);
					 intent.putExtra("GameType", "OneVsOne");
					 intent.putExtra("LevelName", tmpIcon.getName());
					 intent.putExtra("CAP1", playersDeco[0]+"");
					 intent.putExtra("CAP2", playersDeco[1]+"");
					 intent.putExtra("CAP3", playersDeco[2]+"");
					 intent.putExtra("CAP4", playersDeco[3]+"");
					 intent.putExtra("CAP5", playersDeco[4]+"");
					 intent.putExtra("CAP6", playersDeco[5]+"");
					 main.startActivity(intent);
					 main.finish();
					 main.overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
			
				
				} else if (menuType==GameType.GAME_NETWORK) {
					
					// The join request is sent only when no join is pending. The payload is
					// "ID:d0:d1:d2"; for example, icon 15 with decorations 2, 0 and 5 sends
					// "15:2:0:5".
					if(this.isWaitingForConnection==false)
					{
						main.capApp.sendCommand(Comands.joint_table, ""+tmpIcon.ID +":"+main.capDecorationsIDX[0]+":"+main.capDecorationsIDX[1]+":"+main.capDecorationsIDX[2]);
						this.multiplayerLevelName=tmpIcon.name;					
						showWaiting();
					}
					
					
					
				}
				

				
			}else if(tmpIcon.contains(pTouchEvent.getX(),pTouchEvent.getY())
					&& tmpIcon.status ==LevelStatus.LEVEL_BLOCKED)
			{
				if(tmpIcon.getScaleX()<1.1f)
				{
					main.playBackSound();
				}
				
				
			}else if(tmpIcon.contains(pTouchEvent.getX(),pTouchEvent.getY())
					&& tmpIcon.status ==LevelStatus.LEVEL_TO_BAY)
			{
				// Outside the lite version, a table for purchase opens the purchase activity; in
				// the lite version it shows the full-version scene instead.
				if(Main.VERSION_CURRENT!=Main.VERSION_LITE)
				{
					main.playPressSound();
				buyTable(tmpIcon.table);
				}else
				{
					main.playPressSound();
					showBuyFullVersion();
				}
				
			}else if(tmpIcon.contains(pTouchEvent.getX(),pTouchEvent.getY())
					&& tmpIcon.status ==LevelStatus.LEVEL_NOT_AVILABLE)
			{
				
				if(tmpIcon.getScaleX()<1.1f)
				{
					main.playBackSound();
				}
				
					
			}

		}
		
		
	}

	public void buyTable(int table) {

		// The purchase activity receives the current mode as the same GameType strings used for
		// launches, plus the table index, and this activity finishes.
		Intent intent = new Intent(main,DownloadAllActivity.class);
		if (menuType == GameType.GAME_HUMAN_VS_CPU) {
			 intent.putExtra("GameType", "Single");
		}else if (menuType== GameType.GAME_ONE_VS_ONE) {
			 intent.putExtra("GameType", "OneVsOne");
		}
		else if (menuType== GameType.GAME_NETWORK) {
			 intent.putExtra("GameType", "Network");
		}
		 
		 intent.putExtra("TableToBuy", table);
		 main.startActivity(intent);

		 main.finish();
		 main.overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);

	}




	/**
	 * Shown as a non-modal child scene over this menu.
	 */
	public void showBuyFullVersion ()
	{

		this.setChildScene(new BuyFullVersionScene(main));

	}



	public LevelsMenu returnLevelsMenu()	
	{
		return this;
	}

	public void onCommandRecieve(String commandType, String commandData) {

		// The command type is trimmed before comparison; start_level leads to responseStartGame,
		// list_tables leads to updateLevelsStatus, and other commands are ignored.
		if(commandType.trim().equals(Comands.start_level))
		{
			responseStartGame(commandData);	
		}else if(commandType.trim().equals(Comands.list_tables))
		{
			updateLevelsStatus(main.capApp.getNioClient().getLevelList(commandData));
		}
		
	}

	/**
	 * Index i of the array is an icon ID (table * 6 + level). A value of 0 marks the icon
	 * unavailable and 1 available, and any other value leaves it unchanged. Each result is also
	 * stored in avilibity so loadIcons can reapply it after a reload.
	 */
	public void updateLevelsStatus(int[] levelStatuses) {


		for (int i =0; i < levelStatuses.length; i++) {

			for (LevelIcon tmpIcon : listIcons) {

				if(tmpIcon.getID()==i)
				{
					if(levelStatuses[i]==0)
					{
						tmpIcon.setAvilable(false);
						avilibity[i]=false;
					}else if(levelStatuses[i]==1)
					{
						
						tmpIcon.setAvilable(true);
						avilibity[i]=true;
					}	
				}
			}
		}

	}



	/**
	 * The flag is set even when no dialog exists, as in duel or vs-CPU modes.
	 */
	public void showWaiting()
	{

		this.isWaitingForConnection=true;
		if(waitingDialog!=null)
		{
			waitingDialog.show();
		}

	}


	public void hideWaiting()
	{

		this.isWaitingForConnection=false;
		if(waitingDialog!=null)
		{

			waitingDialog.hide();


		}

	}

	/**
	 * Handled like a back press: a pending table is left, otherwise the network client is closed.
	 */
	public void onConnectionProblem() {
		
		Log.v("Levels Menu","onConnectionProblem");
		back();
		
	}


	public void responseStartGame (String data )
	{
		String[] parts;
		// The reply is colon-separated: team colour, who starts, then the three opponent
		// decorations. For example, "1:0:3:4:5" sends TeamColor 1, WhoStart 0 and CAP4..CAP6 = 3,
		// 4, 5.
		parts=data.split(":");
		if(parts.length<4)
		{
			
			try {
				throw new Exception("Respons to start game fram server to short");
			} catch (Exception e) {
			
				e.printStackTrace();
			}
		
		}
		
		
		// A game starts only if this client joined a table; CAP1..CAP3 are the local decorations
		// and CAP4..CAP6 come from the reply.
		if((!multiplayerLevelName.equals("null")))//muzyka na dowod
		{
			main.buttonPressSound.play();
				Intent intent = new Intent(main,CapWars.class);
				 intent.putExtra("GameType", "Network");
				 intent.putExtra("LevelName", multiplayerLevelName);
				 intent.putExtra("TeamColor", parts[0].trim());
				 intent.putExtra("WhoStart", parts[1].trim());
				 intent.putExtra("CAP1", ""+main.capDecorationsIDX[0]);
				 intent.putExtra("CAP2", ""+main.capDecorationsIDX[1]);
				 intent.putExtra("CAP3", ""+main.capDecorationsIDX[2]);
				 intent.putExtra("CAP4", parts[2].trim());
				 intent.putExtra("CAP5", parts[3].trim());
				 intent.putExtra("CAP6", parts[4].trim());
				 main.startActivity(intent);
				 main.overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
				 main.finish();		
		
		}
		


	}





	Rectangle whiteRectback;
	Camera camera;
	Main main;
	ScrollDetector scrollDetector;
	HoldDetector holdDetector;
	ClickDetector clickDetector;
	Rectangle whiteRect;
	/**
	 * Scroll thumb; its y is |sumaryDistanceY / 2.8| - 10 within the track, and an ACTION_DOWN
	 * inside it starts thumb scrolling.
	 */
	Sprite greenRect;
	Text continueWhite;
	Text continueBlack;
	/**
	 * Full-screen tutorial image, attached by showTutorail.
	 */
	Sprite tutorialSprite;
	GradualScaleMenuItemDecorator returnItem;
	Sprite backSprite;
	Sprite bigGreenCap;
	Sprite bigGreenCapDecorator;
	String waitingTittle;
	String waitingDescriptiom;
	/**
	 * Created only in network mode; reloadIcons detaches it and reattaches it off-screen.
	 */
	AskDialog waitingDialog;

	/**
	 * Bottom margin in pixels: an icon starts to fade once its top passes CAMERA_HEIGHT - 135 -
	 * its height.
	 */
	int downVisible=135;
	



	
	/**
	 * Same actions as onClick at the hold point, for presses of 151 ms or more that stay within 15
	 * px.
	 */
	public void onHoldFinished(HoldDetector pHoldDetector,
			long pHoldTimeMilliseconds, float pHoldX, float pHoldY) {
		
		
		if(isTutorialShown==true)
		{
			hideTutorail();
			return ;
		}
		
		for(LevelIcon tmpIcon: listIcons) {

			if (tmpIcon.contains(pHoldX,pHoldY)
			&&(tmpIcon.getStatus() == LevelStatus.LEVEL_UNBLOACKED || tmpIcon.getStatus() ==LevelStatus.LEVEL_PLAYED)) {
			
				main.playPressSound();
				if (menuType == GameType.GAME_HUMAN_VS_CPU) {

				if(tmpIcon.getName().equals("table_1_1"))
				{
					 showTutorail();
					 levelToLaunch=tmpIcon.getName();
					
				}else
				{
					 Intent intent = new Intent(main,CapWars.class);
					 intent.putExtra("GameType", "Single");
					 intent.putExtra("LevelName", tmpIcon.getName());
					 intent.putExtra("CapserAI_Level", main.GAME_LEVEl);
					 saveTableStatus(tmpIcon.table);
					 main.startActivity(intent);
					 main.finish();
					 main.overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
					
				}
		
				
				} else if (menuType == GameType.GAME_ONE_VS_ONE) {
				
					 Intent intent = new Intent(main,CapWars.class);
					 intent.putExtra("GameType", "OneVsOne");
					 intent.putExtra("LevelName", tmpIcon.getName());
					 intent.putExtra("CAP1", playersDeco[0]+"");
					 intent.putExtra("CAP2", playersDeco[1]+"");
					 intent.putExtra("CAP3", playersDeco[2]+"");
					 intent.putExtra("CAP4", playersDeco[3]+"");
					 intent.putExtra("CAP5", playersDeco[4]+"");
					 intent.putExtra("CAP6", playersDeco[5]+"");
					 main.startActivity(intent);
					 main.finish();
					 main.overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);

					
				
				} else if (menuType==GameType.GAME_NETWORK) {
					
					
					if(this.isWaitingForConnection==false)
					{
						main.capApp.sendCommand(Comands.joint_table, ""+tmpIcon.ID +":"+main.capDecorationsIDX[0]+":"+main.capDecorationsIDX[1]+":"+main.capDecorationsIDX[2]);
						this.multiplayerLevelName=tmpIcon.name;
			
						showWaiting();
					}
					
					
				}

				
			}else if(tmpIcon.contains(pHoldX,pHoldY)
					&& tmpIcon.status ==LevelStatus.LEVEL_BLOCKED)
			{
				if(tmpIcon.getScaleX()<1.1f)
				{
					main.playBackSound();
				}
				
				
			}else if(tmpIcon.contains(pHoldX,pHoldY)
					&& tmpIcon.status ==LevelStatus.LEVEL_TO_BAY)
			{
				
				if(Main.VERSION_CURRENT!=Main.VERSION_LITE)
				{
					main.playPressSound();
				buyTable(tmpIcon.table);
				}else
				{
					main.playPressSound();
					showBuyFullVersion();
				}
				
				
			}else if(tmpIcon.contains(pHoldX,pHoldY)
					&& tmpIcon.status ==LevelStatus.LEVEL_NOT_AVILABLE)
			{
				
				if(tmpIcon.getScaleX()<1.1f)
				{
					main.playBackSound();
				}
				
					
			}

		}
		
	}
	

	/**
	 * No action while the press is still held; everything happens in onHoldFinished.
	 */
	public void onHold(HoldDetector pHoldDetector,
			long pHoldTimeMilliseconds, float pHoldX, float pHoldY) {

	
	}
	
	
	
	public void showTutorail()
	{
		
		// The ad view is hidden in the AdMob version so it does not cover the tutorial.
		if(Main.VERSION_CURRENT==Main.VERSION_ADMOB)
		{
			main.hideAdView();
		}
	
		// The sprite is shown, moved from its starting x of -820 to 0,0 and attached.
		this.tutorialSprite.setVisible(true);
		this.tutorialSprite.setPosition(0, 0);
		this.isTutorialShown=true;	
		this.attachChild(tutorialSprite);
	
	}
	
	
	/**
	 * Dismissing the tutorial starts levelToLaunch as a single-player game and finishes this
	 * activity, so the overlay is never detached.
	 */
	public void hideTutorail()
	{
		this.isTutorialShown=false;
		Intent intent = new Intent(main,CapWars.class);
		 intent.putExtra("GameType", "Single");
		 intent.putExtra("LevelName", levelToLaunch);
		 intent.putExtra("CapserAI_Level", main.GAME_LEVEl);
		 main.startActivity(intent);
		 main.finish();
		 main.overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);

	}
	
	public void saveTableStatus(int table)
	{
		SharedPreferences settings = main.getSharedPreferences("TABLES_STATUS", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Writes false under "t" + (table + 1), so table 0 uses "t1", the key loadIcons reads for
		// it; commit writes synchronously.
		editor.putBoolean("t"+(table+1),false).commit();
	
	}
	
	
	public void startCapChoose(int capIndex )
	{
		// The chooser is built with GAME_HUMAN_VS_CPU and false whatever this menu's mode is,
		// preselects the tapped cap, and opens as a modal child scene that takes touches away from
		// this menu while it is open.
		CapDecorationChoose chooser = new CapDecorationChoose(main.mCamera, main,GameType.GAME_HUMAN_VS_CPU,false);
		
		chooser.setIdSelected(capIndex);
		
		this.setChildSceneModal(chooser);
	}
}
