/*
 * The outcome of a match: either team won, it was a draw, or it is still being played.
 */
package pl.dalmevia.caps.GameLogics;

public enum MatchStatus
{
	TEAM1WIN, TEAM2WIN, TEAM_EQALS, MATCH_STILL_PLAYING;
}
