/*
 * Runs a two-device networked match. Local touches select and throw caps only on this player's
 * turn, and each selection and throw is sent to the peer as a text command. Commands from the peer
 * arrive through onCommandRecieve, which replays them here by moving the camera, picking the named
 * cap and applying the received velocity to its body. Both paths write the shared turn state from
 * the base logic (CurrentTourTeam, tmpObj, tmpCap, wasThrow, isSelected). A clock expiry is
 * handled by the device whose turn is running, and it tells the peer so that both devices record
 * the same winner.
 */
package pl.dalmevia.caps.GameLogics;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;

import java.util.Iterator;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

import pl.dalmevia.caps.Cap;
import pl.dalmevia.caps.CapCamera;
import pl.dalmevia.caps.CapWars;
import pl.dalmevia.caps.ServerClient.Comands;
import pl.dalmevia.caps.ServerClient.CommandReciever;
import pl.dalmevia.caps.ServerClient.NioClient;
import pl.dalmevia.caps.admob.CapApplication;
import pl.dalmevia.caps.levelLoader.LevelObject;

public class Network extends BaseGameLogic implements CommandReciever{
	
	NioClient client;
	/**
	 * Team index that opens the match, as passed to the constructor.
	 */
	int whoStrat = -1;
	/**
	 * The local player's team index; it is compared with CurrentTourTeam to decide whose touches
	 * count.
	 */
	int whoAmI = -1;
	CapWars game;
	CapApplication capp;
	public Network(CapWars game, CapCamera camera, CapApplication capp, int whoStart, int whoAmI) {
		super(game, camera);
		this.game = game;
		this.capp = capp;
		whoStrat = whoStart;
		this.whoAmI = whoAmI;
		// The first turn belongs to whoStart, and the byte cast assumes a small team index such as
		// 0 or 1.
		CurrentTourTeam = (byte)whoStart;
		NioClient client=capp.getNioClient();
		// If the application has no client, neither the receiver nor the update handler is
		// registered, so no peer commands arrive.
		if(client != null) {
			client.registerReciever(this);
			game.getEngine().registerUpdateHandler(client);
		}
		
		
		
		
	}
	@Override
	public void init() {
		super.init();
		game.hud.registerTouchAreas();
		game.hud.buildClock();
				
	}
	@Override
	public void sceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Touches are processed only on this player's turn and after the remote side's throw has
		// settled. Otherwise they fall through to the camera check below.
		if(CurrentTourTeam == whoAmI && isRemonteAllStoped)
		{
		if (isSelected == false && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{
			// Resets the nearest distance for each new press.
			toPrevDistance = Float.MAX_VALUE;
			float x = pSceneTouchEvent.getX();
			float y = pSceneTouchEvent.getY();
			
			// Looks for the nearest cap within 50 scene units of the touch. toPrevDistance shrinks
			// for any such cap, whatever its team. Example: an enemy cap at 20 followed by an own
			// cap at 30 selects nothing, while an own cap at 30 followed by an enemy cap at 20
			// selects the own cap.
			for(int i = 0; i < game.capsStatus.size(); i++)
			{
				if(new Vector2(x, y).dst(game.capsStatus.get(i).obj.getFace().getSceneCenterCoordinates()[0],
						game.capsStatus.get(i).obj.getFace().getSceneCenterCoordinates()[1]) < toPrevDistance)
				{
					if(new Vector2(x, y).dst(game.capsStatus.get(i).obj.getFace().getSceneCenterCoordinates()[0],
							game.capsStatus.get(i).obj.getFace().getSceneCenterCoordinates()[1]) < 50.f)
					{
						toPrevDistance = new Vector2(x, y).dst(game.capsStatus.get(i).obj.getFace().getSceneCenterCoordinates()[0],
								game.capsStatus.get(i).obj.getFace().getSceneCenterCoordinates()[1]);
						// A cap is picked only if every cap has stopped, it belongs to the current
						// team, it has not moved this turn and checkForCanSelect accepts it.
						if(checkAllAreStoped() == true && game.capsStatus.get(i).team == this.CurrentTourTeam)
						{
							if(game.capsStatus.get(i).capStatus == Cap.isNotMovedInTour)
							{
								tmpObj = game.capsStatus.get(i).obj;
								tmpCap = game.capsStatus.get(i);
								if (tmpObj.checkForCanSelect() == true)
								{
									if(tmpCap.capStatus == Cap.isNotMovedInTour)
									{
										if(tmpCap.team == this.CurrentTourTeam )
										{
											isSelected = true;
											// Clears the highlight from every cap once a cap has
											// been picked.
											for(Cap cap_tmp : game.capsStatus)
											{
												cap_tmp.unHighLight();
											}
										}					
									}
								}
							}																	
						}
					}					
				}
			}			
			// Announces the pick to the peer and records which pointer holds it. The camera is
			// frozen while the player aims.
			if(isSelected == true)
			{
				highlated = false;
				sendCapSelected(tmpCap.obj.name);
				selectedPointerID = pSceneTouchEvent.getPointerID();
				cameraCanMove = false;
			}
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		{
			if(isSelected == true)
			{
				if(wasThrow == false)
				{
					// Aiming is updated only until the throw has been made.
					computeSelection(pSceneTouchEvent);
				}
			}			
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
		{
			if(wasThrow == false)
			{
				if (isSelected)
				{
					// A valid release throws the cap and clears isRemonteAllStoped, which blocks
					// input until the flag is set again. It then sends the throw vector with the
					// cap name. The score HUD is shown whether or not a throw happened.
					if (canThrow(pSceneTouchEvent))
					{
						startThrow(pSceneTouchEvent);
						isRemonteAllStoped = false;
						sendThrow(throwVector.x, throwVector.y, tmpCap.obj.name);
						game.hud.scoreHud.showScore();					
					} else
					{
						game.hud.scoreHud.showScore();				
					}
				}
			}
			// Any release lets the camera move again.
			cameraCanMove = true;
		}
		}
		 // The camera pans only when no cap is held and no HUD element is showing. This applies on
		 // either player's turn.
		 if(cameraCanMove == true && isSelected == false && game.hud.isSomethingShow == false )
		 {
			 game.camera.onCameraTouchEvent(pScene, pSceneTouchEvent);
		 }	
	}
	
	@Override
	public void updateGameStatus() {
		
		
	}
	public void moveCameraToCap(float x, float y)
	{
		game.camera.setObjectCenter(x, y);
	}
	public void selectCapByName(String name)
	{
		// If several caps share the name, the last match wins. If none matches, tmpObj stays
		// unchanged.
		for(Cap cap_tmp : game.capsStatus)
		{
			if(cap_tmp.obj.getName().equals(name))
			{
				tmpObj = cap_tmp.obj;
			}
		}
	}
	public void sendThrow(float x,float y, String name) 
	{
		// The payload is x:y:name. The receiver splits it on ':', so the name must not contain a
		// colon.
		capp.sendCommand(Comands.start_throw, x+":"+y+":"+name);
		Log.v("Send Cap  Throw", "x: "+x+" y:"+y);
	}
	public void sendMoveCameraToObjectPosAndSelect(LevelObject obj) 
	{
		// Sends the face's x and y rather than its centre, in the same x:y:name form.
		capp.sendCommand(Comands.move_camera_and_select, obj.getFace().getX()+":"+obj.getFace().getY()+":"+obj.getName());
	}
	public void sendCapSelected(String selected)
	{
		capp.sendCommand(Comands.select_cap, selected);
	}
	public void sendCapDeselected()
	{
		capp.sendCommand(Comands.deselect_cap, "true");
	}
	@Override
	public void onConnectionProblem() {
		
	}
	@Override
	public void onCommandRecieve(String commandType, String commandData) {
		// Each command type is checked on its own against the trimmed type string. Coordinates go
		// through Float.parseFloat, so a field that is not a number throws here.
		if(Comands.who_play_clicked.equals(commandType.trim()))
		{
			if(game.hud.nowHud.isNowShow == true)
			{
				game.hud.nowHud.hideWhoPlaying();
			}
			// The peer pressed its who-plays button, so the local clock restarts in step with the
			// peer's.
			game.hud.resetClock();
			game.hud.startClock();
		}
		if(Comands.move_camera.equals(commandType.trim()))
		{
			String []cameraPos = commandData.split(":");
			moveCameraToCap(Float.parseFloat(cameraPos[0]), Float.parseFloat(cameraPos[1]));
		}
		if(Comands.select_cap.equals(commandType.trim()))
		{
			selectCapByName(commandData.trim());
			if(game.hud.nowHud.isNowShow == true)
			{
				game.hud.nowHud.hideWhoPlaying();
			}
		}
		if(Comands.deselect_cap.equals(commandType.trim()))
		{
		}
		if(Comands.move_camera_and_select.equals(commandType.trim()))
		{
			String []cameraPos = commandData.split(":");
			moveCameraToCap(Float.parseFloat(cameraPos[0]), Float.parseFloat(cameraPos[1]));
			selectCapByName(cameraPos[2]);
		}
		if(Comands.start_throw.equals(commandType.trim()))
		{
			String []throwData = commandData.split(":");
			
			Vector2 vec = new Vector2(Float.parseFloat(throwData[0]), Float.parseFloat(throwData[1]));
			Log.v("Recieve Throw: ", "x: "+Float.parseFloat(throwData[0])+" y: "+Float.parseFloat(throwData[1]));
			recieveStartThrow(vec, throwData[2].trim());
			if(game.hud.nowHud.isNowShow == true)
			{
				game.hud.nowHud.hideWhoPlaying();
			}
		}
		if(Comands.time_end.equals(commandType.trim()))
		{
			// Acts only during the peer's turn. It mirrors networkTimePassed, so both devices
			// store the same result: for example, player 1's time running out gives TEAM2WIN on
			// both.
			if(CurrentTourTeam != whoAmI)
			{
				if(whoAmI == 0)
				{
					matchStatus = MatchStatus.TEAM2WIN;
				}
				else if(whoAmI == 1)
				{
					matchStatus = MatchStatus.TEAM1WIN;
				}
				if(game.hud.whoWinHud.isShown == false)
					game.hud.whoWinHud.showWhoWin();
			}
		}
		
	}
	public void recieveStartThrow(Vector2 vec, String name) {
		
		// Applies the peer's velocity directly to the named cap's body and marks the cap as moved.
		// It then sets wasThrow and startCheckingVelecity, so the base logic treats the turn as
		// thrown and begins checking velocity.
		for(Cap cap_tmp : game.capsStatus)
		{
			if(cap_tmp.obj.getName().equals(name))
			{
				 cap_tmp.capStatus = Cap.isMovedInTour;
				Log.v("Recieve Throw", "x: "+cap_tmp.obj.getBody().getLinearVelocity().x+" y: "+cap_tmp.obj.getBody().getLinearVelocity().y);
				cap_tmp.obj.getBody().setLinearVelocity(vec);
				tmpObj = cap_tmp.obj;
				wasThrow = true;
				startCheckingVelecity = true;
				MoveNumber++;
				tmpCap = cap_tmp;
				tmpCap.capStatus = Cap.isMovedInTour;
				updateCapStatusArray();
				MoveNumber++;
			}
		}
	}
	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		
		// The chase goes on only while the chased body moves faster than 0.001 on either axis.
		if (camera.chaseObject != null && tmpObj != null) 
		{			
			if(Math.abs(camera.chaseObject.obj.getBody().getLinearVelocity().x) >= 0.001f || 
					Math.abs(camera.chaseObject.obj.getBody().getLinearVelocity().y) >= 0.001f)
			{
				if (tmpObj.isOuOfTable == false)
				{
					if (game.gameType == GameType.GAME_NETWORK)
					{
						// Only the device whose turn it is follows the moving cap; the watching
						// device keeps the camera where the peer's commands placed it.
						if(CurrentTourTeam == whoAmI)
						{
							game.camera.fallowObject();
						}
					}
				} else
				{
					// A cap that has left the table frees the camera and drops the chase target.
					game.camera.CAMERA_STATE = game.camera.CAMERA_FREE;
					camera.chaseObject = null;					
				}				
			}
		}
		
	}
	@Override
	public void networkTimePassed() {
		super.networkTimePassed();
		// Only the device whose turn is running reports the timeout, and only if no winner is
		// being shown yet.
		if(game.hud.whoWinHud.isShown == false)
		{
			if(CurrentTourTeam == whoAmI)
			{
				capp.sendCommand(Comands.time_end, "true");
				if(whoAmI == 1)
				{
					matchStatus = MatchStatus.TEAM2WIN;
				}
				else if(whoAmI == 0)
				{
					matchStatus = MatchStatus.TEAM1WIN;
				}
				if(game.hud.whoWinHud.isShown == false)
					game.hud.whoWinHud.showWhoWin();
			}
		}
		
	}
	@Override
	public void sendClickedWho() {
		game.hud.resetClock();
		game.hud.startClock();
		capp.sendCommand(Comands.who_play_clicked, "true");
	}
}
