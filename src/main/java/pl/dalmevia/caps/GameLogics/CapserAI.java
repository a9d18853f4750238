/*
 * Picks which computer cap to flick and with what throw vector, then fires it on a timer driven by
 * the engine's per-frame onUpdate. The timer is a small state machine on AiStatus. It calls
 * chooseCapAndThrowDirection and then gameLogic.startThrowAi, with pauses so the camera can show
 * the chosen cap. On easy level the shooter is the already selected gameLogic.throwCap and it aims
 * at the nearest cap of TourTeam1. On other levels it rebuilds both team lists and tests every
 * computer-to-human pair for a clear straight path. It ranks those paths and writes the resulting
 * throwVector and throwCap back into gameLogic.
 */
package pl.dalmevia.caps.GameLogics;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.anddev.andengine.util.MathUtils;

import pl.dalmevia.caps.Cap;
import pl.dalmevia.caps.CapWars;
import pl.dalmevia.caps.Menu.Main;
import pl.dalmevia.caps.levelLoader.LevelObject;

/**
 * Registered as an update handler, so onUpdate runs every frame. All choosing and throwing happens
 * from there, and the geometry helpers share the scratch fields below, so calls must not overlap.
 */
public class CapserAI implements IUpdateHandler {
    /**
     * Current phase of the computer turn. onUpdate reads it every frame and itself only moves
     * THROW to HIDE_DIALOG; the other transitions are made outside this class.
     */
    public CapserStatus AiStatus = CapserStatus.CHOOSE_CAP;
    /**
     * Last measured distance between shooter and aim point, in body-position units. It picks the
     * row of the multiplier tables: below 10, below 20, below 30, or anything else.
     */
    float distanceToCap = 0;
    Vector2 distVector = new Vector2();
    Vector2 tmpPos = new Vector2();
    Vector2 tloPos = new Vector2();
    Vector2 distanceToFloorVector = new Vector2();
    /**
     * Rebuilt from game.capsStatus by buildHumanTeam and buildComputerTeam before each non-easy
     * choice. They hold only caps still marked isNotMovedInTour.
     */
    ArrayList<Cap> Human = new ArrayList<Cap>();
    ArrayList<Cap> Computer = new ArrayList<Cap>();

    /**
     * Clear straight shots found in the current choice, cleared at the start of
     * chooseShooterAndTarget; the second list collects results of searchForIndirectHit.
     */
    ArrayList<DirectCleanShoot> CleanShootArray = new ArrayList<DirectCleanShoot>();
    ArrayList<IndirectCleanShoot> NotCleanShootArray = new ArrayList<IndirectCleanShoot>();
    /**
     * Tags passed as typeOfThrow. The Vector2 overload of generateShootVector uses them to scale
     * game.capThrowSpeed.
     */
    public byte shootToCapDirectly = 0;
    public byte shootToCapClosests = 1;
    public byte shootToCenterOfTable = 2;
    public byte shootFree = 3;
    /**
     * Random power multiplier ranges, one min and max pair per distance band. Example: an easy
     * throw at distance 25 uses index 2, a factor between 2 and 2.5, so an offset of length 25
     * becomes 50 to 62.5 before jitter and throw speed.
     */
    float[] minShootMultiplerByDistanceEasy = {12f, 3f, 2f, 1.3f};
    float[] maxShootMultiplerByDistanceEasy = {13f, 4.5f, 2.5f, 2.3f};
    float[] minShootMultiplerByDistanceMedium = {12.8f, 4f, 3.5f, 2.7f};
    float[] maxShootMultiplerByDistanceMedium = {13.4f, 5.1f, 3.6f, 3.4f};

    /**
     * Point at the easy or medium tables chosen in the constructor; any level other than easy uses
     * the medium tables.
     */
    float[] minShootMultiplerByDistance;
    float[] maxShootMultiplerByDistance;
    /**
     * Seconds accumulated in the current AiStatus phase; reset to 0 whenever a phase fires or a
     * HUD dialog is showing.
     */
    float prevTime = 0;
    /**
     * Guards against choosing again on every frame while waiting for the throw delay. It is set
     * after the first choice and cleared after startThrowAi.
     */
    boolean isChoosed = false;
    CapWars game;
    OneVsCpu gameLogic;
    public byte computerTourTeam;
    /**
     * Scratch geometry shared by getDistanceToEdge, isCleanShootBetweenCaps and
     * searchForIndirectHit. Each call overwrites them, and an intersection pair keeps its old
     * value when its discriminant is negative.
     */
    float lineSlope, lineIntercept, lastLineSlope, lastLineIntercept;
    double intersection1X, intersection1Y, intersection2X, intersection2Y, intersection3X, intersection3Y, intersection4X, intersection4Y, intersection5X, intersection5Y, intersection6X, intersection6Y,
            circleRadius, circleCenterX, circleCenterY, quadraticA, quadraticB, quadraticC, quadraticDiscriminant, perpendicularIntercept, perpendicularSlope;
    Line testLine_1, testLine_2;
    /**
     * Half of the table's x and y extents as computed in the constructor. chooseShooterAndTarget
     * copies it before scaling, so the stored vector stays unchanged.
     */
    Vector2 TABLE_CENTER;
    /**
     * Written by getClosestShootPair. They keep the last found pair between calls, so an empty
     * team list returns the previous pair, or nulls before any pair was found.
     */
    Cap capShooter;
    Cap capTarget;
    /** CapserAI class :
     * CapserAI gets all necessary information to choose a cap and gives it
     * information of how that chosen cap should be thrown.*/
    public CapserAI(CapWars game, OneVsCpu gameLogic) {
        this.game = game;
        this.gameLogic = gameLogic;
        // Takes half the width and height of the bounds stored on game; it is in the same units as
        // game.minX and the other bounds.
        TABLE_CENTER = new Vector2((game.maxX-game.minX)/2, (game.maxY-game.minY)/2);


        if (game.CapserAI_Level == Main.LEVEL_EASY) {
            minShootMultiplerByDistance = minShootMultiplerByDistanceEasy;
            maxShootMultiplerByDistance = maxShootMultiplerByDistanceEasy;
        }
        else if (game.CapserAI_Level == Main.LEVEL_MEDIUM) {
            minShootMultiplerByDistance = minShootMultiplerByDistanceMedium;
            maxShootMultiplerByDistance = maxShootMultiplerByDistanceMedium;
        }
        else {
            // Unknown levels fall back to the medium tables, so the multiplier arrays are never
            // left null.
            minShootMultiplerByDistance = minShootMultiplerByDistanceMedium;
            maxShootMultiplerByDistance = maxShootMultiplerByDistanceMedium;
        }
    }

    /**
     * Sets gameLogic.throwVector, and on non-easy levels also gameLogic.throwCap. Easy mode keeps
     * the throwCap already chosen elsewhere and only aims it. Other levels choose both shooter and
     * target.
     */
    public void chooseCapAndThrowDirection() {
        if (game.CapserAI_Level == Main.LEVEL_EASY) {
            // Starts at the largest float so the first eligible cap always becomes the nearest.
            distanceToCap = Float.MAX_VALUE;
            String name = gameLogic.throwCap.obj.name;
            for (int i = 0; i < game.capsStatus.size(); i++) {
                Cap tmp = game.capsStatus.get(i);
                // Skips caps off the table, caps of other teams and the shooter itself, matched by
                // its object name.
                if (tmp.capStatus != Cap.isOutOfTable && tmp.team == gameLogic.TourTeam1
                        && !tmp.obj.name.equals(name)) {
                    if (tmp.obj.getBody().getPosition().dst(gameLogic.throwCap.obj.getBody().getPosition()) < distanceToCap) {
                        distanceToCap = tmp.obj.getBody().getPosition().dst(gameLogic.throwCap.obj.getBody().getPosition());
                        // Offset from the shooter to the nearest cap, so the throw points straight
                        // at it. If no cap qualifies, distVector and tmpPos keep their previous
                        // values and distanceToCap stays at MAX_VALUE, which selects band 3.
                        distVector = new Vector2(tmp.obj.getBody().getPosition().sub(gameLogic.throwCap.obj.getBody().getPosition()));
                        tmpPos = new Vector2(tmp.obj.getBody().getPosition());
                    }
                }
            }

            // Nearer caps get larger multipliers. With the easy tables, a cap 5 units away is
            // pushed by 12 to 13 times its offset, while one 40 away gets 1.3 to 2.3 times.
            if (distanceToCap < 10) {
                distVector.scl(MathUtils.random(minShootMultiplerByDistance[0], maxShootMultiplerByDistance[0]));
            } else if (distanceToCap < 20) {
                distVector.scl(MathUtils.random(minShootMultiplerByDistance[1], maxShootMultiplerByDistance[1]));
            } else if (distanceToCap < 30) {
                distVector.scl(MathUtils.random(minShootMultiplerByDistance[2], maxShootMultiplerByDistance[2]));
            } else {
                distVector.scl(MathUtils.random(minShootMultiplerByDistance[3], maxShootMultiplerByDistance[3]));
            }
            // Jitters each component independently by a factor drawn between capCpuDifficulty and
            // 2 minus it. With difficulty 0.8 that is 0.8 to 1.2; at 1 the aim is exact.
            distVector.x = distVector.x * MathUtils.random(game.capCpuDifficulty, 2 - game.capCpuDifficulty);
            distVector.y = distVector.y * MathUtils.random(game.capCpuDifficulty, 2 - game.capCpuDifficulty);
            // scl changes distVector in place and returns it, so throwVector and distVector are
            // the same object afterwards.
            gameLogic.throwVector = distVector.scl(game.capThrowSpeed);
        } else {
            // Both lists must be rebuilt before chooseShooterAndTarget, which reads only Human and
            // Computer.
            buildHumanTeam();
            buildComputerTeam();
            chooseShooterAndTarget();

        }
    }

    /**
     * Tries every computer cap against every human cap. Pairs with a clear straight path are
     * stored with their distance and the target's distance to the far wall, and the best one is
     * handed to generateShootVector.
     */
    public void chooseShooterAndTarget() {
        CleanShootArray.clear();
        NotCleanShootArray.clear();
        for (Cap tmpShooter : Computer) {
            for (Cap tmpTarget : Human) {
                if (isCleanShootBetweenCaps(tmpShooter, tmpTarget)) {
                    DirectCleanShoot clean = new DirectCleanShoot(tmpShooter, tmpTarget);
                    clean.setDistanceBetweenCaps(tmpTarget.obj.getBody().getPosition().dst(tmpShooter.obj.getBody().getPosition()));
                    clean.setDistanceBetweenTargetAndEdge(getDistanceToEdge(tmpShooter, tmpTarget));
                    CleanShootArray.add(clean);
                }

            }

        }

        // No clear shot anywhere. The code either nudges the computer cap nearest the table centre
        // toward the centre, or plays the closest pair anyway with a fixed edge distance of 10.
        if (CleanShootArray.size() == 0) {
            Vector2 tempCenter = new Vector2(TABLE_CENTER);
            Vector2 tempCenter2 = new Vector2(TABLE_CENTER);

            // The draw is between 0 and 10, so values of 2 or more, about four times in five, pick
            // the centre move. 0.03125 is 1/32 and scales the stored centre down before comparing
            // it with body positions.
            float randForCenter = MathUtils.random(0.f,10.f);
            if (randForCenter >= 2.0f) {
                generateShootVectorToTarget(getClosestToPoint(tempCenter.scl(0.03125f)), tempCenter2.scl(0.03125f), shootToCenterOfTable);
            }
            else {
                // getClosestShootPair returns target first and shooter second, hence index 1 as
                // the shooter.
                generateShootVector(getClosestShootPair()[1], getClosestShootPair()[0], shootToCapClosests, 10);
            }
        } else if (CleanShootArray.size() == 1) {
            DirectCleanShoot shootPair = CleanShootArray.get(0);
            generateShootVector(shootPair.Shooter, shootPair.Target, shootToCapDirectly, shootPair.DistanceBetweenTargetAndEdge);
        } else {
            // Among several clear shots the one with the smallest cap-to-cap distance wins. Its
            // distance from target to wall then sets the extra power.
            DirectCleanShoot shootPair = getMinDistanceCleanShootPair();
            generateShootVector(shootPair.Shooter, shootPair.Target, shootToCapDirectly, shootPair.DistanceBetweenTargetAndEdge);

        }

    }

    /**
     * Finds where the line from shooter through target leaves the table beyond the target, and
     * returns the distance from the target to that wall point. The result is in the scaled units
     * of the positions, and it is 10 when either cap is null.
     */
    public float getDistanceToEdge(Cap shooter, Cap target) {
        float dst = 10;
        Rectangle rec;
        Vector2 distPoint = null;
        float x_min_y;
        float x_max_y;
        float y_min_x;
        float y_max_x;
        if (shooter != null && target != null) {
            // Positions are multiplied by the pixel-to-meter ratio so they match the game.minX to
            // maxY bounds.
            Vector2 posShooter = new Vector2(shooter.obj.getBody().getPosition().scl(PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT));
            Vector2 posTarget = new Vector2(target.obj.getBody().getPosition().scl(PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT));
            // line through both caps: y = lineSlope * x + lineIntercept
            lineSlope = (posShooter.y - posTarget.y) / (posShooter.x - posTarget.x);
            lineIntercept = posTarget.y - (lineSlope * posTarget.x);
            // The wall is picked on the far side of the target from the shooter: a shooter with
            // greater y means the path continues toward minY, otherwise toward maxY. A vertical line
            // (both caps at the same x) has no finite slope and meets that wall at the target's x.
            if (posShooter.y > posTarget.y) {
                x_min_y = posShooter.x == posTarget.x ? posTarget.x : -((lineIntercept - game.minY) / lineSlope);
                if (x_min_y >= game.minX && x_min_y <= game.maxX) {
                    rec = new Rectangle(x_min_y, game.minY, 20, 20);
                    rec.setColor(1, 0, 0);
                    distPoint = new Vector2(x_min_y, game.minY);
                }
            } else if (posShooter.y <= posTarget.y) {
                x_max_y = posShooter.x == posTarget.x ? posTarget.x : -((lineIntercept - game.maxY) / lineSlope);
                if (x_max_y >= game.minX && x_max_y <= game.maxX) {
                    rec = new Rectangle(x_max_y, game.maxY, 20, 20);
                    rec.setColor(1, 1, 0);
                    distPoint = new Vector2(x_max_y, game.maxY);
                }
            }
            // The side-wall test runs after the top or bottom test, so when both hits lie within
            // the bounds the side-wall point replaces the earlier one.
            if (posShooter.x > posTarget.x) {
                y_min_x = (lineSlope * game.minX) + lineIntercept;
                if (y_min_x >= game.minY && y_min_x <= game.maxY) {
                    rec = new Rectangle(game.minX, y_min_x, 20, 20);
                    rec.setColor(0, 0, 1);
                    distPoint = new Vector2(game.minX, y_min_x);
                }
            } else if (posShooter.x <= posTarget.x) {
                y_max_x = (lineSlope * game.maxX) + lineIntercept;
                if (y_max_x >= game.minY && y_max_x <= game.maxY) {
                    rec = new Rectangle(game.maxX, y_max_x, 20, 20);
                    rec.setColor(0, 1, 1);
                    distPoint = new Vector2(game.maxX, y_max_x);
                }
            }
            // Example with minY 0 and maxX 400: shooter (100,200) and target (200,100) give slope
            // -1 and intercept 300. The line meets minY at x 300, and at maxX it gives y -100,
            // which is out of range. So the point is (300,0) and the result is about 141.4.
            dst = distPoint.dst(posTarget);

        }
        return dst;
    }

    /**
     * Linear scan of the Computer list. Because the test is less-or-equal, a tie goes to the later
     * cap, and an empty list yields null.
     */
    public Cap getClosestToPoint(Vector2 point) {
        Cap returnShooter = null;
        float prev_dist = Float.MAX_VALUE;
        for (Cap tmpShooter : Computer) {
            if (tmpShooter.obj.getBody().getPosition().dst(point) <= prev_dist) {
                returnShooter = tmpShooter;
                prev_dist = tmpShooter.obj.getBody().getPosition().dst(point);
            }
        }
        if (returnShooter == null)
            Log.v("CapserAI","returnShooter == nulll");
        return returnShooter;
    }

    /**
     * Brute force over all computer and human pairs, keeping the pair with the strictly smallest
     * distance.
     */
    public Cap[] getClosestShootPair() {
        float prev_dist = Float.MAX_VALUE;
        for (Cap tmpShooter : Computer) {
            for (Cap tmpTarget : Human) {
                if (tmpShooter.obj.getBody().getPosition().dst(tmpTarget.obj.getBody().getPosition()) < prev_dist) {
                    capShooter = tmpShooter;
                    capTarget = tmpTarget;
                    prev_dist = tmpShooter.obj.getBody().getPosition().dst(tmpTarget.obj.getBody().getPosition());
                }
            }

        }
        return new Cap[]{capTarget, capShooter};
    }

    /**
     * Returns the first clear shot with the smallest DistanceBetweenCaps, or null when
     * CleanShootArray is empty.
     */
    public DirectCleanShoot getMinDistanceCleanShootPair() {
        DirectCleanShoot shoot = null;
        float prev_clean_dist = Float.MAX_VALUE;
        for (DirectCleanShoot tmpShoot : CleanShootArray) {
            if (tmpShoot.DistanceBetweenCaps < prev_clean_dist) {
                shoot = tmpShoot;
                prev_clean_dist = tmpShoot.DistanceBetweenCaps;
            }
        }
        return shoot;
    }

    /**
     * Aims shooter straight at target and also makes it gameLogic.throwCap. Unlike the easy path,
     * it pulls capCpuDifficulty toward 1 on each call and adds power for targets far from the
     * wall.
     */
    public void generateShootVector(Cap shooter, Cap target, byte typeOfThrow, float toEdge) {
        if (shooter != null && target != null) {
            game.camera.setObjectCenter(shooter.obj.getFace().getX(), shooter.obj.getFace().getY());
            // toEdge arrives in the scaled units of getDistanceToEdge and is divided back by the
            // same ratio before the power formula.
            float edge = toEdge / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

            distanceToCap = target.obj.getBody().getPosition().dst(shooter.obj.getBody().getPosition());
            distVector = new Vector2(target.obj.getBody().getPosition().sub(shooter.obj.getBody().getPosition()));

            if (distanceToCap < 10) {
                float rand = MathUtils.random(minShootMultiplerByDistance[0], maxShootMultiplerByDistance[0]);
                distVector.scl(rand);
                // Moves the stored difficulty part of the way to 1: a half of the gap below
                // distance 10, a third below 20, a quarter below 30, a fifth beyond. Example: 0.8
                // with a near target becomes 0.9, so later jitter narrows to 0.9 to 1.1. The
                // change persists on game.
                float dif = (1 - game.capCpuDifficulty) / 2;
                game.capCpuDifficulty = 1 - dif;
                game.toShow = "dist < 10  Edge: " + edge + " Rand: " + rand;
            } else if (distanceToCap < 20) {


                float rand = MathUtils.random(minShootMultiplerByDistance[1], maxShootMultiplerByDistance[1]);
                float dif = (1 - game.capCpuDifficulty) / 3;
                game.capCpuDifficulty = 1 - dif;
                distVector.scl(rand);
                game.toShow = "dist < 20  Edge: " + edge + " Rand: " + rand;

            } else if (distanceToCap < 30) {
                float rand = MathUtils.random(minShootMultiplerByDistance[2], maxShootMultiplerByDistance[2]);
                float dif = (1 - game.capCpuDifficulty) / 4;
                game.capCpuDifficulty = 1 - dif;
                distVector.scl(rand);
                game.toShow = "dist < 30  Edge: " + edge + " Rand: " + rand;
            } else {
                float rand = MathUtils.random(minShootMultiplerByDistance[3], maxShootMultiplerByDistance[3]);
                float dif = (1 - game.capCpuDifficulty) / 5;
                game.capCpuDifficulty = 1 - dif;
                distVector.scl(rand);
                game.toShow = "dist else Edge: " + edge + " Rand: " + rand;
            }
            Log.v("CapserAI","game.capCpuDifficulty "+game.capCpuDifficulty);
            game.hud.fpsText.setText(game.toShow);
            distVector.x = distVector.x * MathUtils.random(game.capCpuDifficulty, 2 - game.capCpuDifficulty);
            distVector.y = distVector.y * MathUtils.random(game.capCpuDifficulty, 2 - game.capCpuDifficulty);
            // Example: edge 6 gives a power factor of 1.0, and edge 0 gives 0.6.
            gameLogic.throwVector = distVector.scl(game.capThrowSpeed).scl(calculateToEdgePower(edge));
            gameLogic.throwCap = shooter;
        }
    }

    /**
     * Linear power factor for the distance behind the target: 0.6 at zero, rising by 1 for every
     * 15 units.
     */
    public float calculateToEdgePower(float d) {
        return 0.6f + d / 15;
    }

    /**
     * Same aiming as the Cap overload but toward a point. It also scales game.capThrowSpeed itself
     * by the throw type, and that change stays for later throws. target is altered in place by
     * sub, so callers should pass a copy.
     */
    public void generateShootVector(Cap shooter, Vector2 target, byte typeOfThrow) {
        if (shooter != null && target != null) {
            game.camera.setObjectCenter(shooter.obj.getFace().getX(), shooter.obj.getFace().getY());
            distanceToCap = target.dst(shooter.obj.getBody().getPosition());
            distVector = new Vector2(target.sub(shooter.obj.getBody().getPosition()));

            if (distanceToCap < 10) {
                distVector.scl(MathUtils.random(minShootMultiplerByDistance[0], maxShootMultiplerByDistance[0]));

                float dif = (1 - game.capCpuDifficulty) / 2;
                game.capCpuDifficulty = 1 - dif;
            } else if (distanceToCap < 20) {
                float dif = (1 - game.capCpuDifficulty) / 3;
                game.capCpuDifficulty = 1 - dif;
                distVector.scl(MathUtils.random(minShootMultiplerByDistance[1], maxShootMultiplerByDistance[1]));

            } else if (distanceToCap < 30) {
                float dif = (1 - game.capCpuDifficulty) / 4;
                game.capCpuDifficulty = 1 - dif;
                distVector.scl(MathUtils.random(minShootMultiplerByDistance[2], maxShootMultiplerByDistance[2]));
            } else {
                float dif = (1 - game.capCpuDifficulty) / 5;
                game.capCpuDifficulty = 1 - dif;
                distVector.scl(MathUtils.random(minShootMultiplerByDistance[3], maxShootMultiplerByDistance[3]));
            }
            // Factors: half speed for a closest-cap throw, 0.8 to 1.0 for a direct throw, 0.2 to
            // 0.3 toward the centre, and unchanged for a free throw.
            if (typeOfThrow == shootToCapClosests) {
                game.capThrowSpeed *= 0.5;
            } else if (typeOfThrow == shootToCapDirectly) {
                game.capThrowSpeed *= MathUtils.random(0.8f, 1.0f);
            } else if (typeOfThrow == shootToCenterOfTable) {
                game.capThrowSpeed *= MathUtils.random(0.2f, 0.3f);
            } else if (typeOfThrow == shootFree) {
            }

            distVector.x = distVector.x * MathUtils.random(game.capCpuDifficulty, 2 - game.capCpuDifficulty);
            distVector.y = distVector.y * MathUtils.random(game.capCpuDifficulty, 2 - game.capCpuDifficulty);

            gameLogic.throwVector = distVector.scl(game.capThrowSpeed);
            gameLogic.throwCap = shooter;

        }

    }

    /**
     * Gentle, deterministic nudge with no random multiplier, jitter or capThrowSpeed. The offset
     * is scaled by 0.09 and then 32, that is 2.88, so an offset of (5,-2) becomes (14.4,-5.76).
     * target is altered in place by sub.
     */
    public void generateShootVectorToTarget(Cap shooter, Vector2 target, byte typeOfThrow) {
        if (shooter != null && target != null) {
            game.camera.setObjectCenter(shooter.obj.getFace().getX(), shooter.obj.getFace().getY());
            distanceToCap = target.dst(shooter.obj.getBody().getPosition());
            distVector = new Vector2(target.sub(shooter.obj.getBody().getPosition()));
            distVector.scl(0.09f);
            gameLogic.throwVector = distVector.scl(32.0f);
            gameLogic.throwCap = shooter;

        }

    }

    /**
     * The team test compares each cap's team with that cap's own team1 field, and only caps still
     * marked isNotMovedInTour are taken.
     */
    public void buildHumanTeam() {
        Human.clear();
        for (Cap tmp : game.capsStatus) {
            if (tmp.capStatus == Cap.isNotMovedInTour && tmp.team == tmp.team1) {
                if (tmp.capStatus != Cap.isOutOfTable)
                    Human.add(tmp);
            }
        }
    }

    /**
     * Mirror of buildHumanTeam using team2. The Computer list supplies the shooters for every
     * non-easy choice.
     */
    public void buildComputerTeam() {
        Computer.clear();
        for (Cap tmp : game.capsStatus) {
            if (tmp.capStatus == Cap.isNotMovedInTour && tmp.team == tmp.team2) {
                if (tmp.capStatus != Cap.isOutOfTable)
                    Computer.add(tmp);
            }
        }
    }

    /**
     * Looks for paths from cap A that pass beside cap B instead of through it. The side points
     * across B are compared with points across A at growing radii, and each path left free of
     * solid objects is added to NotCleanShootArray with intersection5 as its vector.
     */
    public void searchForIndirectHit(Cap aC, Cap bC) {
        // Half of B's face width, which is also the upper bound of the radius loop below.
        float maxRadius = bC.obj.getFace().getWidth() / 2;
        Vector2 posA = new Vector2(aC.obj.getBody().getPosition().scl(PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT));
        Vector2 posB = new Vector2(bC.obj.getBody().getPosition().scl(PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT));
        circleRadius = maxRadius;
        lineSlope = ((posA.y - posB.y) / (posA.x - posB.x));
        lineIntercept = posB.y - (lineSlope * posB.x);
        perpendicularSlope = -1 / lineSlope;
        perpendicularIntercept = (posB.y - (perpendicularSlope * posB.x));
        circleCenterX = posB.x;
        circleCenterY = posB.y;

        // intersections of the perpendicular through cap B with the circle around cap B
        quadraticA = Math.pow(perpendicularSlope, 2) + 1;
        // These coefficients come from putting y = m·x + c into (x-cx)² + (y-cy)² = r², which
        // gives (m²+1)x² + (2m(c-cy) - 2cx)x + cx² + (c-cy)² - r² = 0.
        quadraticB = (2 * perpendicularSlope * (perpendicularIntercept - circleCenterY)) - (2 * circleCenterX);
        quadraticC = Math.pow(circleCenterX, 2) + Math.pow((perpendicularIntercept - circleCenterY), 2) - Math.pow(circleRadius, 2);
        quadraticDiscriminant = (quadraticB * quadraticB) - (4 * quadraticA * quadraticC);

        // The perpendicular passes through the circle's centre, so for any positive radius the
        // discriminant is positive and both points exist.
        if (quadraticDiscriminant < 0) {
            // no intersections
        } else if (quadraticDiscriminant == 0) {
            intersection1X = -quadraticB / (2 * quadraticA);
            intersection1Y = (intersection1X * perpendicularSlope) + perpendicularIntercept;
        } else if (quadraticDiscriminant > 0) {
            intersection1X = (-quadraticB - (Math.sqrt(quadraticDiscriminant))) / (2 * quadraticA);
            intersection1Y = (intersection1X * perpendicularSlope) + perpendicularIntercept;

            intersection2X = (-quadraticB + (Math.sqrt(quadraticDiscriminant))) / (2 * quadraticA);
            intersection2Y = (intersection2X * perpendicularSlope) + perpendicularIntercept;
        }

        // Radii grow in steps of 5 up to maxRadius: with maxRadius 15 the loop uses i = 1, 6 and
        // 11. It pairs an inner circle of radius i with an outer one of radius 2·maxRadius + i,
        // that is 31, 36 and 41.
        for (int i = 1; i <= maxRadius; i += 5) {
            circleRadius = i;
            lineSlope = ((posB.y - posA.y) / (posB.x - posA.x));
            lineIntercept = posA.y - (lineSlope * posA.x);
            perpendicularSlope = -1 / lineSlope;
            perpendicularIntercept = (posA.y - (perpendicularSlope * posA.x));
            circleCenterX = posA.x;
            circleCenterY = posA.y;

            quadraticA = Math.pow(perpendicularSlope, 2) + 1;
            quadraticB = (2 * perpendicularSlope * (perpendicularIntercept - circleCenterY)) - (2 * circleCenterX);
            quadraticC = Math.pow(circleCenterX, 2) + Math.pow((perpendicularIntercept - circleCenterY), 2) - Math.pow(circleRadius, 2);
            quadraticDiscriminant = (quadraticB * quadraticB) - (4 * quadraticA * quadraticC);

            if (quadraticDiscriminant < 0) {
                // no intersections
            } else if (quadraticDiscriminant == 0) {
                intersection3X = -quadraticB / (2 * quadraticA);
                intersection3Y = (intersection3X * perpendicularSlope) + perpendicularIntercept;
            } else if (quadraticDiscriminant > 0) {
                intersection3X = (-quadraticB - (Math.sqrt(quadraticDiscriminant))) / (2 * quadraticA);
                intersection3Y = (intersection3X * perpendicularSlope) + perpendicularIntercept;
                intersection4X = (-quadraticB + (Math.sqrt(quadraticDiscriminant))) / (2 * quadraticA);
                intersection4Y = (intersection4X * perpendicularSlope) + perpendicularIntercept;
            }
            // The second circle around A is wider than the first by twice B's half width. Its
            // points, intersection5 and intersection6, form the outer ends of the test lines.
            circleRadius = 2 * maxRadius + i;
            lineSlope = ((posB.y - posA.y) / (posB.x - posA.x));
            lineIntercept = posA.y - (lineSlope * posA.x);
            perpendicularSlope = -1 / lineSlope;
            perpendicularIntercept = (posA.y - (perpendicularSlope * posA.x));
            circleCenterX = posA.x;
            circleCenterY = posA.y;

            quadraticA = Math.pow(perpendicularSlope, 2) + 1;
            quadraticB = (2 * perpendicularSlope * (perpendicularIntercept - circleCenterY)) - (2 * circleCenterX);
            quadraticC = Math.pow(circleCenterX, 2) + Math.pow((perpendicularIntercept - circleCenterY), 2) - Math.pow(circleRadius, 2);
            quadraticDiscriminant = (quadraticB * quadraticB) - (4 * quadraticA * quadraticC);

            if (quadraticDiscriminant < 0) {
                // no intersections
            } else if (quadraticDiscriminant == 0) {
                intersection5X = -quadraticB / (2 * quadraticA);
                intersection5Y = (intersection5X * perpendicularSlope) + perpendicularIntercept;
            } else if (quadraticDiscriminant > 0) {
                intersection5X = (-quadraticB - (Math.sqrt(quadraticDiscriminant))) / (2 * quadraticA);
                intersection5Y = (intersection5X * perpendicularSlope) + perpendicularIntercept;
                intersection6X = (-quadraticB + (Math.sqrt(quadraticDiscriminant))) / (2 * quadraticA);
                intersection6Y = (intersection6X * perpendicularSlope) + perpendicularIntercept;
            }
            // Upper check: B's first side point is joined to A's inner point 4, and B's second
            // side point to A's outer point 6.
            testLine_1 = new Line((float) intersection1X, (float) intersection1Y, (float) intersection4X, (float) intersection4Y, 1);
            testLine_1.setColor(0, 0, 1);
            testLine_2 = new Line((float) intersection2X, (float) intersection2Y, (float) intersection6X, (float) intersection6Y, 1);
            testLine_2.setColor(1, 0, 0);
            // a collision found for the upper path also blocks the lower one
            boolean coli = false;
            if (testLine_1 != null && testLine_2 != null) {
                for (Iterator<Body> i1 = game.physicsWorld.getBodies().iterator(); i1.hasNext(); ) {
                    Body body = i1.next();
                    if (body.getUserData() != null && body.getUserData() instanceof LevelObject) {
                        LevelObject obj = (LevelObject) body.getUserData();
                        if (obj.isSensor == false) {
                            if ((!obj.name.equals(aC.obj.name)) && (!obj.name.equals(bC.obj.name))) {
                                if (testLine_1.collidesWith(obj.getFace()) || testLine_2.collidesWith(obj.getFace())) {
                                    coli = true;
                                }
                            }
                        }
                    }
                }
                // An indirect shot is recorded with the outer point intersection5 as its throw
                // vector, so it holds a position, not an offset from the shooter.
                if (!coli) {
                    IndirectCleanShoot inShoot = new IndirectCleanShoot(aC, bC);
                    inShoot.setThrowVector(new Vector2((float) intersection5X, (float) intersection5Y));
                    NotCleanShootArray.add(inShoot);
                    coli = false;
                    Log.v("CapserAI","Indirect Shoot UP");
                }
            } else break;
            // Lower check: the pairing is mirrored, joining B's second point to A's inner point 3
            // and B's first point to A's outer point 5.
            testLine_1 = new Line((float) intersection2X, (float) intersection2Y, (float) intersection3X, (float) intersection3Y, 1);
            testLine_1.setColor(0, 0, 1);
            testLine_2 = new Line((float) intersection1X, (float) intersection1Y, (float) intersection5X, (float) intersection5Y, 1);
            testLine_2.setColor(1, 0, 0);
            if (testLine_1 != null && testLine_2 != null) {
                for (Iterator<Body> i1 = game.physicsWorld.getBodies().iterator(); i1.hasNext(); ) {
                    Body body = i1.next();
                    if (body.getUserData() != null && body.getUserData() instanceof LevelObject) {
                        LevelObject obj = (LevelObject) body.getUserData();
                        if (obj.isSensor == false) {
                            if ((!obj.name.equals(aC.obj.name)) && (!obj.name.equals(bC.obj.name))) {
                                if (testLine_1.collidesWith(obj.getFace()) || testLine_2.collidesWith(obj.getFace())) {
                                    coli = true;
                                }
                            }
                        }
                    }
                }
                if (!coli) {
                    IndirectCleanShoot inShoot = new IndirectCleanShoot(aC, bC);
                    inShoot.setThrowVector(new Vector2((float) intersection5X, (float) intersection5Y));
                    NotCleanShootArray.add(inShoot);
                    Log.v("CapserAI","Indirect Shoot DOWN");
                }
            } else break;
        }
    }

    /**
     * Tests whether a straight flick from A to B is free. It builds two thin lines along both
     * sides of the path and checks every solid physics object other than the two caps against
     * them.
     */
    public boolean isCleanShootBetweenCaps(Cap aC, Cap bC) {
        Vector2 posA = new Vector2(aC.obj.getBody().getPosition().scl(PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT));
        Vector2 posB = new Vector2(bC.obj.getBody().getPosition().scl(PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT));
        // The corridor half width is the target's face radius minus 5, and the same value is used
        // at both ends so the two side lines stay parallel.
        circleRadius = bC.obj.getFace().getWidth() / 2 - 5;
        lineSlope = ((posA.y - posB.y) / (posA.x - posB.x));
        lineIntercept = posB.y - (lineSlope * posB.x);
        perpendicularSlope = -1 / lineSlope;
        perpendicularIntercept = (posB.y - (perpendicularSlope * posB.x));
        circleCenterX = posB.x;
        circleCenterY = posB.y;

        // intersections of the perpendicular through cap B with the circle around cap B
        quadraticA = Math.pow(perpendicularSlope, 2) + 1;
        quadraticB = (2 * perpendicularSlope * (perpendicularIntercept - circleCenterY)) - (2 * circleCenterX);
        quadraticC = Math.pow(circleCenterX, 2) + Math.pow((perpendicularIntercept - circleCenterY), 2) - Math.pow(circleRadius, 2);
        quadraticDiscriminant = (quadraticB * quadraticB) - (4 * quadraticA * quadraticC);

        // Example: A (0,0) and B (100,100) with a face width of 30 give r 10 and a perpendicular y
        // = -x + 200. The side points at B are (92.93,107.07) and (107.07,92.93).
        if (quadraticDiscriminant < 0) {
            // no intersections
        } else if (quadraticDiscriminant == 0) {
            intersection1X = -quadraticB / (2 * quadraticA);
            intersection1Y = (intersection1X * perpendicularSlope) + perpendicularIntercept;
        } else if (quadraticDiscriminant > 0) {
            intersection1X = (-quadraticB - (Math.sqrt(quadraticDiscriminant))) / (2 * quadraticA);
            intersection1Y = (intersection1X * perpendicularSlope) + perpendicularIntercept;

            intersection2X = (-quadraticB + (Math.sqrt(quadraticDiscriminant))) / (2 * quadraticA);
            intersection2Y = (intersection2X * perpendicularSlope) + perpendicularIntercept;
        }

        // same for the perpendicular through cap A
        circleRadius = bC.obj.getFace().getWidth() / 2 - 5;
        // Reversing the points leaves the slope unchanged, so this perpendicular through A is
        // parallel to the one through B.
        lineSlope = ((posB.y - posA.y) / (posB.x - posA.x));
        lineIntercept = posA.y - (lineSlope * posA.x);
        perpendicularSlope = -1 / lineSlope;
        perpendicularIntercept = (posA.y - (perpendicularSlope * posA.x));
        circleCenterX = posA.x;
        circleCenterY = posA.y;

        quadraticA = Math.pow(perpendicularSlope, 2) + 1;
        quadraticB = (2 * perpendicularSlope * (perpendicularIntercept - circleCenterY)) - (2 * circleCenterX);
        quadraticC = Math.pow(circleCenterX, 2) + Math.pow((perpendicularIntercept - circleCenterY), 2) - Math.pow(circleRadius, 2);
        quadraticDiscriminant = (quadraticB * quadraticB) - (4 * quadraticA * quadraticC);

        if (quadraticDiscriminant < 0) {
            // no intersections
        } else if (quadraticDiscriminant == 0) {
            intersection3X = -quadraticB / (2 * quadraticA);
            intersection3Y = (intersection3X * perpendicularSlope) + perpendicularIntercept;
        } else if (quadraticDiscriminant > 0) {
            intersection3X = (-quadraticB - (Math.sqrt(quadraticDiscriminant))) / (2 * quadraticA);
            intersection3Y = (intersection3X * perpendicularSlope) + perpendicularIntercept;
            intersection4X = (-quadraticB + (Math.sqrt(quadraticDiscriminant))) / (2 * quadraticA);
            intersection4Y = (intersection4X * perpendicularSlope) + perpendicularIntercept;
        }

        // two lines along the sides of the shot path; any solid object touching them blocks the shot
        testLine_1 = new Line((float) intersection1X, (float) intersection1Y, (float) intersection3X, (float) intersection3Y, 5);
        testLine_1.setColor(0, 0, 1);
        // Both perpendiculars have the same slope, so the smaller-x roots, points 1 and 3, lie on
        // the same side of the path, and so do points 2 and 4.
        testLine_2 = new Line((float) intersection2X, (float) intersection2Y, (float) intersection4X, (float) intersection4Y, 5);
        testLine_2.setColor(1, 0, 0);
        if (testLine_1 != null && testLine_2 != null) {
            // Only bodies whose user data is a LevelObject are checked. Sensors are skipped, and
            // the two caps are excluded by name.
            for (Iterator<Body> i1 = game.physicsWorld.getBodies().iterator(); i1.hasNext(); ) {
                Body body = i1.next();
                if (body.getUserData() != null && body.getUserData() instanceof LevelObject) {
                    LevelObject obj = (LevelObject) body.getUserData();
                    if (obj.isSensor == false) {
                        if ((!obj.name.equals(aC.obj.name)) && (!obj.name.equals(bC.obj.name))) {
                            if (testLine_1.collidesWith(obj.getFace()) || testLine_2.collidesWith(obj.getFace())) {
                                return false;
                            }
                        }
                    }
                }
            }
            // Reached only when no checked object touched either side line.
            return true;
        } else
            return false;
    }

    public void setDistanceVector(float x, float y) {
        distVector = new Vector2(x, y);
    }

    public float distanceToCap(Cap cap) {
        return 0;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        // Every branch accumulates frame time in prevTime and acts only after its delay. Most
        // branches also wait until no HUD dialog is showing and gameLogic reports that all bodies
        // have stopped.
        if (AiStatus == CapserStatus.NOT_UPDATED) {
            prevTime += pSecondsElapsed;
            // Calls gameLogic.notUpdated about every half second while no dialog is showing.
            if (prevTime > 0.5 && !game.hud.isSomethingShow) {

                prevTime = 0;
                gameLogic.notUpdated();
            }
        } else if (AiStatus == CapserStatus.CHOOSE_CAP && !game.hud.isSomethingShow && gameLogic.checkAllAreStoped() && gameLogic.CurrentTourTeam == gameLogic.TourTeam2) {

            // Runs only on TourTeam2's turn with nothing moving. Every 2 seconds, easy mode
            // re-centres the camera on the nearest cap, and nothing else happens in this phase.
            prevTime += pSecondsElapsed;
            if (prevTime > 2) {
                if (game.CapserAI_Level == Main.LEVEL_EASY) {
                    gameLogic.moveCameraToNearestCap();
                }
                prevTime = 0;
            }
        } else if (AiStatus == CapserStatus.SELECT_CAP) {
            prevTime += pSecondsElapsed;
            // A visible dialog keeps the timer at zero, so the delays below count only time with
            // no dialog on screen.
            if (game.hud.isSomethingShow) {

                prevTime = 0;
            }
            if (prevTime > 0.5 && !game.hud.isSomethingShow
                    && gameLogic.checkAllAreStoped()) {

                if (game.CapserAI_Level == Main.LEVEL_EASY) {
                    gameLogic.moveCameraToNearestCap();
                }
                // The choice is made once, 0.5 seconds in, and the throw follows once prevTime
                // passes 1.5. The gap leaves time for the camera to show the cap that
                // generateShootVector centred on.
                if (!isChoosed) {
                    chooseCapAndThrowDirection();
                    isChoosed = true;
                }
                if (prevTime > 1.5) {
                    gameLogic.startThrowAi();
                    prevTime = 0;
                    isChoosed = false;
                    // The camera is released only after the throw has started.
                    game.camera.CAMERA_STATE = game.camera.CAMERA_FREE;
                }
            }
        } else if (AiStatus == CapserStatus.THROW) {
            // The reset happens before the frame time is added, so the count restarts from this
            // frame's time.
            if (game.hud.isSomethingShow) {

                prevTime = 0;
            }
            prevTime += pSecondsElapsed;
            // Easy mode chooses and throws together after 1.5 seconds. Other levels choose once at
            // 1.5 seconds and throw at 2.5, and both paths then switch to HIDE_DIALOG.
            if (prevTime > 1.5 && gameLogic.checkAllAreStoped()) {
                if (game.CapserAI_Level == Main.LEVEL_EASY) {
                    chooseCapAndThrowDirection();
                    gameLogic.startThrowAi();
                    prevTime = 0;
                    AiStatus = CapserStatus.HIDE_DIALOG;
                } else {
                    if (!isChoosed) {
                        chooseCapAndThrowDirection();
                        isChoosed = true;
                    }
                    if (prevTime > 2.5) {
                        gameLogic.startThrowAi();
                        isChoosed = false;
                        prevTime = 0;
                        AiStatus = CapserStatus.HIDE_DIALOG;
                    }
                }
            }

        }

    }

    @Override
    public void reset() {
    }

}
