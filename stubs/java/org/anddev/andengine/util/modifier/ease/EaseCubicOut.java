// Stand-in for AndEngine's EaseCubicOut (GLES1 API): cubic, slow end.
package org.anddev.andengine.util.modifier.ease;

public class EaseCubicOut extends StandInEaseFunction {
	private static final EaseCubicOut INSTANCE = new EaseCubicOut();

	private EaseCubicOut() {
	}

	public static EaseCubicOut getInstance() {
		return INSTANCE;
	}

	@Override
	protected float getValue(final float pPercentage) {
		final float t = pPercentage - 1;
		return t * t * t + 1;
	}
}
