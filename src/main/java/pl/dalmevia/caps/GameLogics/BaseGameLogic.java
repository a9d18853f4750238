/*
 * Runs the turn-based flow of a cap-flicking match. The touch path goes computeSelection →
 * canThrow → startThrow: computeSelection turns a drag into throwVector and places the selector
 * dots, canThrow checks the release, and startThrow launches the selected cap (tmpObj and tmpCap
 * must already be set). After a throw, a 0.5 s repeating timer registered in init waits until
 * every cap on the table has stopped. It then settles the move: multi-knockout bonus, match-end
 * check, team switch, ads and camera. onUpdate runs every frame for camera damping and chasing,
 * throw particles and bonus pickups. Scoring changes PointsTeam1/2, and updateCapStatusArray
 * copies each cap's status into the per-team status arrays.
 */
package pl.dalmevia.caps.GameLogics;

import android.graphics.Color;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

import pl.dalmevia.caps.Cap;
import pl.dalmevia.caps.CapCamera;
import pl.dalmevia.caps.CapWars;
import pl.dalmevia.caps.Menu.Main;
import pl.dalmevia.caps.levelLoader.LevelObject;
import pl.dalmevia.caps.particles.BonusParticle;
import pl.dalmevia.caps.particles.ContactParticle;
import pl.dalmevia.caps.particles.ParicleMengment;
import pl.dalmevia.caps.particles.ThrowParticle;

/**
 * Because it implements IUpdateHandler, onUpdate runs once per frame once this object is
 * registered with the engine; the turn timer created in init is a separate handler.
 */
public abstract class BaseGameLogic implements IUpdateHandler, GameLogic {
	
	/**
	 * Team1CapNames and Team1Status are parallel: Team1Status[i] holds the capStatus of the cap
	 * named Team1CapNames[i], and updateCapStatusArray fills it; the names array length also
	 * counts the team's caps in checkForMatchEndAndSetWhoWin.
	 */
	public         String[]                   Team1CapNames;   // Nazwy capow druzyny 1
	public         byte[]                     Team1Status;     // Stan capow druzyny 1
	public         String[]                   Team2CapNames;   // Nazwy capow druzyny 2
	public         byte[]                     Team2Status;     // Stan capow druzyny 2
    /**
     * Starts as throw strength in computeSelection, but the selector-dot loop there reuses it for
     * the slope of the center-to-touch line, so after that method it holds a slope.
     */
    float throwPower;
    float previousThrowPower;
	float selectionLineIntercept;
	float previousSelectionLineIntercept;
	ParallelEntityModifier capOutOfTableModifier;
	/**
	 * Set by moveCameraToNearestCap to each cap it visits, so it ends on the centered cap, or on
	 * the last cap in the list when none qualifies.
	 */
	public Cap                          centeredCap;
	
	float distanceX;
	float distanceY;
	/**
	 * Scratch values for intersecting a perpendicular line with a circle, one selector dot at a
	 * time, in computeSelection.
	 */
	double circleCenterX;
	double circleCenterY;
	Sprite                     object;
	double                              circleRadius;
	/**
	 * These keep their previous values when an intersection is not found, so a dot can stay where
	 * an earlier iteration or call placed it.
	 */
	double                              intersection1X;
	double                              intersection1Y;
	double                              intersection2X;
	double                              intersection2Y;
	double   perpendicularSlope;
	double   perpendicularIntercept;
	double   quadraticA;
	double   quadraticB;
	double   quadraticC;
	double quadraticDiscriminant;
	float spinCenterX; // Pozycja X srodka
	float spinCenterY; //	          Y
	/**
	 * Holds the touch position in scene coordinates, not a distance; computeSelection measures
	 * spinR1 from it and subtracts it from the cap center.
	 */
	Vector2 throwDistance; // Vector pomocniczy do obliczan
	/**
	 * After computeSelection this is the same Vector2 object as throwDirection and
	 * scaledThrowVector, because libGDX nor() and scl() change the vector in place and return it.
	 */
	public     Vector2                  throwVector; // Vector ostatniego rzutu
	/**
	 * Shared scratch slot for the bonus particle being created or updated; bonusFlyActivation and
	 * the onUpdate loop both write it.
	 */
	BonusParticle tmp;
	/**
	 * LevelObject of the selected cap; computeSelection, canThrow, startThrow and onUpdate all
	 * read it.
	 */
	LevelObject tmpObj;
	
	public boolean           cameraCanMove    = true;
	public boolean                     wasThrow         = false; // czy zostal wykonany jakis rzut
	/**
	 * Counts 0.5 s timer ticks while a move is waiting to settle; settling needs more than 3, so
	 * at least 4 ticks (about 2 s) after a throw.
	 */
	int                                 updateCounter    = 0; // pomocniczy licznik
	float                    enougDistance    = 5f;
    float toPrevDistance = Float.MAX_VALUE; // domyslnie ogromnie
	public int                         PLAYER_ENERGY    = 100; //energia gracza
	/**
	 * Stays MATCH_STILL_PLAYING until checkForMatchEndAndSetWhoWin picks a result.
	 */
	public MatchStatus                matchStatus      = MatchStatus.MATCH_STILL_PLAYING;
	Vector2                  touchMove = new Vector2();
	Vector2                  firstTouchReal = new Vector2();
	Vector2                  firstTouch = new Vector2();
	/**
	 * Both are set to zero and recounted from the cap list on every match-end check, so they never
	 * carry over between checks.
	 */
	int                                 team1OutOfTable  = 0; // liczba capow druzyny 1 poza stolem
	int                                 team2OutOfTable  = 0; // liczba capow druzyny 2 poza stolem
	/**
	 * startThrow increments MoveNumber and the timer copies it into PrevMoveNumber when it settles
	 * the move, so the two differ only while a throw is pending.
	 */
	int                                 MoveNumber       = 0;
	int                                 PrevMoveNumber   = -1;
	int                                 OutOfCounterInMove = 0; // capy przeciwnika wybite w jednym ruchu
	/**
	 * Compared per axis against the Box2D linear velocity of the chased body, not against scene
	 * pixels.
	 */
	public float minThrowSpedParticle    = 25f; // minimalna predkosc dla particli rzutu
	public int                          maxThrowParticles = 200;
	public     ThrowParticle throwParticle    = null;
	LevelObject                        cap  = null;
	Cap                                 tmpCap           = null;
	/**
	 * Entries stay in the list after their action ends; onUpdate skips them once bonusAction is
	 * false.
	 */
	ArrayList<BonusParticle>       bonusParticle    = new ArrayList<BonusParticle>();
	ArrayList<Text>                    flayingPointsArray = new ArrayList<Text>();
	ContactParticle                     contactParticle  = null;
	
	public     ParicleMengment   particles        = null;
	
	public int                          PointsTeam1      = 0;     // Liczba punktow druzyny 1
	public int                          PointsTeam2      = 0;     // Liczba punktow druzyny 2
	/**
	 * Team identifiers 0 and 1, compared with Cap.team and with game.whoAmI; the constructor
	 * replaces CurrentTourTeam with a random one of the two.
	 */
	public byte                         TourTeam1        = 0;             //  Wartosc 0 oznacza druzyne gracza pierwszego
	public byte                         TourTeam2        = 1;             //  Wartosc 1 oznacza druzyne gracza drugiego
	public byte                         CurrentTourTeam  = TourTeam2; //  Aktualna tura
	/**
	 * Increases by one at every team switch (see updateToursStatus), so with MaxTours 20 the match
	 * ends at the settled move that follows the 19th switch.
	 */
	public     int                         TourNumber       = 1; // Numer tury
	public int                          MaxTours         = 20;
	public int                          PrevTourNumber   = -1; // Poprzedni numer tury
	int                                 upCounter        = 0;  //  Licznik odswiezania
	int                                 delayForUpdateCounter = 0;
	/**
	 * Set by startThrow; while true, the timer counts ticks and watches for all caps to stop.
	 */
	public boolean           startCheckingVelecity      = false;
	/**
	 * Recomputed every tick while a throw is pending; the timer settles the move only when it is
	 * true.
	 */
	public boolean               canUpdateGameStatus         = false;
	public boolean                   changeTeam          = false; // zmiana druzyn
	public     boolean                         isCheckingTeam   = false;
	/**
	 * Latches after the timer highlights the current team's caps, so the highlight step does not
	 * run again while it stays true.
	 */
	public boolean                   highlated        = false;
	
	public boolean           isLocalPlayerWin  = false; // czy local player wygral
	public     boolean                         isSelected       = false;
	
	/**
	 * Example: a TourTeam1 cap knocks out 3 enemy caps in one throw: 3 × PointsOutOfTable (10)
	 * plus one PointsFewOutOfTable (25) gives 55 points.
	 */
	public     int                         PointsBonus1     = 20;             //  Punkty za bonus 1
	public     int                         PointsBonus2     = 20;             //  Punkty za bonus 2
	public int                          PointsOutOfTableSelf = -14; //  Punkty za wypadniecie swojego capa
	public     int                         PointsOutOfTable      = 10; //  Punkty za wypadniecie capa przeciwnika
	public     int                         PointsFewOutOfTable   = 25; //  Punkty za kilka capow przeciwnika wybitych w jednym ruchu
	public     int                         PointsForCapOnTable   = 25; // za niewypadniete capy
	public int                          selfOutCapCount       = 0; // dla podsumowania
	public int enemyOutCapCount      = 0; // dla podsumowania
	public int fewOutCapCount        = 0; // dla podsumowania
	public int onTableCapCount       = 0; // dla podsumowania
	public int bonusuesCatchCount    = 0;
	
	/**
	 * computeSelection ignores touch events from any other pointer ID.
	 */
	public     int                                selectedPointerID     = -1; // identyfikator kliknietego pointera
	/**
	 * Starts true; the throwing side's timer holds settlement while it is false, and
	 * recieveRemonteAllStoped sets it back to true.
	 */
	public             boolean isRemonteAllStoped = true; // wysylane lub odbierane po zatrzymaniu
	
	/**
	 * Accumulates across moveCameraToNextCap calls and is set back to 1 only when the cycle wraps.
	 */
	int                                selectionIterator = 1;
	int                                iteratorToMove = 0;
	/**
	 * Distance from the touch to the cap center minus the cap width, capped at maxDst; it feeds
	 * the power curve in computeSelection.
	 */
	float                                     spinR1 = 100;
	float                                     spinR2 = 100;
	float                                     firstPos = -0.5f, lastPos = 0.5f;
	Vector2                                   throwDirection = new Vector2();
	Vector2                                   scaledThrowVector = new Vector2();
	/**
	 * Caps spinR1, and with it the throw strength: 220/21 ≈ 10.48, to the power 0.6666 ≈ 4.79,
	 * times 12.5 ≈ 59.8.
	 */
	float                                     maxDst = 220;
	
	CapWars game;
	CapCamera camera;
	
	/**
	 * Picks the starting team at random (0 or 1) and creates the particle manager; init must run
	 * afterwards to register that manager and the turn timer with the engine.
	 */
	public BaseGameLogic(final CapWars game, final CapCamera camera) {
		this.game = game;
		this.camera = camera;
		this.CurrentTourTeam = (byte)MathUtils.random(0,1);
		particles = new ParicleMengment();
	};
	
	@Override
	public void init() {
		this.game.getEngine().registerUpdateHandler(particles); // ustawiam particle
		
			this.game.getEngine().registerUpdateHandler(new TimerHandler(0.5f,true,
					new ITimerCallback() {
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							/* Po rzucie czekamy az wszystkie capy sie zatrzymaja,
							 * a potem liczymy punkty i ewentualnie zmieniamy ture. */
							
							if(startCheckingVelecity) {
								// Set true first, cleared below if any cap is still moving, then
								// forced true again if any cap is off the table; the real stop
								// check is checkAllAreStoped in the next block.
								canUpdateGameStatus = true; // flaga-wzywanie do odswiezenia pozycji i stanu
								updateCounter++; // licznik do odswiezania pozycji
                                for (Cap tmp : game.capsStatus) {
                                    if (!tmp.obj.checkForCanSelect()) {
                                        canUpdateGameStatus = false;
                                    }
                                    if (tmp.obj.isOuOfTable) {
                                        canUpdateGameStatus = true;
                                    }
                                }
							}
							if(canUpdateGameStatus) {
								// All three conditions are needed: caps stopped, enough ticks for
								// motion to begin and end, and a throw actually pending.
								if (checkAllAreStoped() && updateCounter>3  && startCheckingVelecity) { // oby byly zatrzymane !
									// Only the throwing side waits here, until the other side
									// reports that everything has stopped.
									if(CurrentTourTeam == game.whoAmI && !isRemonteAllStoped) {
										return;
									}
									
									wasThrow = false;
									canUpdateGameStatus = false;
									startCheckingVelecity = false;
									updateCounter = 0;
									// Settles the multi-knockout bonus once per throw; 2 or more
									// enemy caps out in one move give a single PointsFewOutOfTable
									// award to the throwing team.
									if(MoveNumber != PrevMoveNumber) {
										if(CurrentTourTeam == TourTeam1) {
											if(OutOfCounterInMove>=3) {
												PointsTeam1 +=PointsFewOutOfTable;
												pointsFlayAction(TourTeam1,PointsFewOutOfTable);
												fewOutCapCount++;
                                            }
                                            else if(OutOfCounterInMove == 2) {
                                                PointsTeam1+=PointsFewOutOfTable;
                                                fewOutCapCount++;
                                                pointsFlayAction(TourTeam1,PointsFewOutOfTable);

                                            }
										} else if(CurrentTourTeam == TourTeam2) {
											if(OutOfCounterInMove >= 3) {
												PointsTeam2 +=PointsFewOutOfTable;
												pointsFlayAction(TourTeam2,PointsFewOutOfTable);
												fewOutCapCount++;
                                            }
                                            else if(OutOfCounterInMove == 2) {
                                                PointsTeam2+=PointsFewOutOfTable;
                                                pointsFlayAction(TourTeam2,PointsFewOutOfTable);
                                                fewOutCapCount++;
                                            }
										}
										// Must be reset and PrevMoveNumber synced together, or
										// knockouts from the next throw would add to this count or
										// would not be counted at all.
										OutOfCounterInMove = 0; // resetowanie licznika
										PrevMoveNumber = MoveNumber; // ustawienie poprzedniego numeru ruchu na obecny
										
									}

									// Only the side that did not throw reports the stop, which
									// releases the wait for isRemonteAllStoped on the other side.
									if(game.gameType == GameType.GAME_NETWORK) { // send to remote that all are stopped and we are in ready state again
										if(CurrentTourTeam != game.whoAmI) {
											sendRemonteAllStoped();
										}
									}
									
									// sprawdzanie czy mecz skonczony i jesli nie, czy tura ukonczona
									if(checkForMatchEndAndSetWhoWin()) {
										game.hud.whoWinHud.showWhoWin();
									} else {
										if(checkIsTeamEndOwnTour()) {
											
											// The order matters: switching first lets
											// resetCapStatusToNextRound and TourNumber++ in
											// updateToursStatus apply to the new turn before the
											// HUD refresh.
											changeTeamInTour();
											updateToursStatus();
											game.hud.scoreHud.update();
											// In network play ads are hidden on this device's own
											// turn and shown on the remote turn; against the CPU
											// they are shown while TourTeam2 plays; both only when
											// Main.VERSION_CURRENT equals VERSION_ADMOB.
											if(game.gameType != GameType.GAME_HUMAN_VS_CPU) {
												
												game.hud.nowHud.showWhoPlay();
												if(game.gameType == GameType.GAME_NETWORK) {
													if(CurrentTourTeam == game.whoAmI) {
														if (Main.VERSION_CURRENT == Main.VERSION_ADMOB)
															game.hideAdView();
													} else if(!(CurrentTourTeam == game.whoAmI)){

														if (Main.VERSION_CURRENT == Main.VERSION_ADMOB)
															game.showAdView();
													}
												}
											} else {
												if(CurrentTourTeam == TourTeam1) {
													if (Main.VERSION_CURRENT == Main.VERSION_ADMOB)
														game.hideAdView();
												} else if(CurrentTourTeam == TourTeam2) {
													if (Main.VERSION_CURRENT == Main.VERSION_ADMOB)
														game.showAdView();
												}
											}
										}
									}
									// Runs after every settled move, whether or not the team
									// changed, so the camera goes to a cap that still has to move.
									moveCameraToNearestCap();
								}
							}
							// Runs on every tick while nothing is selected, highlighted or thrown
							// and all caps are at rest, and highlights each unmoved cap of the
							// current team that is still on the table.
							if(!isSelected && !highlated && !wasThrow) {
								if(checkAllAreStoped()) {
									for (Cap tmp : game.capsStatus) {
										if (!tmp.obj.isOuOfTable) {
											if (CurrentTourTeam == tmp.team && tmp.capStatus == Cap.isNotMovedInTour) {
												// In network play only the local player's caps light
												// up, and only after the remote side reported a
												// stop; against the CPU only TourTeam1's caps light
												// up.
												if (game.gameType == GameType.GAME_NETWORK) {
													if (CurrentTourTeam == game.whoAmI) { // jesli moja tura a cap jeszcze nie rzucany
														if (isRemonteAllStoped) {
															tmp.highLight();
															highlated = true;
														}
													}
												} else if (game.gameType == GameType.GAME_HUMAN_VS_CPU) {

													if (CurrentTourTeam == TourTeam1) {
														tmp.highLight();
														highlated = true;
													}

												} else {
													tmp.highLight();
													highlated = true;
												}
											}
										}
									}
								}
							}
							
						}
					}
			));
	}
	
	/**
	 * Sets the cap's velocity directly to throwVector and starts the settle cycle; tmpObj, tmpCap
	 * and throwVector must already be set, normally by computeSelection.
	 */
	public void startThrow(TouchEvent pSceneTouchEvent) {
		
		tmpObj.getBody().setLinearVelocity(throwVector);
		
		game.camera.setObjectChase(tmpCap,throwVector);
		
		wasThrow = true;
		
		startCheckingVelecity = true; // od teraz czekamy na zatrzymanie wszystkich capow
		
		// Makes the move pending (MoveNumber differs from PrevMoveNumber), which lets
		// calculatingOutOfTablePoints count knockouts for this throw.
		MoveNumber++;
		tmpCap.capStatus=Cap.isMovedInTour;
		// Copies the new isMovedInTour status into the per-team arrays and refreshes the score
		// HUD.
		updateCapStatusArray();

		
	}
	
	@Override
	public void reset() {
		//There is nothing to reset here
	}
	
	
	/**
	 * Called by the engine every frame; pSecondsElapsed is not used, so every step here depends on
	 * the frame rate, not on elapsed time.
	 */
	@Override
	public void onUpdate(float pSecondsElapsed) {

		game.updateParallax(); // aktualizowanie parallax

		// zatrzymanie kamery przy malej predkosci
		if (camera.shapePhysics.getVelocityX() < 25f && camera.shapePhysics.getVelocityX() > -25f &&
				camera.shapePhysics.getVelocityY() < 25f && camera.shapePhysics.getVelocityY() > -25f) {
			// Once the camera's velocity is within ±25 on both axes, velocity and acceleration are
			// zeroed so it stops instead of drifting slowly.
			camera.shapePhysics.setAcceleration(0f, 0f);
			camera.shapePhysics.setVelocity(0f, 0f);
		}

		// kamera podaza za rzuconym capem
		if (camera.chaseObject != null && tmpObj != null) {
			// Follows only while the chased body moves at least 0.001 on some axis; network games
			// never call fallowObject here.
			if (Math.abs(camera.chaseObject.obj.getBody().getLinearVelocity().x) >= 0.001f || Math.abs(camera.chaseObject.obj.getBody().getLinearVelocity().y) >= 0.001f) {
				if (!tmpObj.isOuOfTable) {
					if (game.gameType != GameType.GAME_NETWORK) game.camera.fallowObject();
				} else {
					// When the selected cap has fallen off the table, the camera is set free and
					// stops chasing.
					game.camera.CAMERA_STATE = game.camera.CAMERA_FREE;
					camera.chaseObject = null;
				}
			}
		}

		// allow Particle flow
		if(camera.chaseObject != null && throwParticle != null)
			if(Math.abs(camera.chaseObject.obj.getBody().getLinearVelocity().x) > this.minThrowSpedParticle && Math.abs(camera.chaseObject.obj.getBody().getLinearVelocity().y) > this.minThrowSpedParticle) {
                /* Particle definition */
				throwParticle.emiter.setCenter(camera.chaseObject.obj.getBody().getPosition().x*PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
						camera.chaseObject.obj.getBody().getPosition().y*PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
				// Spawning needs both axes above minThrowSpedParticle and stopping needs both at
				// or below it; a mix leaves the emitter as it is. The ratio (32) converts body
				// coordinates to scene pixels, matching the division below.
				throwParticle.system.setParticlesSpawnEnabled(true);
			}

			else if(Math.abs(camera.chaseObject.obj.getBody().getLinearVelocity().x) <= this.minThrowSpedParticle &&
					Math.abs(camera.chaseObject.obj.getBody().getLinearVelocity().y) <= this.minThrowSpedParticle) {
               /* Stop particle */
				throwParticle.stop();

			}

		/* BONUS PICKUP GIVING POINTS ACTION BEGIN */
		for(BonusParticle it : bonusParticle) { // bonus particle
			// All active bonuses follow the same cap field, the player passed to the latest
			// bonusFlyActivation call.
			tmp = it;
			// flay to cap
			if(it.bonusAction) { // czy uruchomiona akcja
				// Centers the bonus on the cap and converts pixels to meters; e.g. cap x 100,
				// width 64, bonus width 20: (100 + 32 − 10) / 32 = 3.8125.
				tmp.bonusPos.x = (cap.getFace().getX()+cap.getFace().getWidth()/2-tmp.obj.getFace().getWidthScaled()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
				tmp.bonusPos.y = (cap.getFace().getY()+cap.getFace().getHeight()/2-tmp.obj.getFace().getHeightScaled()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
				tmp.obj.getBody().setTransform(tmp.bonusPos,0);
				/* cap prawie sie zatrzymal */
				if(Math.abs(cap.getBody().getLinearVelocity().x) <=5 &&
						Math.abs(cap.getBody().getLinearVelocity().y) <= 5) {
					// doParticle limits this branch to one run per bonus, so bonus points are
					// added only once even though this block repeats every frame.
					if(tmp.doParticle) { // jesli robic particle
						tmp.obj.getFace().setVisible(false); // zniknij kulka
						// The burst lives 600 ms from the current wall-clock time.
						tmp.setMaximumTime(600);
						tmp.init(System.currentTimeMillis());
						tmp.start();
						particles.addParticle(tmp); // to dodaj particle
						calculateBonusPoints(cap,tmp.obj);
						tmp.doParticle = false;
					}
					tmp.setCenter(tmp.bonusPos.x*PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,tmp.bonusPos.y*PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
					
					// Only when the cap is fully selectable again does the bonus stop following
					// it; until then the particle keeps being re-centered on it.
					if(cap.checkForCanSelect())
						tmp.bonusAction = false;
					
				}
				
			}
		}
	}
	
	/**
	 * Starts a bonus flying from its own center toward player; names starting "bonus1" give red,
	 * "bonus2" yellow, and any other name keeps color 0.
	 */
	public void bonusFlyActivation(LevelObject obj,LevelObject player) {
		int color = 0;
		if(obj.name.startsWith("bonus1")) color = Color.RED;
		else if(obj.name.startsWith("bonus2")) color = Color.YELLOW;

        tmp = new BonusParticle(obj.getFace().getX()+obj.getFace().getWidthScaled()/2f, obj.getFace().getY()+obj.getFace().getHeightScaled()/2f,
                20,color,
				game.parser.getLvlLibrary().libTextureRegion.get("slizg3"),
				20, 20,
				game.getEngine().getScene(),
				this,obj,player);

		bonusParticle.add(tmp);
		tmp.bonusAction = true;
		tmp.doParticle = true;
		// Overwrites the shared target, so if two bonuses are active at once, both follow the
		// newer player.
		cap = player;
	}
	
	/**
	 * Plays the fall sound, then shrinks and fades the cap from 1 to 0.01 over 1.5 s in parallel.
	 */
	public void playOutOfTableAnim(final LevelObject tmpObj) {
		game.sounds.playCapOutOfTable();
		
		
		capOutOfTableModifier =
				new ParallelEntityModifier(
						new IEntityModifier.IEntityModifierListener() {
							
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								
							}
							
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								// Hiding the face and deactivating the body only when the
								// animation ends stops the fallen cap from being drawn or
								// colliding afterwards.
								tmpObj.getFace().setVisible(false);
								tmpObj.getBody().setActive(false);
							}
							
						},
						new ScaleModifier(1.5f,1f,0.01f),
						new AlphaModifier(1.5f,1f,0.01f)
				);
		
		tmpObj.getFace().registerEntityModifier(capOutOfTableModifier);
		// Calling reset starts the modifier that was registered above.
		capOutOfTableModifier.reset(); // go
	}
	
	
	/**
	 * Spawns one spark particle per contact-manifold point, each lasting 1000 ms, and picks
	 * texture "iskry1", "iskry2" and so on by point index.
	 */
	public void addContactParticle(Contact contact, LevelObject obj) {
		int points = contact.getWorldManifold().getNumberOfContactPoints();
		for(int i=0;i<points;i++) {
			if(i>3) i = 3;
			
			
			String texName = "iskry"+((i)+1);
			
			// The manifold point is mapped through obj's face from local to scene coordinates
			// before it places the particle.
			float point[] = obj.getFace().convertLocalToSceneCoordinates(
					contact.getWorldManifold().getPoints()[i].x,
					contact.getWorldManifold().getPoints()[i].y
			);
			contactParticle = new ContactParticle(point[0],point[1],5f,
					game.parser.getLvlLibrary().libTextureRegion.get(texName),
					20,20,
					game.getEngine().getScene()
			);
			contactParticle.setMaximumTime(1000);
			contactParticle.init(System.currentTimeMillis());
			contactParticle.start();
			particles.addParticle(contactParticle);
		}
		
	}
	
	@Override
	public void sceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) { }
	
	/**
	 * Marks every cap whose name equals obj's name as out of the table, copies the new state into
	 * the team arrays, then scores the knockout.
	 */
	public void setCapOutOfTableStatus(LevelObject obj) {
		for(int i=0; i<game.capsStatus.size();i++) {
			if(game.capsStatus.get(i).obj.name.equals(obj.getName())) {
				game.capsStatus.get(i).capStatus = Cap.isOutOfTable;
			}
		}
		updateCapStatusArray();
		calculatingOutOfTablePoints(obj);
	}

	/**
	 * Matches caps to array slots by name; a cap whose name is in neither names array does not
	 * change any status slot, and each call refreshes the score HUD.
	 */
	public void updateCapStatusArray() {
		for(int j=0;j<game.capsStatus.size();j++) {
			Cap tmp = game.capsStatus.get(j);
			for(int i = 0;i<this.Team1CapNames.length;i++) {
				if(tmp.obj.name.equals(this.Team1CapNames[i])) {
					this.Team1Status[i] = tmp.capStatus;
				}
			}
			for(int i = 0;i<this.Team2CapNames.length;i++) {
				if(tmp.obj.name.equals(this.Team2CapNames[i])) {
					this.Team2Status[i] = tmp.capStatus;
				}
			}
		}
		game.hud.scoreHud.update();
	}
	
	/**
	 * Caps that are out of the table or already moved do not hold the turn open; an empty cap list
	 * returns true.
	 */
	public boolean checkIsTeamEndOwnTour() { // true gdy zaden cap aktualnej druzyny nie czeka na ruch
		boolean teamEnded = true;
		for(Cap tmp : game.capsStatus) {
			if(tmp.capStatus == Cap.isNotMovedInTour && tmp.team == CurrentTourTeam) {
				teamEnded = false;
			}
		}
		return teamEnded;
	}
	
	/**
	 * Returns whether every cap had already moved, checked before the reset; after that it resets
	 * statuses and increments TourNumber.
	 */
	public boolean updateToursStatus() {
		boolean allMoved = true;
		
		for(int i=0; i<game.capsStatus.size();i++) {
			Cap tmp = game.capsStatus.get(i);
			if(tmp.capStatus == Cap.isNotMovedInTour) {
				allMoved = false;
			}
		}
		
		resetCapStatusToNextRound();
		TourNumber++;
		return allMoved;
	}
	
	public void resetCapStatusToNextRound() {
		for(int i=0; i<game.capsStatus.size();i++) {
			Cap tmp = game.capsStatus.get(i);
			// Out-of-table caps keep that status, so they never rejoin later turns.
			if(tmp.capStatus != Cap.isOutOfTable) tmp.capStatus = Cap.isNotMovedInTour;
		}
	}
	
	/**
	 * Swaps to the other team only if the current value is one of the two TourTeam values;
	 * changeTeam stays true, since this method never clears it.
	 */
	public void changeTeamInTour() {
		    game.sounds.playEndTour();
			if (CurrentTourTeam == TourTeam1) CurrentTourTeam = TourTeam2;
			else if (CurrentTourTeam == TourTeam2) CurrentTourTeam = TourTeam1;
			
			changeTeam = true;
	}
	
	/**
	 * Clears any chase, then centers the camera on the first cap in list order that is unmoved and
	 * in the current team; distance plays no part.
	 */
	public void moveCameraToNearestCap() {
		camera.chaseObject = null;
		Iterator<Cap> it = game.capsStatus.iterator();
		while(it.hasNext()) {
			
			centeredCap = it.next();
			if(centeredCap.capStatus == Cap.isNotMovedInTour && centeredCap.team == CurrentTourTeam && centeredCap.capStatus != Cap.isOutOfTable) {
				game.camera.setObjectCenter(centeredCap.obj.getFace().getX(), centeredCap.obj.getFace().getY());
				break;
			}
		}
	}
	
	
	
	
	/**
	 * Each call centers the next unmoved cap of the current team, and the wasInCenterOfCam flags
	 * mark the caps already shown.
	 */
	public void moveCameraToNextCap() {
		iteratorToMove = 0;
		
		Iterator<Cap> it = game.capsStatus.iterator();
		while(it.hasNext()) {
			Cap tmp = it.next();
			if(tmp.capStatus == Cap.isNotMovedInTour && tmp.team == CurrentTourTeam && tmp.capStatus != Cap.isOutOfTable) {
				iteratorToMove++;
			}
		}
		
		it = game.capsStatus.iterator();
		while(it.hasNext()) {
			Cap tmp = it.next();
			if(tmp.capStatus == Cap.isNotMovedInTour && tmp.team == CurrentTourTeam && tmp.capStatus != Cap.isOutOfTable) {
				if(tmp.wasInCenterOfCam == false) {
					game.camera.setObjectCenter(tmp.obj.getFace().getX(), tmp.obj.getFace().getY());
					tmp.wasInCenterOfCam = true;
					break;
				}
				else {
					if(tmp.wasInCenterOfCam == true) {
						selectionIterator++;
					}
				}
			}
		}
		// Example with 3 eligible caps: call 1 centers A; call 2 passes A (iterator 2) and centers
		// B; call 3 passes A and B (iterator 4) and centers C, then wraps, clears the flags and
		// resets to 1; call 4 centers A.
		if(selectionIterator >= iteratorToMove) {
			selectionIterator = 1;
			it = game.capsStatus.iterator();
			while(it.hasNext()) {
				Cap tmp = it.next();
				if(tmp.capStatus == Cap.isNotMovedInTour && tmp.team == CurrentTourTeam && tmp.capStatus != Cap.isOutOfTable) {
					if(tmp.wasInCenterOfCam) {
						tmp.wasInCenterOfCam = false;
					}
				}
			}
		}
	}
	
	/**
	 * Returns false on the first cap on the table that cannot be selected yet; caps that are off
	 * the table are ignored; an empty list counts as stopped.
	 */
	public boolean checkAllAreStoped() {
		boolean isStop = true;
		
		Iterator<Cap> it = game.capsStatus.iterator();
		while(it.hasNext()) {
			Cap tmp = it.next();
			if(tmp.obj.checkForCanSelect() == false && tmp.capStatus != Cap.isOutOfTable) {
				isStop = false;
				break;
			}
			else {
				if(tmp.obj.checkForCanSelect() == false && tmp.capStatus == Cap.isOutOfTable) {
					isStop = true;
				}
			}
		}
		
		return isStop;
	}
	
	/**
	 * Returns true when the match has ended, either at the tour limit or when a team has no caps
	 * left on the table, and sets matchStatus.
	 */
	public boolean checkForMatchEndAndSetWhoWin() {
		boolean reslt = true;
		// At the tour limit no on-table bonus is added. Here a higher PointsTeam1 sets TEAM2WIN,
		// and the checks below likewise set TEAM1WIN when PointsTeam2 is higher.
		if(TourNumber>=MaxTours) {
			if(PointsTeam1>PointsTeam2) {
				matchStatus = MatchStatus.TEAM2WIN;
			} else if (PointsTeam1<PointsTeam2) {
				matchStatus = MatchStatus.TEAM1WIN;
			} else if (PointsTeam1 == PointsTeam2) {
				matchStatus = MatchStatus.TEAM_EQALS;
			}
			
		} else {
			team1OutOfTable = 0;
			team2OutOfTable = 0;
			Iterator<Cap> it = game.capsStatus.iterator();
			while(it.hasNext()) {
				Cap tmp = it.next();
				if(tmp.team == tmp.team1 && tmp.capStatus == Cap.isOutOfTable) {  // zliczanie capow druzyny pierwszej poza stolem
					team1OutOfTable++;
				} else if (tmp.team == tmp.team2 && tmp.capStatus == Cap.isOutOfTable) {
                    team2OutOfTable++;
                }
			}
			// Team 1 is cleared while team 2 keeps caps, so team 2 gets PointsForCapOnTable per
			// remaining cap; e.g. 3 left adds 75.
			if (team1OutOfTable == Team1CapNames.length && team2OutOfTable < Team2CapNames.length) { // druzyna 2 ma jeszcze capy na stole
				PointsTeam2 += PointsForCapOnTable*(Team2CapNames.length - team2OutOfTable); // punkty za capy, ktore zostaly na stole
				game.hud.scoreHud.updatePoints(TourTeam2);
				if(PointsTeam2>PointsTeam1) {
					matchStatus = MatchStatus.TEAM1WIN;
				} else if(PointsTeam2<PointsTeam1) {
					matchStatus = MatchStatus.TEAM2WIN;
				} else {
					matchStatus = MatchStatus.TEAM_EQALS;
				}
			} else if (team2OutOfTable == Team2CapNames.length && team1OutOfTable < Team1CapNames.length) { // druzyna 1 ma jeszcze capy na stole

				// Only this branch records onTableCapCount for the summary.
				PointsTeam1 += PointsForCapOnTable*(Team1CapNames.length - team1OutOfTable); // punkty za capy, ktore zostaly na stole
				game.hud.scoreHud.updatePoints(TourTeam1);
				onTableCapCount = (Team1CapNames.length - team1OutOfTable);
				if(PointsTeam2>PointsTeam1) {
					matchStatus = MatchStatus.TEAM1WIN;
				} else if(PointsTeam2<PointsTeam1) {
					matchStatus = MatchStatus.TEAM2WIN;
				} else {
					matchStatus = MatchStatus.TEAM_EQALS;
				}
				
			} else if (team2OutOfTable == Team2CapNames.length && team1OutOfTable == Team1CapNames.length) {
				// zadna druzyna nie ma juz capow na stole

				if(PointsTeam2>PointsTeam1) {
					matchStatus = MatchStatus.TEAM1WIN;
				} else if(PointsTeam2<PointsTeam1) {
					matchStatus = MatchStatus.TEAM2WIN;
				} else {
					matchStatus = MatchStatus.TEAM_EQALS;
				}
				
			} else {   // mecz trwa dalej
				reslt = false;
			}
		}
		return reslt;
	}

	/**
	 * A cap knocked out by its own team costs that team 14; an enemy cap knocked out gives the
	 * throwing team 10. The summary counters (selfOutCapCount, enemyOutCapCount) rise only for
	 * TourTeam1's results.
	 */
	public void calculatingOutOfTablePoints(LevelObject obj) {
		Iterator<Cap> it = game.capsStatus.iterator();
		while(it.hasNext()) {
			Cap tmp = it.next();
			if(tmp.obj.name.equals(obj.name)) {
				if(CurrentTourTeam == tmp.team) {
					if(tmp.team == TourTeam1) { PointsTeam1 += PointsOutOfTableSelf; pointsFlayAction(TourTeam1,PointsOutOfTableSelf); selfOutCapCount++;}
                    else if(tmp.team == TourTeam2) { PointsTeam2 += PointsOutOfTableSelf; pointsFlayAction(TourTeam2,PointsOutOfTableSelf);}
                } else if (CurrentTourTeam != tmp.team) {
					if(tmp.team == TourTeam1) {
						PointsTeam2 += PointsOutOfTable; pointsFlayAction(TourTeam2,PointsOutOfTable);
						// Counted only while a move is pending settlement; the counter is reset when
						// the move is settled.
						if(MoveNumber != PrevMoveNumber)
							OutOfCounterInMove++;
					}
					else if(tmp.team == TourTeam2) {
						PointsTeam1 += PointsOutOfTable;
						enemyOutCapCount++;
						pointsFlayAction(TourTeam1,PointsOutOfTable);
						if(MoveNumber != PrevMoveNumber)
							OutOfCounterInMove++;
					}
				}
			}
		}
	}
	
	/**
	 * Points go to the team that owns the collecting cap, whoever's turn it is; bonus names with
	 * any other prefix give nothing.
	 */
	public void calculateBonusPoints(LevelObject obj,LevelObject bonus) { // bonus przekazany, aby wiedziec ktory zostal zebrany
		Iterator<Cap> it = game.capsStatus.iterator();
		while(it.hasNext()) {
			Cap tmp = it.next();
			if(tmp.obj.name.equals(obj.name)) {
				if(tmp.team == TourTeam1) {
					
					// bonusuesCatchCount rises only for TourTeam1 pickups.
					if(bonus.name.startsWith("bonus1")) { PointsTeam1 += PointsBonus1; pointsFlayAction(TourTeam1,PointsBonus1);bonusuesCatchCount++;}
					else if(bonus.name.startsWith("bonus2")){ PointsTeam1 += PointsBonus2;bonusuesCatchCount++;
                        pointsFlayAction(TourTeam1,PointsBonus2);
                    }

                } else if(tmp.team == TourTeam2) {
					if(bonus.name.startsWith("bonus1")) {
						PointsTeam2 += PointsBonus1;
						pointsFlayAction(TourTeam2,PointsBonus1);
                    }
                    else if(bonus.name.startsWith("bonus2")){
                        PointsTeam2 += PointsBonus2;
                        pointsFlayAction(TourTeam2,PointsBonus2);
                    }
				}
			}
		}
	}
	
	public void sendClickedWho() { }
	
	public void networkTimePassed() {
	}
	
	/**
	 * Sent by the non-throwing side after settling, so that the thrower's timer in init can pass
	 * its wait.
	 */
	public void sendRemonteAllStoped() {
		game.sendRemonteAllStoped();
		
		
	}
	
	/**
	 * Releases the wait held in the init timer on the side that threw.
	 */
	public void recieveRemonteAllStoped() {
		this.isRemonteAllStoped = true;
		
	}
	
	/**
	 * Refreshes the HUD points for Team; callers have already added the points to the totals.
	 */
	public void pointsFlayAction(int Team, int Points) {
		game.hud.scoreHud.updatePoints(Team);
		
	}
	
	public void computeSelection(TouchEvent pSceneTouchEvent) {
		
		// Only the pointer that selected the cap drives the aim.
		if(pSceneTouchEvent.getPointerID() == this.selectedPointerID) {
			if(this.tmpObj != null) {
				// Recomputed on every move event, so the aim follows the cap if it shifts.
				spinCenterX = tmpObj.getFace().getSceneCenterCoordinates()[0];
				spinCenterY = tmpObj.getFace().getSceneCenterCoordinates()[1];
				throwDistance = new Vector2(pSceneTouchEvent.getX(),pSceneTouchEvent.getY());
				spinR1 = throwDistance.dst(spinCenterX,spinCenterY)-tmpObj.getFace().getWidth()/2;
			}
			
			// This runs after the subtraction above, so half the width is taken off twice: spinR1
			// ends as the touch distance from the center minus the full width. Example: width 64
			// and a touch 200 px away give 136.
			spinR1 = spinR1 - tmpObj.getFace().getWidth()/2;
			// The dots show only when the touch is beyond the cap by the margin that spinR1
			// measures; at zero or below they hide.
			if(spinR1>0) {
				showSelector();
			} else {
				hideSelector();
			}
			if(spinR1>=maxDst) {
				spinR1 = maxDst;
			}
			
			// Power grows with distance to the 2/3 power; e.g. spinR1 136: 136/21 ≈ 6.48, ^0.6666
			// ≈ 3.47, × 12.5 ≈ 43.4.
			throwPower = ((float)Math.pow(spinR1/21f,0.6666));
			throwPower = (throwPower*12.5f);
			
			// Points from the touch toward the cap center, so the throw goes opposite to the drag:
			// a touch to the right launches the cap left.
			throwDirection = new Vector2(spinCenterX,spinCenterY).sub(throwDistance);
			throwDirection.nor();
			scaledThrowVector = throwDirection.scl((throwPower));
			
			throwVector = scaledThrowVector;
			
			// Dot i of n sits i/n of the way from the cap center to the touch, with radius
			// (width/2 + 30)·(n−i)/n; e.g. n 5, width 64: dot 0 uses radius 62 at the center, dot
			// 2 uses 37.2 at 40% along.
			for(int i=0;i<game.smalldotsSelectorLeft.length;i++) {
				circleRadius = tmpObj.getFace().getWidth()/2+30f;
				
				spinCenterX = tmpObj.getFace().getSceneCenterCoordinates()[0];
				spinCenterY = tmpObj.getFace().getSceneCenterCoordinates()[1];
				
				if(i!=0) {
					spinCenterX = ( (((game.smalldotsSelectorLeft.length)-i) )*spinCenterX + (pSceneTouchEvent.getX())*(i) ) / (game.smalldotsSelectorLeft.length); //   srodek--kursor
					spinCenterY = ( (((game.smalldotsSelectorLeft.length)-i) )*spinCenterY + (pSceneTouchEvent.getY())*(i) ) / (game.smalldotsSelectorLeft.length); //   srodek--kursor
					circleRadius = (tmpObj.getFace().getWidth()/2+30f)* (game.smalldotsSelectorLeft.length-i)/game.smalldotsSelectorLeft.length;
				}
				
				// Slope and intercept of the center-to-touch line; the perpendicular through the
				// interpolated point gives the two dot positions on its circle.
				throwPower = (pSceneTouchEvent.getY()-spinCenterY)/(pSceneTouchEvent.getX()-spinCenterX);
				selectionLineIntercept = spinCenterY - (throwPower*spinCenterX);
				
				perpendicularSlope = (-1f)/throwPower;
				perpendicularIntercept = spinCenterY-(perpendicularSlope*spinCenterX);
				circleCenterX = spinCenterX;
				circleCenterY = spinCenterY;
				
				// punkty przeciecia prostej prostopadlej z okregiem wokol punktu na linii
				quadraticA = (Math.pow(perpendicularSlope,2)+1);
				quadraticB = ((perpendicularSlope*2)*(perpendicularIntercept-circleCenterY)-2*circleCenterX);
				quadraticC = (Math.pow(circleCenterX,2)+Math.pow(perpendicularIntercept-circleCenterY,2)-(Math.pow(circleRadius,2)));
				
				quadraticDiscriminant = quadraticB*quadraticB-4*quadraticA*(quadraticC);
				
				// The perpendicular passes through the circle center, so with a positive radius
				// the discriminant is normally positive and two points exist.
				if(quadraticDiscriminant<0) {
                    // brak przeciecia, pozycje zostaja
				} else if(quadraticDiscriminant==0) {
					// In the tangent case only the first point is updated; the second keeps its
					// earlier value.
					intersection1X = ((-quadraticB)/(2*quadraticA));
					intersection1Y = (intersection1X*perpendicularSlope + (perpendicularIntercept));
					
				} else if(quadraticDiscriminant>0) {
					
					intersection1X = (-quadraticB-Math.sqrt(quadraticDiscriminant))/(2*quadraticA);
					intersection1Y = (intersection1X*perpendicularSlope+(perpendicularIntercept));
					
					intersection2X = (-quadraticB+Math.sqrt(quadraticDiscriminant))/(2*quadraticA);
					intersection2Y = (intersection2X*perpendicularSlope+(perpendicularIntercept));
				}
				
				// Left dots take the first root and right dots the second, each centered on its
				// point using the left dot's size.
				game.smalldotsSelectorLeft[i].setPosition((float)intersection1X-(game.smalldotsSelectorLeft[i].getWidth()/2),(float)intersection1Y-(game.smalldotsSelectorLeft[i].getHeight()/2));
				game.smalldotsSelectorRight[i].setPosition((float)intersection2X-(game.smalldotsSelectorLeft[i].getWidth()/2),(float)intersection2Y-(game.smalldotsSelectorLeft[i].getHeight()/2));
			}
			
			
			// The big dot is centered on the touch point.
			game.bigDotSelector.setPosition(pSceneTouchEvent.getX()-game.bigDotSelector.getWidth()/2,pSceneTouchEvent.getY()-game.bigDotSelector.getHeight()/2);
		}
		
	}
	
	/**
	 * Always hides the dots and clears isSelected; the throw is allowed only when a cap and
	 * throwVector exist, the release is outside the cap face and spinR1 is positive.
	 */
	public boolean canThrow(TouchEvent pSceneTouchEvent) {
		boolean allowed = false;
		if(tmpObj != null && throwVector!= null) {
			hideSelector();
			if(!tmpObj.getFace().contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY()) && !(spinR1<=0) && throwVector.x != Float.NaN && throwVector.y != Float.NaN) {
				isSelected = false;
				allowed = true;
			} else {
				isSelected = false;
			}
		} else {
			isSelected = false;
		}
		
		return allowed;
	}
	
	/**
	 * Shows the selector-dots and hides the score
	 */
	public void showSelector() {
		// The right-hand array is indexed with the left-hand length, so it must be at least as
		// long.
		for(int i=0;i<game.smalldotsSelectorLeft.length;i++) {
			game.smalldotsSelectorLeft[i].setVisible(true);
			game.smalldotsSelectorRight[i].setVisible(true);
		}
		game.bigDotSelector.setVisible(true);
		game.hud.scoreHud.hideScore();
	}
	/**
	 * Hides the selector-dots
	 */
	public void hideSelector() {
		// The score hidden by showSelector is not shown again here.
		for(int i=0;i<game.smalldotsSelectorLeft.length;i++) {
			game.smalldotsSelectorLeft[i].setVisible(false);
			game.smalldotsSelectorRight[i].setVisible(false);
		}
		game.bigDotSelector.setVisible(false);
	}
}
