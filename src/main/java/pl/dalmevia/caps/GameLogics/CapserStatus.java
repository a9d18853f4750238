/*
 * Fixed set of six status constants, from HIDE_DIALOG to THINK, compared by identity wherever they
 * are used.
 */
package pl.dalmevia.caps.GameLogics;

public enum CapserStatus
{
	HIDE_DIALOG,
	CHOOSE_CAP,
	SELECT_CAP,
	THROW,
	NOT_UPDATED,
	THINK;
}
