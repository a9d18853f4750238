/*
 * Drives single-player matches through the MatchJobsTest helpers and checks BaseGameLogic's rules
 * by reading and setting its public fields directly. Each test starts a named table with
 * startSingle after repeatable() fixes the engine's random source and calls seedLevels for the
 * LEVELS preferences. The physics tests flick a human cap and then advance app time with Screen
 * until wasThrow clears. The rule tests instead set cap statuses, tour numbers and points by hand
 * and call the logic methods, and the changes those methods make to the same fields are part of
 * what is asserted. The team and setTeam helpers pick caps by their team field.
 */
package pl.dalmevia.caps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.dalmevia.caps.MatchJobsTest.flickToward;
import static pl.dalmevia.caps.MatchJobsTest.humanCapReady;
import static pl.dalmevia.caps.MatchJobsTest.seedLevels;
import static pl.dalmevia.caps.MatchJobsTest.startSingle;

import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.util.MathUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.dalmevia.caps.GameLogics.BaseGameLogic;
import pl.dalmevia.caps.GameLogics.MatchStatus;
import pl.dalmevia.caps.Menu.Main;
import pl.dalmevia.caps.levelLoader.LevelLayer;
import pl.dalmevia.caps.levelLoader.LevelObject;

/**
 * The rules a match rests on: scoring, falling off the table, bonuses, turn change, match end and
 * who wins, and the unblocking of levels.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest {

	@Before
	public void repeatable() {
		// MathUtils.RANDOM is a static field, so it is reseeded before every test; this way the
		// engine's random draws, such as who moves first, repeat from run to run.
		MathUtils.RANDOM = new Random(MatchJobsTest.HUMAN_STARTS);
		seedLevels("LEVELS");
	}

	@Test
	public void enemyCapsKnockedOffFallOutAndPayTheThrowerWithTheDoubleOnce() {
		CapWars game = startSingle("table_4_2", Main.LEVEL_EASY);
		BaseGameLogic logic = game.gameLogic;
		int before = logic.PointsTeam1;
		Cap cap = humanCapReady(game);
		flickToward(game, cap, cap.obj.getBodyScenePos().x, 500, 80);
		// two CPU caps knocked off the far edge in this move
		List<Cap> knocked = new ArrayList<Cap>();
		for (Cap enemy : game.capsStatus) {
			// The size check stops after two caps, so the expected score below is built from
			// exactly two knocked caps; caps already off the table are skipped because they cannot
			// fall again.
			if (enemy.team == enemy.team2 && enemy.capStatus != Cap.isOutOfTable && knocked.size() < 2) {
				enemy.obj.getBody().setLinearVelocity(100, 0);
				knocked.add(enemy);
			}
		}
		// Once the throw has ended, two more units of app time pass so that the caps knocked off
		// are fully processed before their state is read.
		Screen.until(() -> !logic.wasThrow, 15);
		Screen.run(2);
		for (Cap enemy : knocked) {
			assertEquals(Cap.isOutOfTable, enemy.capStatus);
			assertFalse(enemy.obj.getFace().isVisible());
			assertFalse(enemy.obj.getBody().isActive());
		}
		// The expected gain is 10 for each of the two caps plus a single 25 for knocking two off
		// in one move, and fewOutCapCount records that bonus once.
		assertEquals(before + 10 + 10 + 25, logic.PointsTeam1);
		assertEquals(1, logic.fewOutCapCount);

		// an own cap lost in the own turn costs 14
		Screen.until(() -> humanCapReady(game) != null, 15);
		int own = logic.PointsTeam1;
		Cap lost = humanCapReady(game);
		// Aiming 100 units left of minX at the cap's own height sends it off the table on the left
		// side.
		flickToward(game, lost, game.minX - 100, lost.obj.getBodyScenePos().y, 300);
		Screen.until(() -> logic.selfOutCapCount > 0, 10);
		assertEquals(own - 14, logic.PointsTeam1);
	}

	@Test
	public void aBonusTouchedByACapPaysItsTeam() {
		CapWars game = startSingle("table_5_3", Main.LEVEL_EASY);
		LevelObject bonus = null;
		for (LevelLayer layer : game.parser.getLvlLayers().getLayers()) {
			for (LevelObject obj : layer.getObjects()) {
				// The bonus == null test keeps the first visible bonus found across all layers.
				if (obj.name.startsWith("bonus") && obj.getFace().isVisible() && bonus == null) {
					bonus = obj;
				}
			}
		}
		int before = game.gameLogic.PointsTeam1;
		float[] at = bonus.getFace().getSceneCenterCoordinates();
		flickToward(game, humanCapReady(game), at[0], at[1], 170);
		Screen.until(() -> !game.gameLogic.wasThrow, 15);
		assertEquals(before + 20, game.gameLogic.PointsTeam1);
		assertEquals(1, game.gameLogic.bonusuesCatchCount);
		assertFalse(bonus.getFace().isVisible());
	}

	@Test
	public void theTurnPassesOnlyWhenEveryOwnCapOnTheTableHasMoved() {
		CapWars game = startSingle("table_6_1", Main.LEVEL_EASY);
		BaseGameLogic logic = game.gameLogic;
		List<Cap> red = team(game, 0);
		// Making it red's turn means checkIsTeamEndOwnTour judges team 0.
		logic.CurrentTourTeam = logic.TourTeam1;
		red.get(0).capStatus = Cap.isMovedInTour;
		red.get(1).capStatus = Cap.isOutOfTable;
		// This is false because the third red cap has not moved. The cap that is off the table
		// does not hold the turn back, and the later true result holds only if team 0 has just
		// these three caps.
		assertFalse(logic.checkIsTeamEndOwnTour());
		red.get(2).capStatus = Cap.isMovedInTour;
		assertTrue(logic.checkIsTeamEndOwnTour());

		int tour = logic.TourNumber;
		logic.changeTeamInTour();
		// changeTeamInTour runs first and updateToursStatus second, and the turn, tour and status
		// assertions read the state after both.
		logic.updateToursStatus();
		assertEquals(logic.TourTeam2, logic.CurrentTourTeam);
		assertEquals(tour + 1, logic.TourNumber);
		// a cap that fell off stays off; the others may move again
		assertEquals(Cap.isNotMovedInTour, red.get(0).capStatus);
		assertEquals(Cap.isOutOfTable, red.get(1).capStatus);
	}

	@Test
	public void theMatchEndsWithAnEmptySideOrAfterTheLastTourAndPointsDecide() {
		CapWars game = startSingle("table_7_1", Main.LEVEL_EASY);
		BaseGameLogic logic = game.gameLogic;
		assertFalse(logic.checkForMatchEndAndSetWhoWin());
		assertEquals(MatchStatus.MATCH_STILL_PLAYING, logic.matchStatus);

		// the CPU has no cap left: each red cap still on the table pays 25; red winning is TEAM2WIN
		setTeam(game, 1, Cap.isOutOfTable);
		logic.PointsTeam1 = 10;
		logic.PointsTeam2 = 50;
		assertTrue(logic.checkForMatchEndAndSetWhoWin());
		// Worked example: 10 + 3 caps × 25 = 85, which shows that the call adds the on-table bonus
		// into PointsTeam1 itself.
		assertEquals(85, logic.PointsTeam1);
		assertEquals(3, logic.onTableCapCount);
		assertEquals(MatchStatus.TEAM2WIN, logic.matchStatus);

		// red has no cap left, but points still decide: 80 against 0 + 75
		setTeam(game, 1, Cap.isNotMovedInTour);
		setTeam(game, 0, Cap.isOutOfTable);
		// The points are set again because the previous call has already added its bonus into
		// them.
		logic.PointsTeam1 = 80;
		logic.PointsTeam2 = 0;
		assertTrue(logic.checkForMatchEndAndSetWhoWin());
		assertEquals(MatchStatus.TEAM2WIN, logic.matchStatus);
		logic.PointsTeam1 = 70;
		logic.PointsTeam2 = 0;
		// With 70 against 75 the result flips to TEAM1WIN, so the on-table bonus alone decides
		// between the two outcomes.
		assertTrue(logic.checkForMatchEndAndSetWhoWin());
		assertEquals(MatchStatus.TEAM1WIN, logic.matchStatus);

		// after the last tour, equal points are a draw
		setTeam(game, 0, Cap.isNotMovedInTour);
		// Both sides have caps again, so the match ends only because the tour count has reached
		// MaxTours.
		logic.TourNumber = logic.MaxTours;
		logic.PointsTeam1 = 30;
		logic.PointsTeam2 = 30;
		assertTrue(logic.checkForMatchEndAndSetWhoWin());
		assertEquals(MatchStatus.TEAM_EQALS, logic.matchStatus);
	}

	@Test
	public void aWinOrDrawUnblocksTheNextLevelALossDoesNotAndOnlyABetterScoreIsKept() {
		SharedPreferences levels = RuntimeEnvironment.getApplication().getSharedPreferences("LEVELS", 0);
		// Before the match, table_1_5 is stored as unblocked with a best score of 150.
		levels.edit().putString("table_1_5", "LEVEL_UNBLOACKED:150").commit();
		CapWars game = startSingle("table_1_5", Main.LEVEL_EASY);

		game.gameLogic.matchStatus = MatchStatus.TEAM1WIN;
		game.doUnblock();
		// With TEAM1WIN the next table keeps its blocked entry.
		assertEquals("LEVEL_BLOCKED:-9999", levels.getString("table_1_6", null));

		game.gameLogic.matchStatus = MatchStatus.TEAM_EQALS;
		game.doUnblock();
		// A draw marks the table played and keeps its stored 150. It unblocks table_1_6 but leaves
		// that table's score at -9999.
		assertEquals("LEVEL_PLAYED:150", levels.getString("table_1_5", null));
		assertEquals("LEVEL_UNBLOACKED:-9999", levels.getString("table_1_6", null));

		game.gameLogic.matchStatus = MatchStatus.TEAM2WIN;
		// 120 is lower than the stored 150, so the kept score stays 150 after Show.
		game.gameLogic.PointsTeam1 = 120;
		game.Show();
		assertEquals("LEVEL_PLAYED:150", levels.getString("table_1_5", null));
	}

	@Test
	public void aLevelFileThatCannotBeReadLeadsBackToTheLevels() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CapWars.class);
		intent.putExtra("GameType", "Single");
		intent.putExtra("LevelName", "table_13_1");
		// table_13_1 is a level whose file cannot be read. After loading, the activity is expected
		// to start Main on its levels menu.
		CapWars game = (CapWars) Screen.launch(intent);
		MatchJobsTest.waitForLoading(game);
		Intent back = Screen.started(game, 1);
		assertEquals(Main.class.getName(), back.getComponent().getClassName());
		assertEquals("LevelsMenu", back.getStringExtra("Menu"));
	}

	/**
	 * Filters capsStatus by the team field and keeps the order in which the caps appear there.
	 */
	static List<Cap> team(CapWars game, int team) {
		List<Cap> caps = new ArrayList<Cap>();
		for (Cap cap : game.capsStatus) {
			if (cap.team == team) {
				caps.add(cap);
			}
		}
		return caps;
	}

	/**
	 * Overwrites the status of every cap of that team, including caps that are already off the
	 * table.
	 */
	static void setTeam(CapWars game, int team, byte status) {
		for (Cap cap : team(game, team)) {
			cap.capStatus = status;
		}
	}
}
