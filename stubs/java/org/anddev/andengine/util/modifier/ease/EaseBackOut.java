// Stand-in for AndEngine's EaseBackOut (GLES1 API): overshoots the end a little, then settles.
package org.anddev.andengine.util.modifier.ease;

public class EaseBackOut extends StandInEaseFunction {
	private static final EaseBackOut INSTANCE = new EaseBackOut();

	private EaseBackOut() {
	}

	public static EaseBackOut getInstance() {
		return INSTANCE;
	}

	@Override
	protected float getValue(final float pPercentage) {
		final float s = 1.70158f;
		final float t = pPercentage - 1;
		return t * t * ((s + 1) * t + s) + 1;
	}
}
