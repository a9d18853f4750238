package pl.dalmevia.caps.ServerClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.dalmevia.caps.Cap;
import pl.dalmevia.caps.CapWars;
import pl.dalmevia.caps.MatchJobsTest;
import pl.dalmevia.caps.GameLogics.MatchStatus;
import pl.dalmevia.caps.Menu.AskDialog;
import pl.dalmevia.caps.Menu.LevelIcon;
import pl.dalmevia.caps.Menu.LevelsMenu;
import pl.dalmevia.caps.Menu.Main;
import pl.dalmevia.caps.Menu.MultiplayerMenu;
import pl.dalmevia.caps.Screen;
import pl.dalmevia.caps.admob.CapApplication;
import pl.dalmevia.caps.admob.R;
import servers.GameServer;

/**
 * Online play through the game-server stand-in: the multiplayer menu's
 * online choice, the tables, joining and leaving, and a match between two app instances, each with
 * its own application object and connection.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

	/** The second device's application; its activities are the game's, reading this one. */
	static CapApplication secondApp;

	public static class SecondMain extends Main {
		@Override
		public Context getApplicationContext() {
			return secondApp;
		}
	}

	public static class SecondCapWars extends CapWars {
		@Override
		public Context getApplicationContext() {
			return secondApp;
		}
	}

	private GameServer server;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		server = new GameServer(Screen.gameServer().getHostString(), Screen.gameServer().getPort()).start();
		app.getSharedPreferences("CAP_DECORATION", 0).edit().putInt("CAP1", 3).putInt("CAP2", 4).putInt("CAP3", 5).commit();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void onlineShowsTheTablesJoinsWaitsAndLeaves() throws Exception {
		Peer peer = new Peer();
		peer.send("joint_table:7:1:2:3");
		Main main = launch(Main.class);
		LevelsMenu levels = online(main);

		// the table someone waits at is shown available, the others not
		assertTrue(available(main, icon(levels, 7)));
		assertFalse(available(main, icon(levels, 0)));

		// joining waits, and the server shows the table taken to others
		tap(main, levels, icon(levels, 0));
		assertTrue(dialog(levels, R.string.waiting_titlle).isShown);
		assertTrue(peer.tableTaken(0, true));

		// the back item only leaves the table; the levels stay
		tap(main, levels, Screen.item(levels, 0));
		assertFalse(dialog(levels, R.string.waiting_titlle).isShown);
		assertTrue(peer.tableTaken(0, false));
		assertSame(levels, main.levelIconsScene);

		// joined again, Back leaves the table with the levels; online again shows them again
		tap(main, levels, icon(levels, 0));
		assertTrue(peer.tableTaken(0, true));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(peer.tableTaken(0, false));
		assertTrue(main.multiplayerScene.getChildScene() == null);
		LevelsMenu again = online(main);
		assertTrue(available(main, icon(again, 7)));
	}

	@Test
	public void onlineWithoutTheServerShowsTheErrorAndStaysInTheMultiplayerMenu() throws Exception {
		server.stop();
		Main main = launch(Main.class);
		Screen.tap(main.getEngine(), 600, 180);
		Screen.run(1);
		Screen.tap(main.getEngine(), 515, 200);
		MultiplayerMenu multiplayer = (MultiplayerMenu) main.multiplayerScene;
		assertTrue(Screen.until(() -> dialog(multiplayer, R.string.error_connecting_titlle).isShown, 2));
		assertFalse(dialog(multiplayer, R.string.connecting_titlle).isShown);
		Screen.run(3);
		assertFalse(dialog(multiplayer, R.string.error_connecting_titlle).isShown);
		assertTrue(main.multiplayerScene == multiplayer && multiplayer.getChildScene() == null);
	}

	@Test
	public void aMatchBetweenTwoDevicesRunsToTheResultOfTheOneWhoStays() throws Exception {
		CapWars[] match = match();
		CapWars first = match[0], second = match[1];
		CapWars onTurn = first.whoAmI == first.gameLogic.CurrentTourTeam ? first : second;
		CapWars waiting = onTurn == first ? second : first;

		// Only the player on turn dismisses the banner; it goes on both sides and both clocks run
		MatchJobsTest.tapHud(waiting, Screen.field(waiting.hud.nowHud, "whoBack"));
		Screen.run(0.5);
		assertTrue(onTurn.hud.nowHud.isNowShow && waiting.hud.nowHud.isNowShow);
		MatchJobsTest.tapHud(onTurn, Screen.field(onTurn.hud.nowHud, "whoBack"));
		assertTrue(Screen.until(() -> !waiting.hud.nowHud.isNowShow, 2));
		assertFalse(onTurn.hud.nowHud.isNowShow);
		Screen.run(2);
		for (CapWars side : match) {
			assertTrue(Integer.parseInt(side.hud.clockText.getText()) < 100);
		}

		// The throw is applied on the other side, which answers once all stopped
		Cap cap = ownCap(onTurn);
		Vector2 from = new Vector2(cap.obj.getBodyScenePos());
		press(onTurn, from.x, from.y, TouchEvent.ACTION_DOWN);
		press(onTurn, from.x - 40, from.y, TouchEvent.ACTION_MOVE);
		press(onTurn, from.x - 80, from.y, TouchEvent.ACTION_MOVE);
		press(onTurn, from.x - 80, from.y, TouchEvent.ACTION_UP);
		assertTrue(onTurn.gameLogic.wasThrow);
		assertFalse(onTurn.gameLogic.isRemonteAllStoped);
		Cap same = capNamed(waiting, cap.obj.getName());
		assertTrue(Screen.until(() -> same.capStatus == Cap.isMovedInTour, 2));
		assertTrue(Screen.until(() -> !onTurn.gameLogic.wasThrow && !waiting.gameLogic.wasThrow, 10));
		assertTrue(onTurn.gameLogic.isRemonteAllStoped);
		assertTrue(same.obj.getBodyScenePos().x > from.x + 50);
		for (Cap mine : onTurn.capsStatus) {
			assertTrue(mine.obj.getBodyScenePos().epsilonEquals(capNamed(waiting, mine.obj.getName()).obj.getBodyScenePos(), 1));
		}

		// A pause shows on both sides, and Back takes it off on both
		MatchJobsTest.tapHud(waiting, waiting.hud.pauseBtn);
		assertTrue(Screen.until(() -> onTurn.hud.pauseHud.isPause && waiting.hud.pauseHud.isPause, 2));
		waiting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Screen.until(() -> !onTurn.hud.pauseHud.isPause && !waiting.hud.pauseHud.isPause, 2));

		// leaving from the pause menu: the one who stays wins, and his next returns to the network levels
		MatchJobsTest.tapHud(onTurn, onTurn.hud.pauseBtn);
		Screen.run(1);
		MatchJobsTest.tapHud(onTurn, Screen.field(onTurn.hud.pauseHud, "pauseDecoExit"));
		assertTrue(Screen.until(() -> waiting.hud.whoWinHud.isShown, 2));
		assertEquals(waiting.whoAmI == 1 ? MatchStatus.TEAM1WIN : MatchStatus.TEAM2WIN, waiting.gameLogic.matchStatus);
		assertTrue(Screen.shows(waiting.hud, app.getString(R.string.oponnent_exit)));
		assertTrue(Screen.shows(waiting.hud, app.getString(R.string.player_win)));
		Intent left = Screen.started(onTurn, 3);
		Screen.leave(onTurn);
		assertEquals("Main", left.getStringExtra("Menu"));
		assertTrue(onTurn.capapp.getNioClient().isClosed());

		Screen.run(1.5);
		MatchJobsTest.tapHud(waiting, Screen.field(waiting.hud.whoWinHud, "buttonNext"));
		Intent next = Screen.started(waiting, 3);
		Screen.leave(waiting);
		assertEquals("LevelsMenu", next.getStringExtra("Menu"));
		assertEquals("Network", next.getStringExtra("GameType"));
		Main back = Screen.launch(next, waiting instanceof SecondCapWars ? SecondMain.class : Main.class);
		assertTrue(Screen.until(() -> back.levelIconsScene != null, 10));
	}

	@Test
	public void whenTheTurnClockRunsOutThePlayerOnTurnLosesAndTheOtherWins() throws Exception {
		CapWars[] match = match();
		CapWars onTurn = match[0].whoAmI == match[0].gameLogic.CurrentTourTeam ? match[0] : match[1];
		CapWars waiting = onTurn == match[0] ? match[1] : match[0];
		MatchJobsTest.tapHud(onTurn, Screen.field(onTurn.hud.nowHud, "whoBack"));
		// the clocks count down on their own; only the end is sent
		Screen.run(98);
		assertFalse(onTurn.hud.whoWinHud.isShown || waiting.hud.whoWinHud.isShown);
		assertTrue(Screen.until(() -> onTurn.hud.whoWinHud.isShown, 4));
		assertTrue(Screen.until(() -> waiting.hud.whoWinHud.isShown, 2));
		assertTrue(Screen.shows(onTurn.hud, app.getString(R.string.player_loose)));
		assertTrue(Screen.shows(waiting.hud, app.getString(R.string.player_win)));
	}

	// ---- two devices ----

	/**
	 * Both devices go online and join table_1_1, the second with other decorations; each starts the
	 * game the server's start_level names, and both load. The device on the left is the first.
	 */
	CapWars[] match() throws Exception {
		secondApp = new CapApplication();
		Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
		attach.setAccessible(true);
		attach.invoke(secondApp, ((ContextWrapper) app).getBaseContext());
		Main first = launch(Main.class);
		Main second = launch(SecondMain.class);
		second.capDecorationsIDX = new int[] { 6, 7, 8 };
		LevelsMenu firstLevels = online(first);
		LevelsMenu secondLevels = online(second);
		tap(first, firstLevels, icon(firstLevels, 0));
		tap(second, secondLevels, icon(secondLevels, 0));

		Intent one = Screen.started(first, 3);
		Intent other = Screen.started(second, 3);
		Screen.leave(first);
		Screen.leave(second);
		if (one.getStringExtra("CAP1").equals("6")) {
			Intent swap = one;
			one = other;
			other = swap;
		}
		for (Intent game : new Intent[] { one, other }) {
			assertEquals("Network", game.getStringExtra("GameType"));
			assertEquals("table_1_1", game.getStringExtra("LevelName"));
		}
		assertNotEquals(one.getStringExtra("TeamColor"), other.getStringExtra("TeamColor"));
		assertEquals(one.getStringExtra("WhoStart"), other.getStringExtra("WhoStart"));
		assertEquals("6", one.getStringExtra("CAP4"));
		assertEquals("8", one.getStringExtra("CAP6"));
		assertEquals("3", other.getStringExtra("CAP4"));

		// the first device loads before the second has started the game: its load waits for it
		CapWars firstGame = Screen.launch(one, CapWars.class);
		assertTrue(Screen.until(() -> firstGame.localLoadingDone, 5));
		CapWars secondGame = Screen.launch(other, SecondCapWars.class);
		assertTrue(Screen.until(() -> firstGame.isWhiteOutFinished && secondGame.isWhiteOutFinished, 15));
		assertTrue(firstGame.capapp != secondGame.capapp);
		assertEquals(firstGame.gameLogic.CurrentTourTeam, secondGame.gameLogic.CurrentTourTeam);
		assertTrue(firstGame.hud.nowHud.isNowShow && secondGame.hud.nowHud.isNowShow);
		return new CapWars[] { firstGame, secondGame };
	}

	// ---- driving the menus and the game ----

	static Main launch(Class<? extends Main> type) {
		Main main = Screen.launch(new Intent(), type);
		Screen.run(6);
		return main;
	}

	/** Main menu's multiplayer item, then online; the levels menu once the server has answered. */
	static LevelsMenu online(Main main) {
		if (main.multiplayerScene == null) {
			Screen.tap(main.getEngine(), 600, 180);
			Screen.run(1);
		}
		Screen.tap(main.getEngine(), 515, 200);
		assertTrue("the levels show", Screen.until(() -> main.levelIconsScene != null, 5));
		return main.levelIconsScene;
	}

	static void tap(Main main, Scene scene, IEntity entity) {
		Screen.tap(main.getEngine(), scene, entity);
		Screen.until(() -> false, 0.3);
	}

	static LevelIcon icon(Scene levels, int id) {
		for (int i = 0; i < levels.getChildCount(); i++) {
			if (levels.getChild(i) instanceof LevelIcon && ((LevelIcon) levels.getChild(i)).ID == id) {
				return (LevelIcon) levels.getChild(i);
			}
		}
		throw new AssertionError("no icon " + id);
	}

	/** Whether the icon shows the "someone waits here" overlay. */
	static boolean available(Main main, LevelIcon icon) {
		for (int i = 0; i < icon.getChildCount(); i++) {
			if (icon.getChild(i).isVisible() && ((Sprite) icon.getChild(i)).getTextureRegion() == main.multiplayerLevelAvilable) {
				return true;
			}
		}
		return false;
	}

	static AskDialog dialog(Scene scene, int title) {
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChild(i) instanceof AskDialog && Screen.shows(scene.getChild(i), RuntimeEnvironment.getApplication().getString(title))) {
				return (AskDialog) scene.getChild(i);
			}
		}
		throw new AssertionError("no dialog");
	}

	static Cap ownCap(CapWars game) {
		for (Cap cap : game.capsStatus) {
			if (cap.team == game.whoAmI) {
				return cap;
			}
		}
		return null;
	}

	static Cap capNamed(CapWars game, String name) {
		for (Cap cap : game.capsStatus) {
			if (cap.obj.getName().equals(name)) {
				return cap;
			}
		}
		return null;
	}

	static void press(CapWars game, float x, float y, int action) {
		Screen.press(game.getEngine(), game.myScene, x, y, action);
	}

	/** Another player in the lobby, on a bare socket. */
	static class Peer {
		final Socket socket = new Socket(Screen.gameServer().getHostString(), Screen.gameServer().getPort());
		final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));

		Peer() throws Exception {
			socket.setSoTimeout(5000);
		}

		void send(String line) throws Exception {
			OutputStream out = socket.getOutputStream();
			out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		}

		/** Reads the server's table lists until one shows the table taken or free (false if none does). */
		boolean tableTaken(int table, boolean taken) throws Exception {
			for (int i = 0; i < 10; i++) {
				Screen.run(0.1);
				String line = in.readLine();
				if (line.startsWith("list_tables:") && line.substring(12).split(":")[table].equals(taken ? "1" : "0")) {
					return true;
				}
			}
			return false;
		}
	}
}
