// Stand-in for AndEngine's EaseBounceOut (GLES1 API): bounces at the end.
package org.anddev.andengine.util.modifier.ease;

public class EaseBounceOut extends StandInEaseFunction {
	private static final EaseBounceOut INSTANCE = new EaseBounceOut();

	private EaseBounceOut() {
	}

	public static EaseBounceOut getInstance() {
		return INSTANCE;
	}

	/**
	 * The curve is reached through getInstance() here, while AndEngine's EaseBounceOut offers
	 * getValue as a public static method.
	 */
	@Override
	protected float getValue(final float pPercentage) {
		final float p = pPercentage;
		if (p < 1 / 2.75f) {
			return 7.5625f * p * p;
		} else if (p < 2 / 2.75f) {
			final float t = p - 1.5f / 2.75f;
			return 7.5625f * t * t + 0.75f;
		} else if (p < 2.5f / 2.75f) {
			final float t = p - 2.25f / 2.75f;
			return 7.5625f * t * t + 0.9375f;
		}
		final float t = p - 2.625f / 2.75f;
		return 7.5625f * t * t + 0.984375f;
	}
}
