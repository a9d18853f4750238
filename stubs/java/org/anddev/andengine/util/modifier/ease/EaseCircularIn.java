// Stand-in for AndEngine's EaseCircularIn (GLES1 API): quarter circle, slow start.
package org.anddev.andengine.util.modifier.ease;

public class EaseCircularIn extends StandInEaseFunction {
	private static final EaseCircularIn INSTANCE = new EaseCircularIn();

	private EaseCircularIn() {
	}

	public static EaseCircularIn getInstance() {
		return INSTANCE;
	}

	@Override
	protected float getValue(final float pPercentage) {
		return (float) (1 - Math.sqrt(Math.max(0, 1 - pPercentage * pPercentage)));
	}
}
