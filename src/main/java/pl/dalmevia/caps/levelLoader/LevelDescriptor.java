package pl.dalmevia.caps.levelLoader;

import pl.dalmevia.caps.Menu.LevelStatus;

/**
 * One stored level of one difficulty: its prefs key ("table_<t>_<l>", also the level file name),
 * status and points. Table and level are 0-based.
 */
public class LevelDescriptor {

	public String name;
	/**
	 * Slot id table * 6 + level, the same number the level icons use.
	 */
	public int ID;
	private int points;
	private LevelStatus status;
	private int table;
	private int level;

	public LevelDescriptor(int points, String name, LevelStatus status, int table, int level) {
		this.points = points;
		this.name = name;
		this.status = status;
		this.table = table;
		this.level = level;
		ID = table * 6 + level;
	}

	public String getName() {
		return name;
	}

	public int getTable() {
		return table;
	}

	public int getLevel() {
		return level;
	}

	public LevelStatus getStatus() {
		return status;
	}

	/**
	 * Changes only this object; ListDescriptors writes the new status to the prefs itself.
	 */
	public void setStatus(LevelStatus status) {
		this.status = status;
	}

	/**
	 * -9999 when the level was never scored.
	 */
	public int getPoints() {
		return points;
	}

}
