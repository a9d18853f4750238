/*
 * Runs a human-versus-computer match on top of BaseGameLogic, where team TourTeam1 plays by touch
 * and team TourTeam2 is played by a CapserAI update handler. At init, and again on every update,
 * it switches input modes by the current turn: on TourTeam1's turn the HUD touch areas are
 * registered and the AI handler is removed, and on TourTeam2's turn the reverse happens. The human
 * path runs through sceneTouchEvent: a cap is selected on press, aimed through computeSelection on
 * drag, and thrown on release. On the computer's turn, moveCameraToNearestCap takes the centered
 * cap and moves the AI status to THROW. startThrowAi then launches that cap with the fixed
 * throwVector, using the inherited isSelected, wasThrow and tmpObj state.
 */
package pl.dalmevia.caps.GameLogics;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

import pl.dalmevia.caps.Cap;
import pl.dalmevia.caps.CapCamera;
import pl.dalmevia.caps.CapWars;

public class OneVsCpu extends BaseGameLogic{

	Cap throwCap;
	/**
	 * Every computer throw uses this same velocity, and the camera chase is given it as well.
	 */
	Vector2 throwVector = new Vector2(-200,50);
	CapWars game;
	CapserAI ai;

	public OneVsCpu(CapWars game, CapCamera camera) {
		super(game, camera);
		this.game = game;
		// The AI gets a reference back to this logic so it can drive the computer's turn.
		ai = new CapserAI(game, this);
	}
	
	@Override
	public void init(){
		super.init();
		game.myScene.registerUpdateHandler(ai);
		ai.computerTourTeam = TourTeam2;
		// areAreaRegistred changes only when the HUD's update-thread runnable runs, so the flag
		// shows the state of the last completed switch.
		if(CurrentTourTeam == TourTeam1 &&!game.hud.areAreaRegistred){
			game.hud.registerTouchAreas();
			game.myScene.unregisterUpdateHandler(ai);
			cameraCanMove = true;
		}
		else if(CurrentTourTeam == TourTeam2 && game.hud.areAreaRegistred){
			game.myScene.registerUpdateHandler(ai);
			game.hud.unregisterTouchAreas();
			cameraCanMove = false;
		}
		
		// Repeats every 4 seconds for the rest of the match and hides the who-is-playing panel if
		// it is still shown on the computer's turn.
		game.getEngine().registerUpdateHandler(new TimerHandler(4f, true, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(CurrentTourTeam == TourTeam2){
					if(game.hud.nowHud.isNowShow){
						game.hud.nowHud.hideWhoPlaying();
					}
				}
			}
		}));
		moveCameraToNearestCap();
	}
	
	@Override
	public void updateGameStatus() {
		
	}
	
	@Override
	public void sceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent) {
		// Touches do nothing on the computer's turn or while a HUD overlay is open, except that
		// they still reach the camera check at the end.
		if(CurrentTourTeam == TourTeam1 && !game.hud.isSomethingShow){
			if(!isSelected && pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){
				// The search starts from the maximum float, so the first cap within 50 units wins
				// and later caps replace it only when they are closer.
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
						if (checkAllAreStoped()) {
							if (game.capsStatus.get(i).team == CurrentTourTeam) {
								if (game.capsStatus.get(i).capStatus == Cap.isNotMovedInTour) {
									tmpObj = game.capsStatus.get(i).obj;
									tmpCap = game.capsStatus.get(i);
									// This repeats the team and status checks and also requires
									// the cap to belong to TourTeam1, so the player can never pick
									// a computer cap.
									if(tmpObj.checkForCanSelect() && tmpCap.capStatus == Cap.isNotMovedInTour && tmpCap.team == TourTeam1){								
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
				// The && short-circuits, so tmpCap is read only when this press has just selected
				// a cap.
				if(isSelected && tmpCap.team == TourTeam1){
					selectedPointerID = pSceneTouchEvent.getPointerID();
					cameraCanMove = false;
					highlated = false;
				}
			} else if(pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_MOVE){
				if(isSelected && !wasThrow){
					computeSelection(pSceneTouchEvent);
				}
			}
			else if(pSceneTouchEvent.getMotionEvent().getAction() == MotionEvent.ACTION_UP){		
				if(!wasThrow){
					if(isSelected){
						// The score panel is shown whether or not the drag was strong enough to
						// throw.
						if(canThrow(pSceneTouchEvent)){
							startThrow(pSceneTouchEvent);
							game.hud.scoreHud.showScore();
						}
						else{
							
							game.hud.scoreHud.showScore();
							
						}
					}
				}
				// The camera is released on every release, including one that threw nothing.
				cameraCanMove = true;
			}
		}
		// Panning works only on the human's turn, with no cap selected and no overlay shown.
		if (cameraCanMove && !isSelected && !game.hud.isSomethingShow && CurrentTourTeam == TourTeam1) {
			game.camera.onCameraTouchEvent(pScene, pSceneTouchEvent);
		}

	}
	
	@Override
	public void moveCameraToNearestCap() {
		super.moveCameraToNearestCap();
		if(CurrentTourTeam == TourTeam2){
			// centeredCap is set by the base class call just above.
			throwCap = centeredCap;
			if(checkAllAreStoped()){
				if (throwCap.capStatus == Cap.isNotMovedInTour
						&& throwCap.team == CurrentTourTeam) {
					isSelected = true;
					for (Cap cap : game.capsStatus) {
						cap.unHighLight();
					}
				}
			} else {
				// While caps are still moving the AI goes back to choosing a cap instead of
				// throwing.
				ai.AiStatus = CapserStatus.SELECT_CAP;
			}
			if(isSelected && ai.AiStatus != CapserStatus.THROW){
				highlated = false;
				// The AI stays NOT_UPDATED if an overlay is open, and notUpdated() can move it to
				// THROW later.
				ai.AiStatus = CapserStatus.NOT_UPDATED;
				game.notUpdated = false;
				if(!game.hud.isSomethingShow)
				ai.AiStatus = CapserStatus.THROW;
			}
		}
		cameraCanMove = true;
	}
	
	public void notUpdated(){
		ai.AiStatus = CapserStatus.THROW;
	}
	
	/**
	 * A touch-driven throw is allowed only on the human's turn.
	 */
	@Override public void startThrow(TouchEvent pSceneTouchEvent){
		if(CurrentTourTeam == TourTeam1){
			super.startThrow(pSceneTouchEvent);
		}
	}
	
	
	public void startThrowAi(){
		if(CurrentTourTeam == TourTeam2){
			// This does the same bookkeeping as a human throw: it marks the throw, starts velocity
			// checks, counts the move and clears the selection before the cap is launched.
			wasThrow = true;
			startCheckingVelecity = true;
			MoveNumber++;
			isSelected = false;
			tmpObj = throwCap.obj;
			throwCap.obj.getBody().setLinearVelocity(
					throwVector);
			game.camera.setObjectChase(throwCap, throwVector);
			throwCap.capStatus = Cap.isMovedInTour;
			updateCapStatusArray();
		}

	}
	
	
	@Override
	public void onUpdate(float pSecondsElapsed){
		super.onUpdate(pSecondsElapsed);
		// This re-checks every frame, so a turn change made elsewhere also switches the input
		// mode.
		if(CurrentTourTeam == TourTeam1 &&!game.hud.areAreaRegistred){
			game.hud.registerTouchAreas();
			game.myScene.unregisterUpdateHandler(ai);
		}
		else if(CurrentTourTeam == TourTeam2 && game.hud.areAreaRegistred){
			game.myScene.registerUpdateHandler(ai);
			game.hud.unregisterTouchAreas();
		}
	}
	
}
