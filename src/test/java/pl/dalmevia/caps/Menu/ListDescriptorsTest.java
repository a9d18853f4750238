/*
 * Tests the rules kept by ListDescriptors over one difficulty's level file, where each entry is
 * stored as "STATUS:points" under a "table_T_L" key. The seed method writes a full easy file
 * before each test, and each test builds a fresh ListDescriptors from it. The tests then check
 * what it parses, which level comes next, how winning and unblocking rewrite the stored strings,
 * and how points are kept.
 */
package pl.dalmevia.caps.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.dalmevia.caps.levelLoader.LevelDescriptor;
import pl.dalmevia.caps.levelLoader.ListDescriptors;

/** The level progress rules: parsing the stored levels, the next level, unblocking, points. */
@RunWith(RobolectricTestRunner.class)
public class ListDescriptorsTest {

	private Main main;
	private SharedPreferences easy;

	/** Tables 1-12 of six levels each in the easy file, level 1 of each table open, the rest blocked. */
	@Before
	public void seed() {
		// The activity is only built, not created, so it serves as a Context, and Main's own
		// first-run seeding never writes the files these tests read.
		main = Robolectric.buildActivity(Main.class).get();
		easy = main.getSharedPreferences(Main.LEVEL_EASY_PREFS_NAME, 0);
		SharedPreferences.Editor editor = easy.edit();
		for (int table = 1; table <= 12; table++) {
			for (int level = 1; level <= 6; level++) {
				// Every seeded level carries -9999 points, which the later checks expect to stay
				// unchanged when only the status is rewritten.
				editor.putString("table_" + table + "_" + level, (level == 1 ? "LEVEL_UNBLOACKED" : "LEVEL_BLOCKED") + ":-9999");
			}
		}
		// commit writes synchronously, so the files are complete before any test builds a
		// ListDescriptors.
		editor.commit();
	}

	private ListDescriptors easy() {
		return new ListDescriptors(main, Main.LEVEL_EASY);
	}

	@Test
	public void parsesNameStatusAndPointsOfEachStoredLevel() {
		easy.edit().putString("table_3_6", "LEVEL_PLAYED:120").commit();
		ListDescriptors list = easy();
		// There are 12 tables of 6 levels, so the list holds 72 entries.
		assertEquals(72, list.getListDescriptors().size());
		LevelDescriptor level = list.getLevelDescriptorByName("table_3_6");
		// Table and level come back zero-based, so "table_3_6" gives 2 and 5. The expected ID 17
		// equals 2 × 6 + 5.
		assertEquals(2, level.getTable());
		assertEquals(5, level.getLevel());
		assertEquals(17, level.ID);
		assertEquals(LevelStatus.LEVEL_PLAYED, level.getStatus());
		assertEquals(120, level.getPoints());
		// The zero-based indexes (11, 5) name table_12_6, which the seed left blocked with -9999
		// points.
		assertEquals(LevelStatus.LEVEL_BLOCKED, list.getLevelDescriptorByTable(11, 5).getStatus());
		assertEquals(-9999, list.getLevelDescriptorByTable(11, 5).getPoints());
	}

	@Test
	public void eachDifficultyReadsItsOwnFile() {
		main.getSharedPreferences(Main.LEVEL_MEDIUM_PREFS_NAME, 0).edit().putString("table_1_1", "LEVEL_PLAYED:5").commit();
		ListDescriptors medium = new ListDescriptors(main, Main.LEVEL_MEDIUM);
		// Only the single entry written above exists in the medium file, so a difficulty never
		// sees the easy file's 72 levels.
		assertEquals(1, medium.getListDescriptors().size());
		assertEquals(5, medium.getLevelDescriptorByName("table_1_1").getPoints());
		assertEquals(LevelStatus.LEVEL_UNBLOACKED, easy().getLevelDescriptorByName("table_1_1").getStatus());
	}

	@Test
	public void nextLevelFollowsInTheTableThenOpensTheNextTable() {
		ListDescriptors list = easy();
		assertEquals("table_2_4", list.getNextLevel("table_2_3").getName());
		assertEquals("table_3_1", list.getNextLevel("table_2_6").getName());
		// table_2_6 is the last level of its table, yet it still has a next level (table_3_1).
		// table_12_6 is the last level of the last table and has none.
		assertTrue(list.isNextLevel("table_2_6"));
		assertFalse(list.isNextLevel("table_12_6"));
		// isNextLevelPlayed is false when the next level (table_2_4) is blocked, and true for
		// table_2_6 because the seed left table_3_1 open.
		assertFalse(list.isNextLevelPlayed("table_2_3"));
		assertTrue(list.isNextLevelPlayed("table_2_6"));
	}

	@Test
	public void winningMarksPlayedAndUnblocksTheNextLevelKeepingPoints() {
		easy.edit().putString("table_4_2", "LEVEL_UNBLOACKED:33").putString("table_4_3", "LEVEL_BLOCKED:12").commit();
		ListDescriptors list = easy();
		list.saveLevelByNamePlayed("table_4_2");
		list.unblockNextLevel("table_4_2");
		// Marking a level played and unblocking its successor change only the status part of each
		// string. The stored points 33 and 12 stay.
		assertEquals("LEVEL_PLAYED:33", easy.getString("table_4_2", null));
		assertEquals("LEVEL_UNBLOACKED:12", easy.getString("table_4_3", null));
		assertTrue(list.isNextLevelPlayed("table_4_2"));

		easy.edit().putString("table_4_4", "LEVEL_PLAYED:8").commit();
		list = easy();
		list.unblockNextLevel("table_4_3");
		// A next level that is already played is not downgraded to unblocked.
		assertEquals("LEVEL_PLAYED:8", easy.getString("table_4_4", null));
	}

	@Test
	public void pointsAreStoredWithTheStatusAndNeverNegative() {
		ListDescriptors list = easy();
		list.savePoints("table_5_1", 140);
		assertEquals("LEVEL_UNBLOACKED:140", easy.getString("table_5_1", null));
		list.savePoints("table_5_1", -14);
		// A negative score is stored as 0, both in the file and in the descriptor already in
		// memory.
		assertEquals("LEVEL_UNBLOACKED:0", easy.getString("table_5_1", null));
		assertEquals(0, list.getLevelDescriptorByName("table_5_1").getPoints());
	}

	@Test
	public void allPlayedOnlyWhenEveryLevelIsPlayed() {
		SharedPreferences.Editor editor = easy.edit();
		for (String name : easy.getAll().keySet()) {
			editor.putString(name, "LEVEL_PLAYED:1");
		}
		// Every key is set to played and then the last one is overridden, all in one commit, so
		// exactly one level is left unplayed.
		editor.putString("table_12_6", "LEVEL_UNBLOACKED:-9999").commit();
		ListDescriptors list = easy();
		assertFalse(list.areAllPlayed());
		list.saveLevelByNamePlayed("table_12_6");
		assertTrue(list.areAllPlayed());
	}

	@Test
	public void unblockingATableOpensItsFirstLevelAndBlocksTheRest() {
		easy.edit().putString("table_6_1", "LEVEL_BLOCKED:4").putString("table_6_3", "LEVEL_PLAYED:9").commit();
		// The argument is zero-based, so 5 targets table 6. Stored points survive the status
		// change, and table 7 is left untouched.
		easy().unbloackTable(5);
		assertEquals("LEVEL_UNBLOACKED:4", easy.getString("table_6_1", null));
		assertEquals("LEVEL_BLOCKED:9", easy.getString("table_6_3", null));
		assertEquals("LEVEL_UNBLOACKED:-9999", easy.getString("table_7_1", null));
	}
}
