/*
 * The three ways a match is played: locally between two people, against the CPU, or over the
 * network.
 */
package pl.dalmevia.caps.GameLogics;

public enum GameType{
	GAME_ONE_VS_ONE,
	GAME_HUMAN_VS_CPU,
	GAME_NETWORK;
}
