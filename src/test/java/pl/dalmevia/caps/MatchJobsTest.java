package pl.dalmevia.caps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;
import org.anddev.andengine.util.MathUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.dalmevia.caps.GameLogics.CapserAI;
import pl.dalmevia.caps.GameLogics.MatchStatus;
import pl.dalmevia.caps.Menu.CapDecorationChooseOneVsOne;
import pl.dalmevia.caps.Menu.GameEndActivity;
import pl.dalmevia.caps.Menu.LevelIcon;
import pl.dalmevia.caps.Menu.LevelsMenu;
import pl.dalmevia.caps.Menu.Main;
import pl.dalmevia.caps.Menu.MultiplayerMenu;
import pl.dalmevia.caps.admob.R;
import pl.dalmevia.caps.levelLoader.LevelObject;
import pl.dalmevia.caps.levelLoader.ShadowSprite;
import pl.dalmevia.caps.particles.BonusParticle;
import pl.dalmevia.caps.particles.ThrowParticle;

/**
 * A match from the extras LevelsMenu gives to its result: the table, throws, the CPU at both
 * levels, hot-seat turns and banner, pause, the result buttons with progress saving, the end
 * screen and vibration.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {

	/** Seeds of the shared random numbers: with the first the CPU starts, with the second the human. */
	static final int CPU_STARTS = 3, HUMAN_STARTS = 1;

	@Before
	public void repeatable() {
		MathUtils.RANDOM = new Random(CPU_STARTS);
	}

	@Test
	public void matchAgainstCpuAtEasyPlaysToItsResultAndExitsToTheLevels() {
		seedLevels("LEVELS");
		CapWars game = startSingle("table_1_2", Main.LEVEL_EASY);

		// The table, the six caps with their bodies, the table bounds
		assertSame(game.myScene, game.getEngine().getScene());
		assertEquals(6, game.capsStatus.size());
		for (Cap cap : game.capsStatus) {
			assertTrue(cap.obj.getFace().hasParent());
			assertNotNull(cap.obj.getBody());
		}
		assertEquals(1600, game.maxX - game.minX, 0);
		assertEquals(1000, game.maxY - game.minY, 0);

		// the human throws gently until the CPU has played a turn, then throws own caps off
		boolean cpuThrew = false;
		for (int step = 0; step < 600 && !game.hud.whoWinHud.isShown; step++) {
			Cap cap = humanCapReady(game);
			if (cap != null) {
				if (cpuThrew) {
					flickOff(game, cap);
				} else {
					flickToward(game, cap, 800, 500, 90);
				}
				// The thrown cap moves and the camera chases it
				assertTrue(cap.obj.getBody().getLinearVelocity().len() > 1);
				assertSame(cap, game.camera.chaseObject);
			}
			Screen.run(0.5);
			for (Cap c : game.capsStatus) {
				cpuThrew |= c.team == c.team2 && c.capStatus == Cap.isMovedInTour;
			}
		}
		assertTrue("the CPU threw", cpuThrew);

		// A side has no cap left: the result screen over the game with the text of its result
		assertTrue(game.hud.whoWinHud.isShown);
		assertTrue(game.gameLogic.TourNumber < game.gameLogic.MaxTours);
		assertSame(game.hud.whoWinHud, game.myScene.getChildScene());
		MatchStatus result = game.gameLogic.matchStatus;
		assertTrue(Screen.shows(game.hud, game.getString(result == MatchStatus.TEAM2WIN ? R.string.player_win
				: result == MatchStatus.TEAM1WIN ? R.string.player_loose : R.string.players_equal)));

		tapResult(game, "buttonExit");
		Intent next = Screen.started(game, 2);
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		assertEquals("LevelsMenu", next.getStringExtra("Menu"));
		assertEquals("Single", next.getStringExtra("GameType"));
	}

	@Test
	public void cpuAtMediumAimsAndThrows() {
		seedLevels("LEVELS_MEDIUM");
		CapWars game = startSingle("table_2_1", Main.LEVEL_MEDIUM);
		float difficulty = game.capCpuDifficulty;
		Vector2[] start = new Vector2[6];
		for (int i = 0; i < 6; i++) {
			start[i] = new Vector2(game.capsStatus.get(i).obj.getBodyScenePos());
		}
		// the human plays gently until it is the CPU's turn, then the CPU aims and throws
		Screen.until(() -> {
			Cap cap = humanCapReady(game);
			if (cap != null) {
				flickToward(game, cap, 800, 500, 90);
			}
			return game.gameLogic.CurrentTourTeam == game.gameLogic.TourTeam2 && game.gameLogic.wasThrow;
		}, 60);
		boolean moved = false;
		for (int i = 0; i < 6; i++) {
			Cap cap = game.capsStatus.get(i);
			moved |= cap.team == cap.team2 && cap.capStatus == Cap.isMovedInTour && !start[i].epsilonEquals(cap.obj.getBodyScenePos(), 1);
		}
		assertTrue("a CPU cap was thrown", moved);
		// the medium CPU narrows its aim with every choice
		assertTrue(game.capCpuDifficulty > difficulty);
	}

	@Test
	public void hotSeatShowsWhoPlaysAndRunsToTheResult() {
		seedLevels("LEVELS");
		CapWars game = startOneVsOne("table_3_1");

		// The banner shows who plays; a tap on it lets the first team play
		assertTrue(game.hud.nowHud.isNowShow);
		tapHud(game, Screen.field(game.hud.nowHud, "whoBack"));
		Screen.run(1);
		assertFalse(game.hud.nowHud.isNowShow);

		// the first team throws its three caps gently; then the turn passes with the banner
		byte first = game.gameLogic.CurrentTourTeam;
		for (int i = 0; i < 3; i++) {
			Screen.until(() -> ownCapReady(game) != null, 10);
			Cap cap = ownCapReady(game);
			flickToward(game, cap, 800, cap.obj.getBodyScenePos().y, 90);
		}
		Screen.until(() -> game.hud.nowHud.isNowShow, 10);
		assertNotEquals(first, game.gameLogic.CurrentTourTeam);
		assertEquals(2, game.gameLogic.TourNumber);
		// while it shows, the table takes no touch
		assertSame(game.hud.nowHud, game.myScene.getChildScene());
		Cap own = ownCap(game);
		press(game, own.obj.getBodyScenePos(), TouchEvent.ACTION_DOWN);
		assertFalse(game.gameLogic.isSelected);
		press(game, own.obj.getBodyScenePos(), TouchEvent.ACTION_UP);

		// the team on turn throws its caps off; then the other team has won
		byte loser = game.gameLogic.CurrentTourTeam;
		Screen.until(() -> {
			Cap cap = ownCapReady(game);
			if (cap != null) {
				flickOff(game, cap);
			}
			return game.hud.whoWinHud.isShown;
		}, 60);
		assertEquals(loser == 0 ? MatchStatus.TEAM1WIN : MatchStatus.TEAM2WIN, game.gameLogic.matchStatus);
		// hot-seat names the winner by its cap colour: blue when red (team 1) lost
		assertEquals(loser == 0, Screen.<IEntity>field(game.hud.whoWinHud, "winBlueSprite").isVisible());
		assertEquals(loser != 0, Screen.<IEntity>field(game.hud.whoWinHud, "winRedSprite").isVisible());

		tapResult(game, "buttonRestart");
		Intent again = Screen.started(game, 2);
		assertEquals(CapWars.class.getName(), again.getComponent().getClassName());
		assertEquals("OneVsOne", again.getStringExtra("GameType"));
		assertEquals("table_3_1", again.getStringExtra("LevelName"));
		assertEquals("12", again.getStringExtra("CAP6"));
	}

	@Test
	public void hotSeatIsReachedThroughTheMultiplayerMenuWithTheDecorationsOfDecoOne() {
		SharedPreferences.Editor deco = RuntimeEnvironment.getApplication().getSharedPreferences("DECO_ONE", 0).edit();
		for (int i = 1; i <= 6; i++) {
			deco.putInt("CAP" + i, 10 + i);
		}
		deco.commit();
		Main main = (Main) Screen.launch(new Intent(RuntimeEnvironment.getApplication(), Main.class));
		Screen.run(6);
		tapMenuItem(main, MenuScene.class, main.MAIN_PLAY_MULTIPLAYER);
		tapMenuItem(main, MultiplayerMenu.class, 1);
		tapMenuItem(main, CapDecorationChooseOneVsOne.class, 1);
		Scene levels = shown(main, LevelsMenu.class);
		for (int i = 0; i < levels.getChildCount(); i++) {
			if (levels.getChild(i) instanceof LevelIcon && ((LevelIcon) levels.getChild(i)).name.equals("table_1_1")) {
				Screen.tap(main.getEngine(), levels, levels.getChild(i));
			}
		}
		Intent game = Screen.started(main, 1);
		assertEquals(CapWars.class.getName(), game.getComponent().getClassName());
		assertEquals("OneVsOne", game.getStringExtra("GameType"));
		assertEquals("table_1_1", game.getStringExtra("LevelName"));
		assertEquals("11", game.getStringExtra("CAP1"));
		assertEquals("16", game.getStringExtra("CAP6"));
	}

	@Test
	public void pauseFromTheButtonResumesWithBackRestartsAndExitsToTheMainMenu() {
		seedLevels("LEVELS");
		CapWars game = startSingle("table_1_1", Main.LEVEL_EASY);
		Screen.run(0.5);
		tapHud(game, game.hud.pauseBtn);
		Screen.run(0.5);
		assertTrue(game.hud.pauseHud.isPause);
		assertSame(game.hud.pauseHud, game.myScene.getChildScene());

		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screen.run(0.5);
		assertFalse(game.hud.pauseHud.isPause);
		assertFalse(game.myScene.hasChildScene());

		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screen.run(0.5);
		assertTrue(game.hud.pauseHud.isPause);
		tapHud(game, Screen.field(game.hud.pauseHud, "pauseDecoSoundOffOn"));
		Intent again = Screen.started(game, 1);
		assertEquals(CapWars.class.getName(), again.getComponent().getClassName());
		assertEquals("table_1_1", again.getStringExtra("LevelName"));
		assertEquals(Main.LEVEL_EASY, again.getByteExtra("CapserAI_Level", (byte) -1));

		tapHud(game, Screen.field(game.hud.pauseHud, "pauseDecoExit"));
		Intent main = Screen.started(game, 1);
		assertEquals(Main.class.getName(), main.getComponent().getClassName());
		assertEquals("Main", main.getStringExtra("Menu"));
	}

	@Test
	public void winAgainstCpuSavesTheLevelAndNextStartsTheNextTable() {
		MathUtils.RANDOM = new Random(HUMAN_STARTS);
		seedLevels("LEVELS");
		CapWars game = startSingle("table_1_6", Main.LEVEL_EASY);
		winAgainstCpu(game);
		assertTrue(Screen.shows(game.hud, game.getString(R.string.player_win)));

		tapResult(game, "buttonNext");
		Intent next = Screen.started(game, 2);
		assertEquals(CapWars.class.getName(), next.getComponent().getClassName());
		assertEquals("table_2_1", next.getStringExtra("LevelName"));
		SharedPreferences levels = game.getSharedPreferences("LEVELS", 0);
		assertEquals("LEVEL_PLAYED:" + game.gameLogic.PointsTeam1, levels.getString("table_1_6", null));
		assertTrue(game.gameLogic.PointsTeam1 >= 100);
	}

	@Test
	public void winningTheLastLevelWithAllPlayedOpensTheEndScreenWhichReturnsToMain() {
		MathUtils.RANDOM = new Random(HUMAN_STARTS);
		seedLevels("LEVELS");
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("LEVELS", 0).edit();
		for (String key : RuntimeEnvironment.getApplication().getSharedPreferences("LEVELS", 0).getAll().keySet()) {
			editor.putString(key, "LEVEL_PLAYED:50");
		}
		editor.putString("table_12_6", "LEVEL_UNBLOACKED:-9999").commit();
		CapWars game = startSingle("table_12_6", Main.LEVEL_EASY);
		winAgainstCpu(game);

		tapResult(game, "buttonNext");
		Intent end = Screen.started(game, 2);
		assertEquals(GameEndActivity.class.getName(), end.getComponent().getClassName());

		// The end screen's back arrow leads to the main menu
		Activity screen = Screen.launch(end);
		Screen.run(1);
		Screen.tap(Screen.engine(screen), Screen.engine(screen).getScene(), ((GameEndActivity) screen).arrowDecoSprite);
		Intent main = shadowOf(screen).getNextStartedActivity();
		assertEquals(Main.class.getName(), main.getComponent().getClassName());
		assertEquals("Main", main.getStringExtra("Menu"));
	}

	@Test
	public void aStrongHitBetweenCapsVibrates() {
		seedLevels("LEVELS");
		CapWars game = startOneVsOne("table_1_1");
		tapHud(game, Screen.field(game.hud.nowHud, "whoBack"));
		Screen.run(1);
		// the first cap of the team on turn is thrown hard into its neighbour 250 px below
		Cap cap = ownCap(game);
		flickToward(game, cap, cap.obj.getBodyScenePos().x, cap.obj.getBodyScenePos().y + 250, 300);
		Screen.run(1);
		Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void cpuAtMediumMeasuresTheWayToTheWallBehindACapStraightBelowItsShooter() {
		seedLevels("LEVELS_MEDIUM");
		CapWars game = startSingle("table_2_1", Main.LEVEL_MEDIUM);
		Cap shooter = null, target = null;
		for (Cap cap : game.capsStatus) {
			shooter = cap.team == cap.team2 && shooter == null ? cap : shooter;
			target = cap.team == cap.team1 && target == null ? cap : target;
		}
		// the shooter at the table's centre, the target 160 px straight below it
		float x = (game.minX + game.maxX) / 2 / 32, y = (game.minY + game.maxY) / 2 / 32;
		shooter.obj.getBody().setTransform(x, y, 0);
		target.obj.getBody().setTransform(x, y + 5, 0);
		CapserAI ai = Screen.field(game.gameLogic, "ai");
		assertEquals(game.maxY - (y + 5) * 32, ai.getDistanceToEdge(shooter, target), 0.5);
	}

	@Test
	public void bonusAndThrowBurstsOfAnotherColourRunOnTheTable() {
		seedLevels("LEVELS");
		CapWars game = startSingle("table_1_1", Main.LEVEL_EASY);
		Cap cap = game.capsStatus.get(0);
		TextureRegion dot = cap.obj.getFace().getTextureRegion();
		BonusParticle bonus = new BonusParticle(400, 240, 20, Color.GREEN, dot, 20, 20, game.myScene, game.gameLogic, cap.obj, cap.obj);
		ThrowParticle trail = new ThrowParticle(400, 240, 20, Color.GREEN, dot, 20, 20, game.myScene);
		bonus.init(System.currentTimeMillis());
		bonus.start();
		trail.init(System.currentTimeMillis());
		trail.start();
		Screen.run(1);
		assertTrue(bonus.system.hasParent() && bonus.system.isParticlesSpawnEnabled());
		assertTrue(trail.system.hasParent() && trail.system.isParticlesSpawnEnabled());
	}

	@Test
	public void aFloorObjectGetsNoFaceAndAShadowBuiltWithoutItsSpriteTurnsWithTheCapItIsOn() {
		seedLevels("LEVELS");
		CapWars game = startSingle("table_1_1", Main.LEVEL_EASY);
		LevelObject floor = new LevelObject(game, game.parser.getLvlLibrary());
		floor.setName("tlo");
		floor.setFace();
		assertNull(floor.getFace());
		assertNull(floor.getBody());

		Cap cap = game.capsStatus.get(0);
		ShadowSprite shadow = new ShadowSprite(0, 0, cap.obj.getFace().getTextureRegion(), new RectangleVertexBuffer(GL11.GL_STATIC_DRAW, true));
		cap.obj.getFace().attachChild(shadow);
		cap.obj.getBody().setTransform(cap.obj.getBody().getPosition(), (float) Math.PI / 2);
		Screen.run(0.1);
		// the (4,4) offset turned back against the cap's 90 degrees
		assertEquals(4, shadow.getX(), 0.01);
		assertEquals(-4, shadow.getY(), 0.01);
	}

	@Test
	public void aSecondTapOnTheBannerWhileItSlidesOutLetsItGoOn() {
		seedLevels("LEVELS");
		CapWars game = startOneVsOne("table_1_1");
		IEntity banner = Screen.field(game.hud.nowHud, "whoBack");
		Screen.run(1);
		// the first tap dismisses the banner, which slides out to the right
		tapHud(game, banner);
		Screen.run(0.15);
		float x = banner.getX();
		// the second tap finds it already going: it slides on, not back from the centre
		tapHud(game, banner);
		assertTrue(banner.getX() > x);
		Screen.run(1);
		assertFalse(game.hud.isSomethingShow);
	}

	@Test
	public void aNetworkGameWithoutAConnectionReturnsToTheMainMenu() {
		seedLevels("LEVELS");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CapWars.class);
		intent.putExtra("GameType", "Network");
		intent.putExtra("LevelName", "table_1_1");
		intent.putExtra("TeamColor", "0");
		intent.putExtra("WhoStart", "0");
		for (int i = 1; i <= 6; i++) {
			intent.putExtra("CAP" + i, i + "");
		}
		CapWars game = (CapWars) Screen.launch(intent);
		Intent main = Screen.started(game, 2);
		assertEquals(Main.class.getName(), main.getComponent().getClassName());
		assertEquals("Main", main.getStringExtra("Menu"));
		assertTrue(game.isFinishing());
		// the level still loading behind it ends without a failure
		waitForLoading(game);
		assertTrue(game.localLoadingDone);
	}

	// ---- driving a match ----

	static Scene shown(Main main, Class<?> type) {
		for (Scene scene = main.getEngine().getScene(); scene != null; scene = scene.getChildScene()) {
			if (scene.getClass() == type) {
				return scene;
			}
		}
		throw new AssertionError(type.getSimpleName() + " is not shown");
	}

	/** Taps the menu item with that id in the shown menu of that class. */
	static void tapMenuItem(Main main, Class<?> menu, int id) {
		Scene scene = shown(main, menu);
		Screen.tap(main.getEngine(), scene, Screen.item(scene, id));
		Screen.run(1);
	}

	/** The level progress Main seeds on its first start: the first level of each table open. */
	static void seedLevels(String prefs) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(prefs, 0).edit();
		for (int table = 1; table <= 12; table++) {
			for (int level = 1; level <= 6; level++) {
				editor.putString("table_" + table + "_" + level, (level == 1 ? "LEVEL_UNBLOACKED" : "LEVEL_BLOCKED") + ":-9999");
			}
		}
		editor.commit();
	}

	/** CapWars as LevelsMenu starts a single-player level. */
	static CapWars startSingle(String level, byte difficulty) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CapWars.class);
		intent.putExtra("GameType", "Single");
		intent.putExtra("LevelName", level);
		intent.putExtra("CapserAI_Level", difficulty);
		return start(intent);
	}

	/** CapWars as LevelsMenu starts a hot-seat level, with the six decorations chosen. */
	static CapWars startOneVsOne(String level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CapWars.class);
		intent.putExtra("GameType", "OneVsOne");
		intent.putExtra("LevelName", level);
		for (int i = 1; i <= 6; i++) {
			intent.putExtra("CAP" + i, (6 + i) + "");
		}
		return start(intent);
	}

	static CapWars start(Intent intent) {
		CapWars game = (CapWars) Screen.launch(intent);
		waitForLoading(game);
		Screen.until(() -> game.isWhiteOutFinished, 15);
		assertTrue("the table is shown", game.isWhiteOutFinished);
		return game;
	}

	/** The level loads on a background thread, which on a busy machine may start late. */
	static void waitForLoading(CapWars game) {
		for (long end = System.currentTimeMillis() + 20000; !game.localLoadingDone && System.currentTimeMillis() < end;) {
			Screen.run(0.02);
			Thread.yield();
		}
	}

	/** The first unmoved cap on the table of the team on turn. */
	static Cap ownCap(CapWars game) {
		for (Cap cap : game.capsStatus) {
			if (cap.team == game.gameLogic.CurrentTourTeam && cap.capStatus == Cap.isNotMovedInTour) {
				return cap;
			}
		}
		return null;
	}

	/** The cap to throw when the team on turn may throw now (everything stopped, nothing shown). */
	static Cap ownCapReady(CapWars game) {
		if (game.hud.nowHud.isNowShow && !game.hud.whoWinHud.isShown) {
			tapHud(game, Screen.field(game.hud.nowHud, "whoBack"));
			Screen.run(1);
		}
		if (game.gameLogic.wasThrow || game.hud.isSomethingShow || !game.gameLogic.checkAllAreStoped()
				|| game.gameLogic.matchStatus != MatchStatus.MATCH_STILL_PLAYING) {
			return null;
		}
		return ownCap(game);
	}

	static Cap humanCapReady(CapWars game) {
		return game.gameLogic.CurrentTourTeam == game.gameLogic.TourTeam1 ? ownCapReady(game) : null;
	}

	/** Drags back from the cap, away from the target point, by pull pixels, and lets go. */
	static void flickToward(CapWars game, Cap cap, float x, float y, float pull) {
		Vector2 from = new Vector2(cap.obj.getBodyScenePos());
		Vector2 back = new Vector2(from).sub(x, y).nor().scl(pull);
		press(game, from, TouchEvent.ACTION_DOWN);
		press(game, new Vector2(from).mulAdd(back, 0.5f), TouchEvent.ACTION_MOVE);
		press(game, new Vector2(from).add(back), TouchEvent.ACTION_MOVE);
		press(game, new Vector2(from).add(back), TouchEvent.ACTION_UP);
	}

	/** A full-power throw towards the nearer long edge of the table. */
	static void flickOff(CapWars game, Cap cap) {
		Vector2 at = cap.obj.getBodyScenePos();
		flickToward(game, cap, at.x, at.y < (game.minY + game.maxY) / 2 ? game.minY - 100 : game.maxY + 100, 300);
	}

	static void press(CapWars game, Vector2 at, int action) {
		Screen.press(game.getEngine(), game.myScene, at.x, at.y, action);
	}

	/**
	 * The human's first throw, and the CPU's caps, still where the level puts them, knocked over
	 * the far edge in that move: with no CPU cap left the human wins.
	 */
	static void winAgainstCpu(CapWars game) {
		Cap cap = humanCapReady(game);
		flickToward(game, cap, cap.obj.getBodyScenePos().x, 500, 80);
		for (Cap enemy : game.capsStatus) {
			if (enemy.team == enemy.team2) {
				enemy.obj.getBody().setLinearVelocity(100, 0);
			}
		}
		Screen.until(() -> game.hud.whoWinHud.isShown, 20);
		assertEquals(MatchStatus.TEAM2WIN, game.gameLogic.matchStatus);
	}

	/** Taps a button of the result screen once it has slid in. */
	static void tapResult(CapWars game, String button) {
		Screen.run(1.5);
		tapHud(game, Screen.field(game.hud.whoWinHud, button));
	}

	/** Taps a sprite shown on the camera's HUD. */
	public static void tapHud(CapWars game, IEntity sprite) {
		Screen.tap(game.getEngine(), game.hud, sprite);
	}
}
