// Stand-in for AndEngine's MathUtils (GLES1 API): random numbers from one replaceable generator, angle conversions.
package org.anddev.andengine.util;

import java.util.Random;

import org.anddev.andengine.util.constants.MathConstants;

public class MathUtils implements MathConstants {
    /** Shared by every random call; tests may replace it (e.g. with a seeded Random) to make runs repeatable. */
    public static Random RANDOM = new Random(System.nanoTime());

    /** Inclusive of both ends: random(0, 1) gives 0 or 1. */
    public static int random(final int pMin, final int pMax) {
        return pMin + RANDOM.nextInt(pMax - pMin + 1);
    }

    public static float random(final float pMin, final float pMax) {
        return pMin + RANDOM.nextFloat() * (pMax - pMin);
    }

    public static float radToDeg(final float pRad) {
        return RAD_TO_DEG * pRad;
    }

    public static float degToRad(final float pDegree) {
        return DEG_TO_RAD * pDegree;
    }
}
