/*
 * Drives the menu activities through Robolectric as a player would: it launches them, taps scene
 * entities, presses keys and drags a finger. It then checks scenes, sprite positions, shared
 * preferences and the intents started. Each tap and key press is followed by a Screen.run pause
 * before any assertion. Several tests first store cap decorations or level progress in
 * preferences, so the menu opens in a known state.
 */
package pl.dalmevia.caps.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import pl.dalmevia.caps.CapWars;
import pl.dalmevia.caps.Screen;
import pl.dalmevia.caps.admob.R;
import servers.HttpStandIn;

/** The menu jobs run from the launcher or Main as a player does them. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private ActivityController<Main> controller;

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Starts Main with the given extras and runs past its splash (or return spinner) to the menu. */
	private Main menu(Intent intent) {
		controller = Robolectric.buildActivity(Main.class, intent.setClass(app, Main.class)).setup();
		// Without this run the menu scenes asserted on are not yet in place.
		Screen.run(8);
		return controller.get();
	}

	private void decorationsChosen() {
		// With all three caps decorated, opening a levels menu does not push the decoration
		// chooser on top of it. The chooser test shows it opens when they are unset.
		prefs("CAP_DECORATION").edit().putInt("CAP1", 1).putInt("CAP2", 2).putInt("CAP3", 3).commit();
	}

	private static void tap(Main main, Scene scene, IEntity entity) {
		Screen.tap(main.getEngine(), scene, entity);
		Screen.run(1.2);
	}

	private static void key(Main main, int code) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		Screen.run(1.2);
	}

	/** A finger drag straight up or down at x 400, in 10 px steps. */
	private static void drag(Engine engine, int fromY, int toY) {
		// The loop stops when y passes toY by one step, so toY itself also gets a MOVE. For
		// example, 300 to 200 sends moves at 290 down to 200, then UP at 200. fromY − toY must be
		// a multiple of 10, or y never equals the end value.
		int step = toY < fromY ? -10 : 10;
		Screen.touch(engine, 400, fromY, TouchEvent.ACTION_DOWN);
		for (int y = fromY + step; y != toY + step; y += step) {
			Screen.touch(engine, 400, y, TouchEvent.ACTION_MOVE);
		}
		Screen.touch(engine, 400, toY, TouchEvent.ACTION_UP);
	}

	private static LevelIcon icon(LevelsMenu levels, String name) {
		for (LevelIcon icon : levels.listIcons) {
			if (icon.getName().equals(name)) {
				return icon;
			}
		}
		// A missing icon fails the test with the level name as its message.
		throw new AssertionError(name);
	}

	/** Play, then the easy or the hard cap: the levels menu that opens. */
	private static LevelsMenu levels(Main main, boolean hard) {
		tap(main, main.menuScene, main.gPlayItem);
		tap(main, main.menuScene, hard ? main.hardCapSprite : main.easyCapSprite);
		// The levels menu is expected as the child scene of the main menu, not as a scene
		// replacing it.
		assertSame(main.levelIconsScene, main.menuScene.getChildScene());
		return main.levelIconsScene;
	}

	private static Activity launcher() {
		Context app = RuntimeEnvironment.getApplication();
		// The package's launch intent decides which activity starts first, and the test expects it
		// to be DownloadAllActivity.
		return Screen.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	@Test
	public void launcherOpensMainWithUpdateCheckOnceDownloaded() {
		prefs("IS_DOWNLOADED").edit().putBoolean("IS_DOWNLOADED", true).commit();
		Activity launcher = launcher();
		assertTrue(launcher instanceof DownloadAllActivity);
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("shouldCheck", false));
		// Once downloaded, the launcher starts Main with an update check requested and finishes
		// itself.
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void launcherAsksToDownloadAndNoOpensMain() throws Exception {
		// Mounted external storage is set before launching, and the download dialog is expected to
		// be shown.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HttpStandIn server = new HttpStandIn().start();
		try {
			Activity launcher = launcher();
			Screen.run(1);
			Engine engine = Screen.engine(launcher);
			assertTrue(((DownloadAllActivity) launcher).informationDialog.isShown);
			assertTrue(Screen.tap(engine, launcher.getString(R.string.no)));
			Intent next = shadowOf(launcher).getNextStartedActivity();
			assertEquals(Main.class.getName(), next.getComponent().getClassName());
			assertFalse(next.hasExtra("shouldCheck"));
			// The default here is true, so this only passes if false was actually written.
			assertFalse(prefs("IS_DOWNLOADED").getBoolean("IS_DOWNLOADED", true));
		} finally {
			// The server is stopped in finally so a failed assertion does not leave it running for
			// later tests.
			server.stop();
		}
	}

	@Test
	public void firstRunShowsMainMenuAndSeedsProgressOnce() {
		Main main = menu(new Intent());
		assertSame(main.mPlayScene, main.getEngine().getScene());
		assertSame(main.menuScene, main.mPlayScene.getChildScene());
		assertEquals(210, main.gameLogo.getY(), 0.5f);
		assertTrue(main.theme.isPlaying());
		// On a first launch the rate badge is not created at all.
		assertNull(main.rateItBack);
		for (String file : new String[] { "LEVELS", "LEVELS_MEDIUM" }) {
			assertEquals(72, prefs(file).getAll().size());
			// Level 1 of the last table is stored open while its level 6 is blocked, both with
			// -9999 points.
			assertEquals("LEVEL_UNBLOACKED:-9999", prefs(file).getString("table_12_1", null));
			assertEquals("LEVEL_BLOCKED:-9999", prefs(file).getString("table_12_6", null));
		}
		assertEquals(12, prefs("TABLES_STATUS").getAll().size());
		// The 12 table flags are all stored false.
		assertFalse(prefs("TABLES_STATUS").getAll().containsValue(true));

		prefs("LEVELS").edit().putString("table_1_2", "LEVEL_PLAYED:40").commit();
		controller.pause().stop().destroy();
		menu(new Intent());
		// A second launch keeps progress made after the first one, so seeding happens only once.
		assertEquals("LEVEL_PLAYED:40", prefs("LEVELS").getString("table_1_2", null));
	}

	@Test
	public void returnFromAGameReopensItsLevelsMenu() {
		decorationsChosen();
		prefs("LEVELS_MEDIUM").edit().putString("table_1_1", "LEVEL_PLAYED:77").commit();
		// These extras make Main reopen the levels menu for the given difficulty instead of the
		// plain main menu. The medium file's stored points then show on the icon.
		Main main = menu(new Intent().putExtra("isBack", true).putExtra("Menu", "LevelsMenu")
				.putExtra("GameType", "Single").putExtra("CapserAI_Level", Main.LEVEL_MEDIUM));
		assertSame(main.mPlayScene, main.getEngine().getScene());
		LevelsMenu levels = main.levelIconsScene;
		assertSame(levels, main.menuScene.getChildScene());
		assertEquals(LevelStatus.LEVEL_PLAYED, icon(levels, "table_1_1").getStatus());
		assertEquals("77", icon(levels, "table_1_1").pointsText.getText());
	}

	@Test
	public void optionsToggleSoundMusicVibraAndPauseSavesThem() {
		Main main = menu(new Intent());
		tap(main, main.menuScene, main.gOptionItem);
		assertEquals(400, main.gSoundItem.getY(), 0.5f);
		tap(main, main.menuScene, main.gSoundItem);
		tap(main, main.menuScene, main.gMusicItem);
		tap(main, main.menuScene, main.gVibraItem);
		assertFalse(main.isSound || main.isMusic || main.isVibra);
		assertTrue(main.offSound.isVisible() && main.offMusic.isVisible() && main.offvibra.isVisible());
		assertFalse(main.theme.isPlaying());
		// The options are written only on pause. getBoolean defaults to true, so each false read
		// proves a value was stored.
		controller.pause();
		SharedPreferences options = prefs("OPTIONS");
		assertFalse(options.getBoolean("isSound", true) || options.getBoolean("isMusic", true) || options.getBoolean("isVibra", true));

		controller.resume();
		tap(main, main.menuScene, main.gVibraItem);
		assertTrue(main.isVibra);
		assertFalse(main.offvibra.isVisible());
		// Turning vibration back on makes a 40 ms vibration.
		assertEquals(40, shadowOf(main.getSystemService(android.os.Vibrator.class)).getMilliseconds());
	}

	@Test
	public void helpTutorialAboutPanelAndFirstLevelTutorial() {
		decorationsChosen();
		Main main = menu(new Intent());
		View adView = main.findViewById(R.id.adView);
		tap(main, main.menuScene, main.gHelpItem);
		assertEquals(0, main.tutorialSprite.getX(), 0.5f);
		// While the help tutorial is on screen the ad view is hidden, and it reappears when the
		// tutorial slides away to x 820.
		assertEquals(View.INVISIBLE, adView.getVisibility());
		tap(main, main.menuScene, main.tutorialSprite);
		assertEquals(820, main.tutorialSprite.getX(), 0.5f);
		assertEquals(View.VISIBLE, adView.getVisibility());

		tap(main, main.menuScene, main.gOptionItem);
		tap(main, main.menuScene, main.gAboutItem);
		assertEquals(20, main.abautRect.getX(), 0.5f);
		tap(main, main.menuScene, main.gAboutItem);
		// A second tap on About moves its panel back off screen to x -350.
		assertEquals(-350, main.abautRect.getX(), 0.5f);

		LevelsMenu levels = levels(main, false);
		tap(main, levels, icon(levels, "table_1_1"));
		assertTrue(levels.tutorialSprite.isVisible());
		// The first easy level shows a tutorial instead of starting the game. Only a tap on it
		// (screen centre 400, 240) starts CapWars, and exactly one activity is started.
		assertNull(shadowOf(main).getNextStartedActivity());
		Screen.tap(main.getEngine(), 400, 240);
		Intent game = shadowOf(main).getNextStartedActivity();
		assertEquals(CapWars.class.getName(), game.getComponent().getClassName());
		assertEquals("table_1_1", game.getStringExtra("LevelName"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void rateMeBadgeFromTheThirdLaunchOpensTheMarket() {
		prefs("apprater").edit().putLong("launch_count", 2).commit();
		Main main = menu(new Intent());
		// A stored launch count of 2 makes this the third launch, the first one on which the badge
		// is shown.
		assertTrue(main.rateItBack.isVisible());
		tap(main, main.menuScene, main.rateItBack);
		assertTrue(prefs("apprater").getBoolean("dontshowagain", false));
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=pl.dalmevia.caps.admob", market.getDataString());
		assertFalse(main.rateItBack.isVisible());
	}

	@Test
	public void rateMeWithNoStoreAppHidesTheBadgeAndKeepsTheMenu() {
		prefs("apprater").edit().putLong("launch_count", 2).commit();
		Main main = menu(new Intent());
		// With activity checking on, Robolectric throws for an intent no installed app resolves.
		// The badge must hide and Main must keep running instead of finishing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(main, main.menuScene, main.rateItBack);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.rateItBack.isVisible());
		assertFalse(main.isFinishing());
	}

	@Test
	public void backAndExitCloseOneLayerAtATimeThenFinish() {
		decorationsChosen();
		Main main = menu(new Intent());
		levels(main, false);
		key(main, KeyEvent.KEYCODE_BACK);
		assertNull(main.menuScene.getChildScene());
		// Back from the levels menu removes it and drops the reference, so a new one is built on
		// the next open.
		assertNull(main.levelIconsScene);
		tap(main, main.menuScene, main.gPlayItem);
		tap(main, main.menuScene, main.gOptionItem);
		key(main, KeyEvent.KEYCODE_BACK);
		assertFalse(main.isOptionsShow);
		// Back closes only the options layer, and the Play buttons opened before it stay shown.
		assertTrue(main.isStartLevelButtonShown);
		tap(main, main.menuScene, main.gExitItem);
		assertFalse(main.isStartLevelButtonShown);
		// Exit first closes the Play buttons. Only the next Back finishes the activity.
		assertFalse(main.isFinishing());
		key(main, KeyEvent.KEYCODE_BACK);
		assertTrue(main.isFinishing());
	}

	@Test
	public void easyOrHardCapOpensItsLevelsAndOnlyOpenLevelsStart() {
		decorationsChosen();
		// The "new" flag of table 2 is set so that starting a level there can be checked to clear
		// it.
		prefs("TABLES_STATUS").edit().putBoolean("t2", true).commit();
		Main main = menu(new Intent());
		LevelsMenu levels = levels(main, false);
		assertEquals(Main.LEVEL_EASY, main.GAME_LEVEl);
		assertSame(main.easyRegion, levels.bigGreenCapDecorator.getTextureRegion());
		tap(main, levels, levels.returnItem);
		assertNull(main.menuScene.getChildScene());

		levels = levels(main, true);
		assertEquals(Main.LEVEL_MEDIUM, main.GAME_LEVEl);
		assertSame(main.hardRegion, levels.bigGreenCapDecorator.getTextureRegion());
		tap(main, levels, icon(levels, "table_2_2"));
		// table_2_2 is blocked, so tapping it starts nothing.
		assertNull(shadowOf(main).getNextStartedActivity());

		LevelIcon open = icon(levels, "table_2_1");
		tap(main, levels, levels.greenRect);
		drag(main.getEngine(), 300, 200);
		// A tap on the green rectangle followed by a 100 px upward drag scrolls the list. It does
		// not count as tapping a level.
		assertEquals(55, open.getY(), 0.5f);
		assertNull(shadowOf(main).getNextStartedActivity());

		tap(main, levels, open);
		Intent game = shadowOf(main).getNextStartedActivity();
		assertEquals(CapWars.class.getName(), game.getComponent().getClassName());
		assertEquals("Single", game.getStringExtra("GameType"));
		assertEquals("table_2_1", game.getStringExtra("LevelName"));
		assertEquals(Main.LEVEL_MEDIUM, game.getByteExtra("CapserAI_Level", (byte) -1));
		// Starting a level of table 2 stores its new flag as false, then Main finishes behind the
		// game.
		assertFalse(prefs("TABLES_STATUS").getBoolean("t2", true));
		assertTrue(main.isFinishing());
	}

	@Test
	public void levelsListShowsStoredStatusAndEachTablesNewFlag() {
		decorationsChosen();
		Main main = menu(new Intent());
		// These are written after Main starts but before the levels menu opens, so the menu reads
		// them when it opens.
		prefs("LEVELS").edit().putString("table_3_2", "LEVEL_PLAYED:15").putString("table_3_1", "LEVEL_BLOCKED:-9999").commit();
		prefs("TABLES_STATUS").edit().putBoolean("t7", true).putBoolean("t12", true).commit();
		LevelsMenu levels = levels(main, false);
		// The first level of a table shows as open even though its stored status is blocked.
		assertEquals(LevelStatus.LEVEL_UNBLOACKED, icon(levels, "table_3_1").getStatus());
		assertSame(main.levelPlayed, icon(levels, "table_3_2").getTextureRegion());
		assertEquals("15", icon(levels, "table_3_2").pointsText.getText());
		assertNotNull(icon(levels, "table_7_1").newTableSprite);
		assertNull(icon(levels, "table_10_1").newTableSprite);
		// Only tables whose flag is true, here 7 and 12, get a new-table sprite.
		assertNotNull(icon(levels, "table_12_1").newTableSprite);
	}

	@Test
	public void decorationChooserOpensWhileACapIsUnsetAndStoresEachPick() {
		Main main = menu(new Intent());
		LevelsMenu levels = levels(main, false);
		CapDecorationChoose chooser = main.chooseScene;
		assertSame(chooser, levels.getChildScene());
		int[] picked = new int[3];
		for (int slot = 0; slot < 3; slot++) {
			// Indexes 1, 5 and 9 are picked, one for each cap slot, and each pick is stored at
			// once under CAP1, CAP2 or CAP3.
			DecorationSprite decoration = chooser.decorationsSpriteList.get(slot * 4 + 1);
			picked[slot] = decoration.ID;
			tap(main, chooser, decoration);
			assertEquals(picked[slot], prefs("CAP_DECORATION").getInt("CAP" + (slot + 1), -1));
		}
		tap(main, chooser, chooser.nextItem);
		// The extra run lets the chooser close before its removal is checked.
		Screen.run(0.2);
		assertNull(levels.getChildScene());
		assertNull(main.chooseScene);
		for (int slot = 0; slot < 3; slot++) {
			// Each cap in the levels menu shows the region indexed by the picked decoration's ID.
			assertSame(main.TextureRegionDecorations[picked[slot]], levels.capssDeco[slot].getTextureRegion());
		}
	}

	@Test
	public void oneVsOneChooserListFollowsTheFingerAfterATapOnTheScrollThumb() {
		Main main = menu(new Intent());
		tap(main, main.menuScene, Screen.item(main.menuScene, main.MAIN_PLAY_MULTIPLAYER));
		tap(main, main.multiplayerScene, Screen.item(main.multiplayerScene, 1));
		CapDecorationChooseOneVsOne chooser = main.chooseOneVsOneScene;
		DecorationSprite first = chooser.decorationsSpriteList.get(0);
		float top = first.getY();
		tap(main, chooser, chooser.greenRect);
		drag(main.getEngine(), 300, 250);
		// After the tap on the green rectangle, a 50 px upward drag moves the first decoration up
		// by the same 50 px.
		assertEquals(top - 50, first.getY(), 0.5f);
	}
}
