/*
 * Reads one difficulty's level records from Android shared preferences into a list of
 * LevelDescriptor objects, and writes status and points changes back. Each stored key names a
 * 1-based table and level, and each value holds a status and a points total. parseLevel and
 * parseLevelName return their results only through the fields tmpStatus, tmpPoints, i and j, which
 * loadDescriptor then reads to build each descriptor. Navigation treats levels 0 to 5 as one table
 * and steps from level 5 to level 0 of the next table. Every write commits keys and then calls
 * loadDescriptor, so the list is rebuilt from storage rather than patched.
 */
package pl.dalmevia.caps.levelLoader;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.anddev.andengine.ui.activity.BaseGameActivity;

import pl.dalmevia.caps.Menu.LevelIcon;
import pl.dalmevia.caps.Menu.LevelStatus;
import pl.dalmevia.caps.Menu.Main;

public class ListDescriptors {

	int numLevels = 36;
	int numColumns = 5;
	int numRowns = numLevels / numColumns;
	public float maxY = 0;
	ArrayList<LevelDescriptor> listDescriptors;
	LevelDescriptor tmpDescriptor;
	LevelIcon tmpIcon;
	String tmpName;
	String prefsName;
	LevelStatus status = LevelStatus.LEVEL_BLOCKED;
	LevelStatus tmpStatus;
	int tmpPoints = -9999;
	String state;
	Map<String, ?> loadedMap;

	BaseGameActivity main;

	/**
	 * Picks the preferences file from the difficulty byte; a value matching none of the three
	 * leaves prefsName null. The list is filled before the constructor returns, so lookups work
	 * straight away.
	 */
	public ListDescriptors(BaseGameActivity main, byte level) {
		this.main = main;

		if (level == Main.LEVEL_EASY) {
			prefsName = Main.LEVEL_EASY_PREFS_NAME;
		} else if (level == Main.LEVEL_MEDIUM) {
			prefsName = Main.LEVEL_MEDIUM_PREFS_NAME;
		} else if (level == Main.LEVEL_HARD) {
			prefsName = Main.LEVEL_HARD_PREFS_NAME;
		}

		listDescriptors = new ArrayList<LevelDescriptor>();
		main.getSharedPreferences(prefsName, 0);

		status = LevelStatus.LEVEL_BLOCKED;

		loadDescriptor();

	}

	/**
	 * Without a difficulty the list reads the easy levels' file ("LEVELS"), the one a bought table
	 * is unblocked in.
	 */
	public ListDescriptors(BaseGameActivity main) {
		this(main, Main.LEVEL_EASY);
	}

	public ArrayList<LevelDescriptor> getListDescriptors() {
		return listDescriptors;
	}

	public void setListDescriptors(ArrayList<LevelDescriptor> listIcon) {
		this.listDescriptors = listIcon;
	}

	/**
	 * 0-based table and level indices left by parseLevelName for loadDescriptor to read; they
	 * carry over from one key to the next.
	 */
	int i = 0;
	int j = 0;

	/**
	 * Rebuilds the list from scratch from every stored key, so any descriptor fetched earlier is
	 * stale after a save. The list keeps the key set's iteration order and is never sorted, which
	 * is why every lookup below scans it.
	 */
	public void loadDescriptor() {

		listDescriptors.clear();
		loadedMap = main.getSharedPreferences(prefsName, 0).getAll();

		Set<String> st = loadedMap.keySet();

		numLevels = st.size();
		Iterator<String> it = st.iterator();

		while (it.hasNext()) {

			tmpName = it.next();
			numRowns = i;

			// parseLevel must run before status and points are read, and parseLevelName before the
			// descriptor is built, because both hand back results only through fields.
			parseLevel((String) loadedMap.get(tmpName));
			parseLevelName(tmpName);

			status = tmpStatus;
			int points = tmpPoints;

			if (j == 0 && status == LevelStatus.LEVEL_TO_BAY) {
				status = LevelStatus.LEVEL_UNBLOACKED;
			} else if (j > 0 && status == LevelStatus.LEVEL_TO_BAY) {
				status = LevelStatus.LEVEL_BLOCKED;
			}

			tmpDescriptor = new LevelDescriptor(points, tmpName, status, i, j);

			listDescriptors.add(tmpDescriptor);
		}

	}

	// Stored value format: "STATUS:points"
	private void parseLevel(String na) {
		// The first nextToken(":") switches the tokenizer to colon delimiters, so each pass reads
		// a status and a number: "LEVEL_PLAYED:120" gives LEVEL_PLAYED and 120. A stored
		// LEVEL_TO_BAY is read as LEVEL_BLOCKED, an unknown status leaves tmpStatus from the
		// previous key, and a missing or non-numeric points part throws.
		StringTokenizer st = new StringTokenizer(na);

		while (st.hasMoreTokens()) {
			String aa = st.nextToken(":");
			if (aa.equals(LevelStatus.LEVEL_BLOCKED.name())) {
				tmpStatus = LevelStatus.LEVEL_BLOCKED;

			} else if (aa.equals(LevelStatus.LEVEL_PLAYED.name())) {
				tmpStatus = LevelStatus.LEVEL_PLAYED;
			} else if (aa.equals(LevelStatus.LEVEL_TO_BAY.name())) {
				tmpStatus = LevelStatus.LEVEL_BLOCKED;
			} else if (aa.equals(LevelStatus.LEVEL_UNBLOACKED.name())) {
				tmpStatus = LevelStatus.LEVEL_UNBLOACKED;
			}
			tmpPoints = -9999;
			tmpPoints = Integer.parseInt(st.nextToken(":"));

		}
	}

	// Key format: "<prefix>_<table>_<level>", both numbers 1-based
	private void parseLevelName(String na) {
		// Skips the prefix, then reads the two numbers and makes them 0-based: "X_3_2" sets i to 2
		// and j to 1. An extra underscore inside the prefix shifts the tokens, and a non-numeric
		// part throws NumberFormatException.
		StringTokenizer st = new StringTokenizer(na);

		while (st.hasMoreTokens()) {

			st.nextToken("_");

			i = Integer.parseInt(st.nextToken("_")) - 1;
			j = Integer.parseInt(st.nextToken("_")) - 1;
		}

	}

	/**
	 * Linear search; with no match d still holds the last descriptor scanned, so the caller gets
	 * the list's last entry, and null only when the list is empty.
	 */
	public LevelDescriptor getLevelDescriptorByName(String name) {
		LevelDescriptor d = null;
		Iterator<LevelDescriptor> it = listDescriptors.iterator();
		while (it.hasNext()) {

			d = it.next();

			if (d.getName().equals(name)) {
				break;
			}

		}

		return d;
	}

	/**
	 * Same search rule as getLevelDescriptorByName: no match returns the last entry.
	 */
	public LevelDescriptor getLevelDescriptorByID(int id) {
		LevelDescriptor d = null;
		Iterator<LevelDescriptor> it = listDescriptors.iterator();
		while (it.hasNext()) {

			d = it.next();

			if (d.ID == id) {
				break;
			}

		}

		return d;
	}

	/**
	 * table and level are 0-based, as parseLevelName produces them; no match returns the last
	 * entry, as in the other lookups.
	 */
	public LevelDescriptor getLevelDescriptorByTable(int table, int level) {
		LevelDescriptor d = null;
		Iterator<LevelDescriptor> it = listDescriptors.iterator();
		while (it.hasNext()) {

			d = it.next();

			if (d.getTable() == table && d.getLevel() == level) {
				break;
			}

		}

		return d;
	}

	/**
	 * Level 5 is the last of a table, so its successor is level 0 of the next table, and only
	 * tables below 11 have one; table 3 level 5 checks table 4 level 0. The result is true when
	 * the successor is blocked, played or unblocked, and false past level 5 or on table 11 and
	 * above.
	 */
	public boolean isNextLevel(String name) {
		boolean isNext = false;
		LevelDescriptor currentLevel = getLevelDescriptorByName(name);
		LevelDescriptor nextLevel;

		if (currentLevel.getLevel() < 5) {
			nextLevel = getLevelDescriptorByTable(currentLevel.getTable(),
					currentLevel.getLevel() + 1);

			if (nextLevel.getStatus() == LevelStatus.LEVEL_BLOCKED
					|| nextLevel.getStatus() == LevelStatus.LEVEL_PLAYED
					|| nextLevel.getStatus() == LevelStatus.LEVEL_UNBLOACKED) {
				isNext = true;
			} else {
				isNext = false;
			}

		} else if (currentLevel.getLevel() == 5 && currentLevel.getTable() < 11) {
			nextLevel = getLevelDescriptorByTable(currentLevel.getTable() + 1,
					0);

			if (nextLevel.getStatus() == LevelStatus.LEVEL_BLOCKED
					|| nextLevel.getStatus() == LevelStatus.LEVEL_PLAYED
					|| nextLevel.getStatus() == LevelStatus.LEVEL_UNBLOACKED) {
				isNext = true;
			} else {
				isNext = false;
			}
		}

		return isNext;

	}

	/**
	 * Unlike isNextLevel, this applies no table bound; past level 5 the result is null, and a
	 * table with no entries falls back to the last-entry rule of getLevelDescriptorByTable.
	 */
	public LevelDescriptor getNextLevel(String name) {
		LevelDescriptor currentLevel = getLevelDescriptorByName(name);
		LevelDescriptor nextLevel = null;

		if (currentLevel.getLevel() < 5) {
			nextLevel = getLevelDescriptorByTable(currentLevel.getTable(),
					currentLevel.getLevel() + 1);

		} else if (currentLevel.getLevel() == 5) {
			nextLevel = getLevelDescriptorByTable(currentLevel.getTable() + 1,
					0);
		}

		return nextLevel;
	}

	/**
	 * Keeps the stored points and switches only the status; commit writes synchronously before the
	 * reload reads the file back.
	 */
	public void saveLevelByNamePlayed(String name) {
		LevelDescriptor currentLevel = getLevelDescriptorByName(name);

		SharedPreferences settings = main.getSharedPreferences(prefsName, 0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(currentLevel.name,
				LevelStatus.LEVEL_PLAYED.name() + ":" + currentLevel.getPoints())
				.commit();

		loadDescriptor();
	}

	/**
	 * A blocked successor becomes unblocked; played and unblocked ones keep their status but are
	 * still written back with their points.
	 */
	public void unblockNextLevel(String name) {
		LevelDescriptor nextLevel = getNextLevel(name);
		if (nextLevel.getStatus() == LevelStatus.LEVEL_BLOCKED) {
			nextLevel.setStatus(LevelStatus.LEVEL_UNBLOACKED);
		} else if (nextLevel.getStatus() == LevelStatus.LEVEL_PLAYED) {
			nextLevel.setStatus(LevelStatus.LEVEL_PLAYED);
		} else if (nextLevel.getStatus() == LevelStatus.LEVEL_UNBLOACKED) {

		}

		SharedPreferences settings = main.getSharedPreferences(prefsName, 0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(nextLevel.getName(),
				nextLevel.getStatus().name() + ":" + nextLevel.getPoints())
				.commit();

		loadDescriptor();
	}

	public void savePoints(String name, int local_points) {

		LevelDescriptor currentLevel = getLevelDescriptorByName(name);

		SharedPreferences settings = main.getSharedPreferences(prefsName, 0);
		SharedPreferences.Editor editor = settings.edit();

		// Negative scores are stored as 0, so -30 is written as "<status>:0"; the status stays as
		// loaded.
		if (local_points < 0) {
			local_points = 0;
		}

		editor.putString(currentLevel.getName(),
				currentLevel.getStatus().name() + ":" + local_points).commit();

		loadDescriptor();
	}

	/**
	 * Finds the successor the same way as getNextLevel; the result is true only when that level is
	 * played or unblocked, so a blocked one counts as not yet reached.
	 */
	public boolean isNextLevelPlayed(String name) {
		boolean isNext = false;

		LevelDescriptor currentLevel = getLevelDescriptorByName(name);
		LevelDescriptor nextLevel;
		if (currentLevel.getLevel() < 5) {
			nextLevel = getLevelDescriptorByTable(currentLevel.getTable(),
					currentLevel.getLevel() + 1);
			if (nextLevel.getStatus() == LevelStatus.LEVEL_PLAYED
					|| nextLevel.getStatus() == LevelStatus.LEVEL_UNBLOACKED) {
				isNext = true;
			} else {
				isNext = false;
			}
		} else if (currentLevel.getLevel() == 5) {
			nextLevel = getLevelDescriptorByTable(currentLevel.getTable() + 1,
					0);
			if (nextLevel.getStatus() == LevelStatus.LEVEL_PLAYED
					|| nextLevel.getStatus() == LevelStatus.LEVEL_UNBLOACKED) {
				isNext = true;
			} else {
				isNext = false;
			}
		}

		return isNext;
	}

	/**
	 * Checks the same successor as getNextLevel and reports whether its status is LEVEL_TO_BAY.
	 */
	public boolean isNextToBuy(String name) {
		boolean isNext = false;
		LevelDescriptor currentLevel = getLevelDescriptorByName(name);

		if (currentLevel.getLevel() < 5) {
			if (getLevelDescriptorByTable(currentLevel.getTable(),
					currentLevel.getLevel() + 1).getStatus() == LevelStatus.LEVEL_TO_BAY) {
				isNext = true;
			} else {
				isNext = false;
			}
		} else if (currentLevel.getLevel() == 5) {
			if (getLevelDescriptorByTable(currentLevel.getTable() + 1, 0)
					.getStatus() == LevelStatus.LEVEL_TO_BAY) {
				isNext = true;
			} else {
				isNext = false;
			}
		}

		return isNext;
	}

	/**
	 * Finds the lowest 0-based table that holds a LEVEL_TO_BAY entry and adds one to give the
	 * 1-based number used in keys: entries in tables 4 and 7 give 5. With no such entry, 99
	 * becomes 100.
	 */
	public int getNextToBuy() {
		int tableToBuy = 99;

		Iterator<LevelDescriptor> it = listDescriptors.iterator();

		while (it.hasNext()) {
			LevelDescriptor d = it.next();
			if (d.getStatus() == LevelStatus.LEVEL_TO_BAY) {
				if (d.getTable() < tableToBuy) {
					tableToBuy = d.getTable();
				}
			}

		}
		tableToBuy++;
		return tableToBuy;
	}

	/**
	 * Reloads first so the answer reflects storage rather than a possibly stale list; an empty
	 * list yields true.
	 */
	public boolean areAllPlayed() {
		loadDescriptor();

		Iterator<LevelDescriptor> it = listDescriptors.iterator();

		while (it.hasNext()) {
			LevelDescriptor d = it.next();
			if (d.getStatus() != LevelStatus.LEVEL_PLAYED) {
				return false;
			}

		}

		return true;
	}

	/**
	 * table is 0-based. Every level in it is reset to blocked, overwriting played ones, except
	 * level 0, which becomes unblocked; points are kept. Each entry commits on its own before the
	 * final reload.
	 */
	public void unbloackTable(int table) {

		SharedPreferences settings = main.getSharedPreferences(prefsName, 0);
		SharedPreferences.Editor editor = settings.edit();
		Iterator<LevelDescriptor> it = listDescriptors.iterator();

		while (it.hasNext()) {
			LevelDescriptor d = it.next();
			if (d.getTable() == table) {
				d.setStatus(LevelStatus.LEVEL_BLOCKED);
				if (d.getLevel() == 0) {
					d.setStatus(LevelStatus.LEVEL_UNBLOACKED);
				}

				editor.putString(d.getName(),
						d.getStatus().name() + ":" + d.getPoints()).commit();
			}

		}

		loadDescriptor();

	}

}
