// Stand-in for AndEngine's EaseCircularOut (GLES1 API): quarter circle, slow end.
package org.anddev.andengine.util.modifier.ease;

public class EaseCircularOut extends StandInEaseFunction {
	private static final EaseCircularOut INSTANCE = new EaseCircularOut();

	private EaseCircularOut() {
	}

	public static EaseCircularOut getInstance() {
		return INSTANCE;
	}

	@Override
	protected float getValue(final float pPercentage) {
		final float t = pPercentage - 1;
		return (float) Math.sqrt(Math.max(0, 1 - t * t));
	}
}
