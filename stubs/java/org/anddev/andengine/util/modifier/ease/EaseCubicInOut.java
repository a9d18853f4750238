// Stand-in for AndEngine's EaseCubicInOut (GLES1 API): cubic, slow start and end.
package org.anddev.andengine.util.modifier.ease;

public class EaseCubicInOut extends StandInEaseFunction {
	private static final EaseCubicInOut INSTANCE = new EaseCubicInOut();

	private EaseCubicInOut() {
	}

	public static EaseCubicInOut getInstance() {
		return INSTANCE;
	}

	@Override
	protected float getValue(final float pPercentage) {
		if (pPercentage < 0.5f) {
			return 4 * pPercentage * pPercentage * pPercentage;
		}
		final float t = 2 * pPercentage - 2;
		return 0.5f * t * t * t + 1;
	}
}
