// Stand-in for AndEngine's EaseCubicInOut (GLES1 API): cubic, slow start and end.
package org.anddev.andengine.util.modifier.ease;

public class EaseCubicInOut implements IEaseFunction {
	private static EaseCubicInOut INSTANCE;

	private EaseCubicInOut() {
	}

	public static EaseCubicInOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseCubicInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return getValue(pSecondsElapsed / pDuration);
	}

	public static float getValue(final float pPercentage) {
		if (pPercentage < 0.5f) {
			return 4 * pPercentage * pPercentage * pPercentage;
		}
		final float t = 2 * pPercentage - 2;
		return 0.5f * t * t * t + 1;
	}
}
