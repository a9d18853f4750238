package pl.dalmevia.caps.Menu;

/**
 * Status of one level. The constant names are stored in the level preferences as the part before
 * the colon ("LEVEL_PLAYED:120") and read back by name, so they must keep their spelling.
 */
public enum LevelStatus {
	/** Locked: the icon only plays the back sound. */
	LEVEL_BLOCKED,
	/** Open and not yet won. */
	LEVEL_UNBLOACKED,
	/** Won or drawn at least once; it can be started again. */
	LEVEL_PLAYED,
	/** The level's table still has to be bought. */
	LEVEL_TO_BAY,
	/** Not available in this build. */
	LEVEL_NOT_AVILABLE
}
