/*
 * The contract a game mode fulfils: one-time setup, a periodic status update, and handling of
 * scene touches.
 */
package pl.dalmevia.caps.GameLogics;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public interface GameLogic
{
	public void init();
	
	public void updateGameStatus();
	
	public void sceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	
	
}
