/*
 * Runs a two-player match on one device, where both teams play by touch on the same screen. HUD
 * touch areas are registered once at init. sceneTouchEvent then selects the nearest cap of
 * whichever team's turn it is on press, aims on drag through computeSelection, and throws on
 * release through the base class. When no cap is selected, touches pan the camera instead.
 */
package pl.dalmevia.caps.GameLogics;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

import pl.dalmevia.caps.Cap;
import pl.dalmevia.caps.CapCamera;
import pl.dalmevia.caps.CapWars;

public class OneVsOne extends BaseGameLogic{

	CapWars game;

	public OneVsOne(CapWars game, CapCamera camera) {
		super(game, camera);
		this.game = game;
	}
	
	@Override
	public void init() {
		super.init();
		game.hud.registerTouchAreas();
	}
	
	@Override
	public void updateGameStatus() {
		
	}
	
	@Override
	public void sceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent) {
		// Both players share one flow, because the selection test compares against CurrentTourTeam
		// rather than a fixed team.
		if(!isSelected && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			// Starting at the maximum float means the first cap inside 50 units is taken, and only
			// a closer one replaces it.
			toPrevDistance = Float.MAX_VALUE;
			float x= pSceneTouchEvent.getX();
			float y= pSceneTouchEvent.getY();
			// pick the nearest own cap within 50 units of the touch
			for(int i = 0; i<game.capsStatus.size(); i++){
				if(new Vector2(x,y).dst(game.capsStatus.get(i).obj.getFace().getSceneCenterCoordinates()[0], 
										game.capsStatus.get(i).obj.getFace().getSceneCenterCoordinates()[1]) < toPrevDistance 
				   && new Vector2(x,y).dst(	game.capsStatus.get(i).obj.getFace().getSceneCenterCoordinates()[0], 
											game.capsStatus.get(i).obj.getFace().getSceneCenterCoordinates()[1]) < 50){
					
					toPrevDistance = new Vector2(x,y).dst(game.capsStatus.get(i).obj.getFace().getSceneCenterCoordinates()[0], 
														  game.capsStatus.get(i).obj.getFace().getSceneCenterCoordinates()[1]);
					// Nothing can be selected until every cap has stopped.
					if (checkAllAreStoped()) {
						if (game.capsStatus.get(i).team == CurrentTourTeam) {
							if (game.capsStatus.get(i).capStatus == Cap.isNotMovedInTour) {
								tmpObj = game.capsStatus.get(i).obj;
								tmpCap = game.capsStatus.get(i);
								
								if(tmpObj.checkForCanSelect() && tmpCap.capStatus == Cap.isNotMovedInTour && tmpCap.team == CurrentTourTeam){								
									isSelected = true;
									for(Cap cap : game.capsStatus){
										cap.unHighLight();
									}
								}
							}
						}
					}
				}
			}
			// The pointer ID is stored so the drag can be tied to the finger that made the
			// selection.
			if(isSelected){
				highlated = false;
				selectedPointerID = pSceneTouchEvent.getPointerID();
				cameraCanMove = false;
			}
		} else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
			if(isSelected && !wasThrow){
				computeSelection(pSceneTouchEvent);
			}
		}
		else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){		
			if(!wasThrow){
				if(isSelected){
					// The score panel is shown after a release whether or not canThrow allowed the
					// throw.
					if(canThrow(pSceneTouchEvent)){
						startThrow(pSceneTouchEvent);
						game.hud.scoreHud.showScore();
					} else {
						game.hud.scoreHud.showScore();
					}
				}
			}
			cameraCanMove = true;
		}
		
		// The camera gets the touch only when nothing is selected and no overlay is shown.
		if(cameraCanMove && !isSelected && !game.hud.isSomethingShow){
			game.camera.onCameraTouchEvent(pScene, pSceneTouchEvent);
		}
	}
	
	@Override
	public void startThrow(TouchEvent pSceneTouchEvent){
		super.startThrow(pSceneTouchEvent);
	}

}
